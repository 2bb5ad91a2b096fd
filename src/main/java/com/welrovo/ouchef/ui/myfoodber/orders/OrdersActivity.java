/*
 * Shows a list of orders in one of two modes. The start helper puts the mode into the intent, and
 * onCreate reads it back to pick the toolbar title. onCreate then reuses or adds the orders
 * fragment and hands the mode to a new presenter, which builds the tabs once the fragment resumes.
 */
package com.welrovo.ouchef.ui.myfoodber.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class OrdersActivity extends BaseActivity {

  private static final String TAG = "OrdersActivity";
  private OrdersPresenter presenter;

  public static void start(Context from, int mode) {
    Intent intent = new Intent();
    intent.setClass(from, OrdersActivity.class);
    intent.putExtra("mode", mode);
    from.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.orders_act);
    // When the extra is missing, the mode falls back to 0, which gives the buying title and tabs.
    int mode = getIntent().getIntExtra("mode", 0);
    String title = getString(R.string.toolbar_my_orders);
    // mode 1 lists the orders received as a seller
    if (mode == 1) {
      title = getString(R.string.toolbar_received_orders);
    }
    UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), title, R.id.toolbarTitle);

    // After a configuration change the fragment manager already holds the fragment, so it is
    // reused instead of being added a second time.
    OrdersFragment fragment = (OrdersFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (fragment == null) {
      fragment = OrdersFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }
    presenter = new OrdersPresenter(fragment);
    // The mode is only read on the first subscribe from the fragment's onResume, so it has to be
    // set here, before that.
    presenter.setMode(mode);
  }
}
