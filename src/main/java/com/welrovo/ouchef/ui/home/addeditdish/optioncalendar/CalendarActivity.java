/*
 * Hosts the date-picking screen. It sets up the toolbar, reuses or adds a CalendarFragment in
 * contentFrame, then wires a CalendarPresenterImpl to that fragment. start launches it for a
 * result, so the caller's onActivityResult receives the outcome under the given request code.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optioncalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class CalendarActivity extends BaseActivity {
    private CalendarPresenterImpl calendarPresenter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CalendarActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_act);

        // Setup the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getString(R.string.toolbar_select_date);
        UiUtils.setupToolbar(this, toolbar, title, R.id.toolbarTitle);

        // get fragment
        CalendarFragment fragment = (CalendarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on a fresh start. The presenter is rebuilt every time and attached to
        // whichever fragment is present.
        if (fragment == null) {
            // Create the fragment
            fragment = CalendarFragment.newInstance();

            UiUtils.addFragment(getSupportFragmentManager(),
                    fragment,
                    R.id.contentFrame);
        }

        // Create the presenter
        calendarPresenter = new CalendarPresenterImpl(fragment);
    }
}
