/*
 * Holds a list of keywords stored under the JSON key keyword. The setter keeps the list it is
 * given instead of copying it.
 */
package com.welrovo.ouchef.session;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeywordHistory {
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @SerializedName("keyword")
    private List<String> keywords;
}
