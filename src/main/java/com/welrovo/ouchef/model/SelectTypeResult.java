/*
 * Response body whose SelectTypeList array Gson reads into SelectTypeItem entries, each holding an
 * id, a name and a status.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's select type result JSON
 *
 */
public class SelectTypeResult {
    @SerializedName("SelectTypeList")
    private List<SelectTypeItem> selectTypeList;

    public List<SelectTypeItem> getSelectTypeList() {
        return selectTypeList;
    }

    public static class SelectTypeItem {
        /**
         * JSON keys Id and Name are stored as typeId and typeName.
         */
        @SerializedName("Id")
        private int typeId;
        @SerializedName("Name")
        private String typeName;
        /**
         * Has no getter; it is visible only through toString.
         */
        @SerializedName("Status")
        private int status;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Prints under the JSON key names, with the name in single quotes, for example Id=3,
         * Name='x', Status=1.
         */
        @Override
        public String toString() {
            return "SelectTypeListBean{" +
                    "Id=" + typeId +
                    ", Name='" + typeName + '\'' +
                    ", Status=" + status +
                    '}';
        }
    }
}
