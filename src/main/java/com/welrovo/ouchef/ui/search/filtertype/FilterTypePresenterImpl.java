/*
 * Chooses what the filter-type view shows from the stored type number, and feeds it lists of ten
 * empty conditions. The activity must call setType before the fragment resumes.
 */
package com.welrovo.ouchef.ui.search.filtertype;

import java.util.ArrayList;
import java.util.List;

public class FilterTypePresenterImpl implements FilterTypeContract.FilterTypePresenter{
    private final FilterTypeContract.FilterTypeView view;

    private int selectedType;

    public FilterTypePresenterImpl(FilterTypeContract.FilterTypeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private List<FilterCondition> createConditions() {
        List<FilterCondition> conditions = new ArrayList<>();
        // Each call builds ten new conditions, so every resume hands the view a fresh list.
        for (int i = 0; i < 10; i++) {
            conditions.add(new FilterCondition());
        }
        return conditions;
    }

    public void setType(int type) {
        this.selectedType = type;
    }

    @Override
    public void subscribe() {
        // Routing by value: 1 shows locations, 3 cuisines and 4 types. 2 (Date), an unset 0 and
        // any other number fall through to the calendar.
        if (selectedType == FilterType.Location.getValue()) {
            view.showLocations(createConditions());
        } else if (selectedType == FilterType.Cuisines.getValue()) {
            view.showCuisines(createConditions());
        } else if (selectedType == FilterType.Type.getValue()) {
            view.showTypes(createConditions());
        } else {
            view.showCalendar();
        }
    }

    @Override
    public void unsubscribe() {
    }
}
