/*
 * Response body whose ServesWithList array Gson reads into ServesWithItem entries, each an id and
 * a name.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The serves-with list result JSON
 *
 */
public class ServesWithResult {
    @SerializedName("ServesWithList")
    private List<ServesWithItem> servesWithList;

    public List<ServesWithItem> getServesWithList() {
        return servesWithList;
    }

    public static class ServesWithItem {
        /**
         * JSON keys Id and Name are stored as itemId and itemName; an id missing from the JSON
         * reads as 0.
         */
        @SerializedName("Id")
        private int itemId;
        @SerializedName("Name")
        private String itemName;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }
    }
}
