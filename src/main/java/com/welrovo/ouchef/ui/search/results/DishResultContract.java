/*
 * Defines how the dish results screen and its presenter talk: the view shows a first page or
 * appends a next page, and the presenter searches, reloads and pages.
 */
package com.welrovo.ouchef.ui.search.results;

import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface DishResultContract {
    interface DishResultView extends ResultCallback<DishResultPresenter> {
        void showFirstPage(DishSearchResult dishSearchList);
        void showNextPage(DishSearchResult dishSearchList);
    }

    interface DishResultPresenter extends Subscribable {
        void loadNextPage();
        void search(String keyword);
        void reload();
    }
}
