/*
 * Hosts the pickup time and availability screen. It sets up the toolbar, reuses or adds an
 * OptionDateFragment, and attaches an OptionDatePresenterImpl to it. It also receives the result
 * of the calendar screen that the fragment opens. start launches it as a plain activity, so the
 * caller gets no result back.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.DishDraft;
import com.welrovo.ouchef.utils.UiUtils;

public class OptionDateActivity extends BaseActivity {

    private OptionDatePresenterImpl presenter;

    public static void start(Activity activity, OptionDateResult result) {
        Intent intent = new Intent();
        intent.setClass(activity, OptionDateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one OptionDateFragment passes to CalendarActivity.start.
        // CalendarFragment sets RESULT_OK only on Done, so leaving the calendar any other way
        // skips restoreDates.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                DishDraft.getInstance().restoreDates();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_dates_act);

        // Set up the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getString(R.string.toolbar_select_dates);
        UiUtils.setupToolbar(this, toolbar, title, R.id.toolbarTitle);

        // Get the fragment
        OptionDateFragment optionDatesFragment =
                (OptionDateFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.contentFrame);
        // A fragment restored after recreation is reused; the presenter is created again either
        // way.
        if (optionDatesFragment == null) {
            // Create the fragment
            optionDatesFragment = OptionDateFragment.newInstance();

            UiUtils.addFragment(getSupportFragmentManager(),
                    optionDatesFragment,
                    R.id.contentFrame);
        }

        // Create the presenter
        presenter = new OptionDatePresenterImpl(optionDatesFragment);
    }
}
