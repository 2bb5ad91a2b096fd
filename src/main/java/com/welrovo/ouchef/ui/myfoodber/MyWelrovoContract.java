/*
 * Pairs the profile screen's presenter, which can refresh, with its view, which shows a
 * UserProfile and toggles the refreshing indicator.
 */
package com.welrovo.ouchef.ui.myfoodber;

import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface MyWelrovoContract {

    interface MyWelrovoPresenter extends Subscribable {
        void refresh();
    }

    interface MyWelrovoView extends ResultCallback<MyWelrovoPresenter> {

        void showProfile(UserProfile offers);

        void showRefreshing(boolean active);
    }

}
