/*
 * Hosts the account-linking screen: it sets the layout and toolbar, reuses the fragment already in
 * the content frame or adds a new one, then wires a presenter to it.
 */
package com.welrovo.ouchef.ui.accounts.linkaccount;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class LinkAccountActivity extends BaseActivity {
  private LinkAccountPresenterImpl presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.normal_act);
    final Toolbar toolbar = findViewById(R.id.toolbar);
    UiUtils.setupToolbar(this, toolbar, getString(R.string.toolbar_connected_accounts), R.id.toolbarTitle);

    // Looking the fragment up first keeps the instance restored after recreation instead of adding
    // a second one.
    LinkAccountFragment fragment = (LinkAccountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (fragment == null) {
      fragment = LinkAccountFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }

    // The fragment's onResume uses the presenter, so this wiring has to happen here in onCreate.
    presenter = new LinkAccountPresenterImpl(fragment);
  }
}
