/*
 * Hosts the filter screen. onCreate sets the layout and toolbar, reuses or adds the FilterFragment
 * in contentFrame, and wires a FilterPresenterImpl to it. Pending edits live as overrides in the
 * shared SearchFilters; leaving by back or Up clears them.
 */
package com.welrovo.ouchef.ui.search.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.SearchFilters;
import com.welrovo.ouchef.utils.UiUtils;

public class FilterActivity extends BaseActivity {
    private FilterPresenterImpl presenter;

    @Override
    public void onBackPressed() {
        SearchFilters.getInstance().clearOverrides();
        super.onBackPressed();
    }

    /**
     * Started for a result so the caller can tell a sort pick (RESULT_OK) from any other exit.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FilterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_act);

        // Set up the toolbar.
        Toolbar toolBar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolBar, getString(R.string.toolbar_filters), R.id.toolbarTitle);
        // Get Fragment
        FilterFragment fragment = (FilterFragment) getSupportFragmentManager().findFragmentById(
                R.id.contentFrame);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation.
        if (fragment == null) {
            fragment = FilterFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // The presenter's constructor calls fragment.setPresenter, which has to happen before the
        // fragment's onResume calls subscribe.
        presenter = new FilterPresenterImpl(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                SearchFilters.getInstance().clearOverrides();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
