/*
 * Mutable holder pairing a UserProfileModel with a loading flag; contacts can be read here but is
 * only assignable from this package.
 */
package com.welrovo.ouchef.ui.accounts.invitecontacts;

import com.welrovo.ouchef.model.UserProfileModel;

public class InviteContactsState {
    UserProfileModel contacts;
    boolean loading;

    public UserProfileModel getContacts() {
        return contacts;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }
}
