/*
 * Immutable pair of a category id and display text, shown as one tappable quick search row.
 */
package com.welrovo.ouchef.ui.search.dish;

public class QuickSearchItem {

    private int itemId;

    private String text;

    public QuickSearchItem(int itemId, String text) {
        this.itemId = itemId;
        this.text = text;
    }

    public int getItemId() {
        return itemId;
    }

    public String getText() {
        return text;
    }
}
