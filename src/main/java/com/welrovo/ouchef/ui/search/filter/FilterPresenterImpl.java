/*
 * Presenter for the filter screen. The constructor registers it with the view, and subscribe and
 * unsubscribe do nothing.
 */
package com.welrovo.ouchef.ui.search.filter;

public class FilterPresenterImpl implements FilterContract.FilterPresenter {
    private final FilterContract.FilterView view;

    public FilterPresenterImpl(FilterContract.FilterView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
