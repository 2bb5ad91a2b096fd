/*
 * Hosts the feedback screen: sets up the toolbar, reuses the FeedbackFragment already in the
 * content frame or adds a new one, and creates a FeedbackPresenter for it. The Up arrow finishes
 * the activity.
 */
package com.welrovo.ouchef.ui.accounts.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class FeedbackActivity extends BaseActivity {

    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        Toolbar tb = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(FeedbackActivity.this, tb, getString(R.string.toolbar_feedback), R.id.toolbarTitle);

        FeedbackFragment fragment =
                (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        // A fragment is added only when none is found, so one restored with the activity is not
        // duplicated.
        if (fragment == null) {
            fragment = FeedbackFragment.newInstance();
            //Add the fragment to the content frame
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is created on each onCreate and registers itself on the fragment through
        // setPresenter, replacing any earlier one.
        presenter = new FeedbackPresenter(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
