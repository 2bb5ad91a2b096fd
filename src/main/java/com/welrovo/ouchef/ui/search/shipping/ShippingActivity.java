/*
 * Hosts the shipping filter screen: it sets up the toolbar, makes sure a ShippingFragment sits in
 * the content frame and joins it to a new presenter.
 */
package com.welrovo.ouchef.ui.search.shipping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class ShippingActivity extends BaseActivity {

  private ShippingPresenterImpl presenter;

  /**
   * Opens this screen from the given activity with an explicit intent that carries no extras.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, ShippingActivity.class);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shipping_act);

    UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
        getString(R.string.toolbar_shipping), R.id.toolbarTitle);

    ShippingFragment fragment =
        (ShippingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    // Reuses a fragment already in the frame, as after recreation, and adds a new one only when
    // the frame is empty.
    if (fragment == null) {
      fragment = ShippingFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }

    // Create the presenter
    presenter = new ShippingPresenterImpl(fragment);
  }
}
