/*
 * Response holder mapping the DishAttachModels array to DishAttachItem entries, each with an
 * integer Id, a FileType string and an integer Status, read through getters only.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishAttachListModel {

    @SerializedName("DishAttachModels")
    private List<DishAttachItem> dishAttachModels;

    public List<DishAttachItem> getDishAttachModels() {
        return dishAttachModels;
    }

    /**
     * Its fields are filled by Gson from JSON; nothing in the class sets them.
     */
    public static class DishAttachItem {

        @SerializedName("Id")
        private int id;
        @SerializedName("FileType")
        private String fileType;
        @SerializedName("Status")
        private int status;

        public int getId() {
            return id;
        }

        public String getFileType() {
            return fileType;
        }

        public int getStatus() {
            return status;
        }
    }
}
