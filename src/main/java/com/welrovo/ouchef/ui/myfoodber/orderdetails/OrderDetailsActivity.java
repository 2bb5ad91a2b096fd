/*
 * Hosts the order details fragment and builds its presenter from the intent extras. All four start
 * helpers go through createIntent, so every intent carries mode, past, order_id and notify_id. The
 * two plain intent builders always set past to false. When an extra is missing, onCreate falls
 * back to buyer mode, not past, order 0 and notify 0.
 */
package com.welrovo.ouchef.ui.myfoodber.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

/**
 * Shows one order to its buyer ("mode" 0) or to its seller ("mode" 1). "past" is true when opened
 * from a Past tab: the order is then shown without status actions. A positive "notify_id" is the
 * notification that led here; it is marked read once the order has loaded.
 */
public class OrderDetailsActivity extends BaseActivity {

    public static Intent newBuyerIntent(Context context, int orderId, int notifyId) {
        return createIntent(context, 0, false, orderId, notifyId);
    }

    public static Intent newSellerIntent(Context context, int orderId, int notifyId) {
        return createIntent(context, 1, false, orderId, notifyId);
    }

    public static void startBuyerForResult(Activity activity, int requestCode, boolean past, int orderId, int notifyId) {
        activity.startActivityForResult(createIntent(activity, 0, past, orderId, notifyId), requestCode);
    }

    public static void startSellerForResult(Activity activity, int requestCode, boolean past, int orderId, int notifyId) {
        activity.startActivityForResult(createIntent(activity, 1, past, orderId, notifyId), requestCode);
    }

    private static Intent createIntent(Context context, int mode, boolean past, int orderId, int notifyId) {
        Intent intent = new Intent();
        intent.setClass(context, OrderDetailsActivity.class);
        // Mode is an int, 0 for the buyer and 1 for the seller. onCreate treats only 1 as seller
        // mode, so any other value opens the buyer view.
        intent.putExtra("mode", mode);
        intent.putExtra("past", past);
        intent.putExtra("order_id", orderId);
        intent.putExtra("notify_id", notifyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_order_details), R.id.toolbarTitle);

        OrderDetailsFragment fragment = (OrderDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A restored fragment is reused after recreation, and only a first creation adds a new
        // one.
        if (fragment == null) {
            fragment = OrderDetailsFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is built on every creation and hands itself to the fragment through
        // onResult.
        new OrderDetailsPresenter(fragment, getIntent().getIntExtra("mode", 0) == 1,
                getIntent().getBooleanExtra("past", false), getIntent().getIntExtra("order_id", 0),
                getIntent().getIntExtra("notify_id", 0));
    }
}
