/*
 * Hosts the seller rating screen. The static helpers build an intent carrying an order id and,
 * optionally, a notification id. onCreate reads them back, places a SellerRatingFragment in the
 * content frame and wires a new SellerRatingPresenter to it. Missing extras are read as 0.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class SellerRatingActivity extends BaseActivity {

    private SellerRatingPresenter presenter;

    /**
     * Returns the intent without starting it; both ids go in under the keys that onCreate reads.
     */
    public static Intent createIntent(Context context, int orderId, int notifyId) {
        Intent intent = new Intent();
        intent.setClass(context, SellerRatingActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("notify_id", notifyId);
        return intent;
    }

    /**
     * Only the order id is passed, so onCreate reads notify_id as 0 and the presenter leaves the
     * push notification id unset. A requestCode of 0 or less starts the screen without expecting a
     * result.
     */
    public static void start(Activity activity, int requestCode, int orderId) {
        Intent intent = new Intent();
        intent.setClass(activity, SellerRatingActivity.class);
        intent.putExtra("order_id", orderId);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startWithNotify(Activity activity, int requestCode, int orderId, int notifyId) {
        Intent intent = new Intent();
        intent.setClass(activity, SellerRatingActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("notify_id", notifyId);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        int orderId = getIntent().getIntExtra("order_id", 0);
        int notifyId = getIntent().getIntExtra("notify_id", 0);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_dish_rating), R.id.toolbarTitle);

        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice.
        SellerRatingFragment fragment = (SellerRatingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SellerRatingFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is built on every onCreate, and its constructor hands itself to the
        // fragment. The ids are set here, before the fragment's onResume calls subscribe and the
        // order is fetched with them.
        presenter = new SellerRatingPresenter(fragment);
        presenter.setOrderId(orderId);
        presenter.setNotifyId(notifyId);
    }
}
