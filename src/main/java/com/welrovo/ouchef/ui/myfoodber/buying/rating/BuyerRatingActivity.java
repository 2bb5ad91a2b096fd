/*
 * Screen where a seller rates an order's buyer. createIntent packs order, buyer and notification
 * ids as int extras, launchWithNotify chooses between a plain start and a start for result, and
 * onCreate hosts BuyerRatingFragment and wires it to a BuyerRatingPresenter built from those
 * extras. Missing extras are read as 0.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

/**
 * The seller rates the buyer of an order. "user_id" is the buyer, shown above the rating;
 * "notify_id" travels with the review when positive.
 */
public class BuyerRatingActivity extends BaseActivity {

    /**
     * Callers that start the screen themselves, without a result, can use this intent directly.
     */
    public static Intent createIntent(Context context, int orderId, int userId, int notifyId) {
        Intent intent = new Intent();
        intent.setClass(context, BuyerRatingActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("user_id", userId);
        intent.putExtra("notify_id", notifyId);
        return intent;
    }

    /**
     * Only a positive request code delivers the RESULT_OK that the confirm dialog sets.
     */
    public static void launchWithNotify(Activity activity, int requestCode, int orderId, int userId, int notifyId) {
        Intent intent = createIntent(activity, orderId, userId, notifyId);
        // A requestCode of 0 or less falls back to a plain start, for example requestCode 0 opens
        // the screen but the caller's onActivityResult is never called.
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

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_buyer_rating), R.id.toolbarTitle);

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only on first creation to avoid stacking two.
        BuyerRatingFragment fragment = (BuyerRatingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = BuyerRatingFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // A new presenter is built on each onCreate, including after recreation, from the same
        // extras; any absent id becomes 0.
        new BuyerRatingPresenter(fragment, getIntent().getIntExtra("order_id", 0),
                getIntent().getIntExtra("user_id", 0), getIntent().getIntExtra("notify_id", 0));
    }
}
