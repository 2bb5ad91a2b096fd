/*
 * Holds the keyword passed through the location picker and attaches itself to its view as soon as
 * it is constructed; subscribe and unsubscribe do nothing.
 */
package com.welrovo.ouchef.ui.search.location;

public class LocationPresenterImpl implements LocationContract.LocationPresenter {
    private final LocationContract.LocationView view;
    private String keyword;

    public LocationPresenterImpl(LocationContract.LocationView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
