/*
 * Defines the presenter and view pair for a paged user search: the presenter runs a keyword search
 * and loads further pages, and the view shows the first or following page.
 */
package com.welrovo.ouchef.ui.search.user;

import com.welrovo.ouchef.model.UserSearchResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface UserContract {

    interface UserContractPresenter extends Subscribable {
        void loadMore();
        void search(String keyword);

        String getKeyword();
    }

    interface UserContractView extends ResultCallback<UserContractPresenter> {
        void showFirstPage(UserSearchResult result);
        void showNextPage(UserSearchResult result);
    }
}
