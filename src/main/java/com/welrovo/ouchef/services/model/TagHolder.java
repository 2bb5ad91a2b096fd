/*
 * Gson-filled holder for one string list, which getTags returns; it stays null when the JSON lacks
 * that field.
 */
package com.welrovo.ouchef.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagHolder {
    @SerializedName(value = "A")
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
