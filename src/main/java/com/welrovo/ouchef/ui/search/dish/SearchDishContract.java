/*
 * Pairs the view and presenter roles of dish search. The presenter loads recent and quick searches
 * into the view and turns typed, recent, quick or location searches into view navigation. The view
 * receives its presenter through ResultCallback.
 */
package com.welrovo.ouchef.ui.search.dish;

import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface SearchDishContract {

    interface SearchDishView extends ResultCallback<Presenter> {
        void focusSearchInput();

        void openDishResults(DishSearchResult result);

        void openSearch(String keyword);

        void showRecentSearches(List<RecentSearchItem> items);

        void showQuickSearches(List<QuickSearchItem> items);
    }

    interface Presenter extends Subscribable {

        String getKeyword();

        void searchWithLocation(SearchDishRequest request);

        void submitSearch(String keyword);

        void searchWithQuickItem(SearchDishRequest request);
    }
}
