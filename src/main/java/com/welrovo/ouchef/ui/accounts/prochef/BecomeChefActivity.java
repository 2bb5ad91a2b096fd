/*
 * Hosts the become-chef form screen: it sets up the toolbar, puts a BecomeChefFragment into the
 * content frame if none is there yet, then builds the presenter around that fragment.
 */
package com.welrovo.ouchef.ui.accounts.prochef;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class BecomeChefActivity extends BaseActivity {

    private BecomeChefPresenterImpl presenter;

    /**
     * Opens this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BecomeChefActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                getString(R.string.toolbar_become_chef), R.id.toolbarTitle);

        // After a recreation the fragment manager still holds the old fragment, so it is reused
        // instead of adding a second one; a new presenter is still built each time, and its
        // constructor sets it on the fragment.
        BecomeChefFragment fragment = (BecomeChefFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = BecomeChefFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        presenter = new BecomeChefPresenterImpl(fragment);
    }
}
