/*
 * Wraps one contact profile with a selection flag that starts false; the adapter keeps check state
 * here so it survives row recycling.
 */
package com.welrovo.ouchef.ui.checkout.recommend;

import com.welrovo.ouchef.model.UserProfileModel;

public class RecommendItem {
    UserProfileModel contact;
    boolean selected;

    public RecommendItem(UserProfileModel contact) {
        this.contact = contact;
        this.selected = false;
    }

    public UserProfileModel getContact() {
        return contact;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
