/*
 * Pairs the search screen with its presenter: the view shows combined user and dish results or
 * opens the dish list, and the presenter runs keyword searches and prepares dish requests.
 */
package com.welrovo.ouchef.ui.search;

import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface SearchContract {

    interface SearchContractView extends ResultCallback<SearchContractPresenter> {
        void showSearchResults(SearchResult searchUserResult);

        void showDishResults();
    }

    interface SearchContractPresenter extends Subscribable {

        void search(String keyword);

        String getKeyword();

        void loadMoreDishes(SearchDishRequest searchDishRequest);
    }
}
