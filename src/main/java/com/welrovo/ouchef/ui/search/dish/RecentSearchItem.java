/*
 * Holds one past search keyword for a row in the recent list.
 */
package com.welrovo.ouchef.ui.search.dish;

public class RecentSearchItem {

    private String text;

    public RecentSearchItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
