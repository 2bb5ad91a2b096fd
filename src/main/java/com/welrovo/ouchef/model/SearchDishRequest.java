/*
 * Gson body for a dish search. It carries a keyword, an optional position, a category, shipping
 * and date filters, id-list filters, sort settings and a round counter. Callers fill it through
 * setters, and only the keyword can be read back. Every int left unset is sent as 0, and the
 * Number and String fields left unset stay null.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class SearchDishRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("SearchKeyword")
    private String searchKeyword;
    /**
     * The latitude and longitude stay null until set, so under Gson's defaults a search with no
     * position sends neither key, rather than sending 0,0.
     */
    @SerializedName("SearchLatitude")
    private Number searchLatitude;
    @SerializedName("SearchLongitude")
    private Number searchLongitude;
    @SerializedName("SearchCategoryId")
    private int searchCategoryId;
    @SerializedName("FilterShippingType")
    private int filterShippingType;
    /**
     * The dates and the two id filters are single strings, sent exactly as the caller built them;
     * nothing here splits or checks them.
     */
    @SerializedName("FilterDates")
    private String filterDates;
    @SerializedName("FilterSelectTypeIds")
    private String filterSelectTypeIds;
    @SerializedName("FilterServesWithIds")
    private String filterServesWithIds;

    /**
     * The sort field and direction are plain int codes, sent as SortingItem and SortingType.
     */
    @SerializedName("SortingItem")
    private int sortingItem;
    @SerializedName("SortingType")
    private int sortingType;

    /**
     * Sent as QueryRounds and never changed by this class. The caller decides what value to pass
     * for each request.
     */
    @SerializedName("QueryRounds")
    private int queryRounds;

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchLatitude(double searchLatitude) {
        this.searchLatitude = searchLatitude;
    }

    public void setSearchCategoryId(int searchCategoryId) {
        this.searchCategoryId = searchCategoryId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setSearchLongitude(double searchLongitude) {
        this.searchLongitude = searchLongitude;
    }

    public void setFilterShippingType(int filterShippingType) {
        this.filterShippingType = filterShippingType;
    }

    public void setFilterDates(String filterDates) {
        this.filterDates = filterDates;
    }

    public void setSortingItem(int sortingItem) {
        this.sortingItem = sortingItem;
    }

    public void setFilterSelectTypeIds(String filterSelectTypeIds) {
        this.filterSelectTypeIds = filterSelectTypeIds;
    }

    public void setSortingType(int sortingType) {
        this.sortingType = sortingType;
    }

    public void setFilterServesWithIds(String filterServesWithIds) {
        this.filterServesWithIds = filterServesWithIds;
    }

    public void setQueryRounds(int queryRounds) {
        this.queryRounds = queryRounds;
    }
}
