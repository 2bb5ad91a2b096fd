/*
 * Hosts the checkout details screen. start packs the dish id, chef id and quantity into the
 * intent, and onCreate reads them back, attaches or reuses the details fragment and wires a new
 * presenter to it. Results from the contact info and pickup date screens, which the fragment opens
 * with request codes 11 and 12, arrive here and go to the presenter.
 */
package com.welrovo.ouchef.ui.checkout.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.ui.checkout.contactinfo.ContactInfo;
import com.welrovo.ouchef.ui.checkout.pickupdate.PickupDate;
import com.welrovo.ouchef.utils.UiUtils;
import com.orhanobut.logger.Logger;

public class CheckoutDetailsActivity extends BaseActivity {

    private static final String TAG = CheckoutDetailsActivity.class.getSimpleName();

    private OrderDetailsPresenter presenter;

    public static void start(Context context, int dishId, int chefId, int qty) {
        Intent intent = new Intent();
        intent.putExtra("id", dishId);
        intent.putExtra("chef_id", chefId);
        intent.putExtra("qty", qty);
        intent.setClass(context, CheckoutDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only successful results are handled; a cancelled result or any other request code
            // only reaches the super call.
            if (requestCode == 11) {
                // Request code 11 carries a ContactInfo and code 12 a PickupDate, both under the
                // "data" extra.
                ContactInfo model = data.getParcelableExtra("data");
                Logger.t(TAG).d(model.toString());
                presenter.setContactInfo(model);
            } else if (requestCode == 12) {
                PickupDate model = data.getParcelableExtra("data");
                Logger.t(TAG).d(model.toString());
                presenter.setPickupDate(model);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_details_act);

        Toolbar toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolbar, this.getString(R.string.toolbar_cart), R.id.toolbarTitle);

        int dishId = getIntent().getIntExtra("id", 0);
        int chefId = getIntent().getIntExtra("chef_id", 0);
        // Missing extras fall back to 0 for both ids and to 1 for the quantity.
        int qty = getIntent().getIntExtra("qty", 1);

        CheckoutDetailsFragment fragment = (CheckoutDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The fragment is only added when the content frame holds none, so a recreated activity
        // reuses the restored fragment instead of stacking a second one.
        if (fragment == null) {
            fragment = CheckoutDetailsFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is built on every onCreate, and the ids and quantity are set on it after
        // construction.
        presenter = new OrderDetailsPresenter(fragment);
        presenter.setDishId(dishId);
        presenter.setChefId(chefId);
        presenter.setQuantity(qty);
    }
}
