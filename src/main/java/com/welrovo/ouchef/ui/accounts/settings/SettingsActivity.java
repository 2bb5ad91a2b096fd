/*
 * Opens the account settings screen in the shared normal_act layout. It titles the toolbar, puts a
 * SettingsFragment in contentFrame, reusing one if it exists, and connects a new SettingsPresenter
 * to it.
 */
package com.welrovo.ouchef.ui.accounts.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class SettingsActivity extends BaseActivity {

  private SettingsPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.normal_act);

    // Setup App Bar
    Toolbar toolbar = findViewById(R.id.toolbar);
    UiUtils.setupToolbar(this, toolbar, getString(R.string.toolbar_settings), R.id.toolbarTitle);

    // Create the fragment
    SettingsFragment settingsFragment =
        (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    // A fragment restored by the fragment manager is reused, so only the first creation adds one.
    if (settingsFragment == null) {
      settingsFragment = SettingsFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), settingsFragment, R.id.contentFrame);
    }

    // Create the presenter
    presenter = new SettingsPresenter(settingsFragment);
  }
}
