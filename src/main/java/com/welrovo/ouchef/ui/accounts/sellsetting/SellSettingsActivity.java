/*
 * Opens the selling-settings screen. It titles the toolbar, puts a SellSettingsFragment in
 * contentFrame, reusing one if it exists, and then connects a new SellSettingsPresenter to that
 * fragment. Other screens open it through start().
 */
package com.welrovo.ouchef.ui.accounts.sellsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class SellSettingsActivity extends BaseActivity {

    private SellSettingsPresenter presenter;

    /**
     * Starts this activity from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SellSettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sell_settings_act);

        // Setup App Bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolbar, getString(R.string.toolbar_selling_settings), R.id.toolbarTitle);

        // Create the fragment
        SellSettingsFragment sellSettingsFragment = (SellSettingsFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After a configuration change the fragment manager already holds the restored fragment,
        // so a new one is added only on first creation and two fragments never stack in
        // contentFrame. The presenter below is still created on every onCreate, and its
        // constructor hands itself to whichever fragment is in use.
        if (sellSettingsFragment == null) {
            sellSettingsFragment = SellSettingsFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(),
                    sellSettingsFragment,
                    R.id.contentFrame);
        }

        // Create the presenter
        presenter = new SellSettingsPresenter(sellSettingsFragment);
    }

}
