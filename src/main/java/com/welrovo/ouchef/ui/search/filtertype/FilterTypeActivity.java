/*
 * Hosts the filter-type screen. It reads FILTER_TYPE from the intent, titles the toolbar to match,
 * reuses or adds a FilterTypeFragment, and hands the type to a new presenter, which picks the list
 * or the calendar on subscribe.
 */
package com.welrovo.ouchef.ui.search.filtertype;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class FilterTypeActivity extends BaseActivity {
    private FilterTypePresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_type_act);

        String toolbarTitle = "Type";
        // A missing extra defaults to Location (1).
        int type = getIntent().getIntExtra("FILTER_TYPE", FilterType.Location.getValue());
        // Only values 1 to 3 change the title. Type (4) and any other value keep "Type"; for
        // example, 7 is titled "Type".
        if (type == FilterType.Location.getValue()) {
            toolbarTitle = "Location";
        } else if (type == FilterType.Date.getValue()) {
            toolbarTitle = "Date";
        } else if (type == FilterType.Cuisines.getValue()) {
            toolbarTitle = "Cuisines";
        }
        Toolbar toolBar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolBar, toolbarTitle, R.id.toolbarTitle);

        // Get Fragment
        FilterTypeFragment fragment = (FilterTypeFragment) getSupportFragmentManager().findFragmentById(
                R.id.contentFrame);
        if (fragment == null) {
            fragment = FilterTypeFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Create the presenter
        presenter = new FilterTypePresenterImpl(fragment);
        // setType has to run here, before the fragment's onResume calls subscribe; otherwise the
        // presenter still holds 0 and shows the calendar.
        presenter.setType(type);
    }
}
