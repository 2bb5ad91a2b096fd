package com.welrovo.ouchef.utils;

import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchSortItem;
import com.welrovo.ouchef.model.SortOrder;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeModel;
import com.welrovo.ouchef.ui.search.serveswith.ServesWithItem;
import com.welrovo.ouchef.ui.search.shipping.ShippingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Carries the dish search between the screens: the query the search pages set, the sort and page
 * of the result list, and the four filter sets. A filter screen only writes a pending override;
 * Done on the filter screen makes the overrides current and back drops them. The dirty flag tells
 * the result list to load again when it resumes.
 */
public class SearchFilters {
    private static final SearchFilters INSTANCE = new SearchFilters();

    private SearchDishRequest query = new SearchDishRequest();
    private int sortBy = SearchSortItem.None.getValue();
    private int sortDirection = SortOrder.Ascending.getValue();
    private int page;
    private boolean dirty;

    private List<Date> dateFilters = new ArrayList<>();
    private List<SelectTypeModel> selectTypeFilters = new ArrayList<>();
    private List<ServesWithItem> serveWithFilters = new ArrayList<>();
    private List<ShippingType> shippingFilters = new ArrayList<>();

    // Pending overrides; null while the filter screen has written none.
    private List<Date> dateOverrides;
    private List<SelectTypeModel> selectTypeOverrides;
    private List<ServesWithItem> serveWithOverrides;
    private List<ShippingType> shippingOverrides;

    public static SearchFilters getInstance() {
        return INSTANCE;
    }

    /**
     * The request keeps the keyword, category, coordinates and auth token of a new search, which
     * starts again at the first page.
     */
    public void setQuery(SearchDishRequest request) {
        query = request;
        restart();
    }

    /**
     * The result list fetches at once after this, so the page goes back to the first one without
     * marking the search dirty.
     */
    public void setSearchText(String text) {
        query.setSearchKeyword(text);
        page = 0;
    }

    public void nextPage() {
        page++;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public int getSortBy() {
        return sortBy;
    }

    /**
     * The filter screen sets the sort and closes, so the result list reloads when it resumes.
     */
    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
        restart();
    }

    public int getSortDirection() {
        return sortDirection;
    }

    /**
     * Only the result list sets the direction, and it reloads at once.
     */
    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
        page = 0;
    }

    /**
     * Never null. Days before today are left out, as the calendar accepts none of them.
     */
    public List<Date> getDateFilters() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<Date> dates = new ArrayList<>();
        for (Date date : dateFilters) {
            if (!date.before(today.getTime())) dates.add(date);
        }
        return dates;
    }

    public void setDateOverrides(List<Date> dates) {
        dateOverrides = dates;
    }

    public List<SelectTypeModel> getSelectTypeFilters() {
        return selectTypeFilters;
    }

    public void setSelectTypeOverrides(List<SelectTypeModel> types) {
        selectTypeOverrides = types;
    }

    public List<ServesWithItem> getServeWithFilters() {
        return serveWithFilters;
    }

    public void setServeWithOverrides(List<ServesWithItem> items) {
        serveWithOverrides = items;
    }

    public List<ShippingType> getShippingFilters() {
        return shippingFilters;
    }

    public void setShippingOverrides(List<ShippingType> types) {
        shippingOverrides = types;
    }

    /**
     * Each filter set with a pending override takes it over; the search starts again at the first
     * page.
     */
    public void applyOverrides() {
        if (dateOverrides != null) dateFilters = dateOverrides;
        if (selectTypeOverrides != null) selectTypeFilters = selectTypeOverrides;
        if (serveWithOverrides != null) serveWithFilters = serveWithOverrides;
        if (shippingOverrides != null) shippingFilters = shippingOverrides;
        clearOverrides();
        restart();
    }

    public void clearOverrides() {
        dateOverrides = null;
        selectTypeOverrides = null;
        serveWithOverrides = null;
        shippingOverrides = null;
    }

    /**
     * Writes the current filters, sort and page into the query and returns it. Dates go as
     * comma-separated yyMMdd like a dish's available dates, ids comma-separated; an empty set is
     * left out (null), and no shipping choice sends 0.
     */
    public SearchDishRequest buildQuery() {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
        StringBuilder dates = new StringBuilder();
        for (Date date : getDateFilters()) dates.append(',').append(format.format(date));
        StringBuilder typeIds = new StringBuilder();
        for (SelectTypeModel type : selectTypeFilters) typeIds.append(',').append(type.getTypeItem().getTypeId());
        StringBuilder servesWithIds = new StringBuilder();
        for (ServesWithItem item : serveWithFilters) servesWithIds.append(',').append(item.getItem().getItemId());

        query.setFilterDates(joined(dates));
        query.setFilterSelectTypeIds(joined(typeIds));
        query.setFilterServesWithIds(joined(servesWithIds));
        query.setFilterShippingType(shippingFilters.isEmpty() ? 0 : shippingFilters.get(0).getId());
        query.setSortingItem(sortBy);
        query.setSortingType(sortDirection);
        query.setQueryRounds(page);
        return query;
    }

    private static String joined(StringBuilder list) {
        return list.length() == 0 ? null : list.substring(1);
    }

    private void restart() {
        page = 0;
        dirty = true;
    }
}
