/*
 * Hosts the pickup date and time picker. The caller passes the listing's date string, time string
 * and order notice as intent extras. onCreate parses the dates and reuses or adds the fragment. It
 * then builds a presenter around the fragment and feeds it the parsed values. The chosen
 * PickupDate comes back to the caller through the activity result that the fragment sets.
 */
package com.welrovo.ouchef.ui.checkout.pickupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

import java.util.Date;
import java.util.List;

/**
 * Pick up date selection screen.
 */
public class PickupDateActivity extends BaseActivity {

    private PickupDatePresenter presenter;

    /**
     * Construct an intent to start pickup date activity.
     *
     * @param activity    activity context.
     * @param requestCode request code.
     */
    public static void start(Activity activity, int requestCode, String listingDate, String listingTime, int orderNotice) {
        // The extra keys "date", "time" and "order_notice" must match the keys read in onCreate.
        // The result arrives in the caller's onActivityResult under requestCode.
        Intent intent = new Intent();
        intent.setClass(activity, PickupDateActivity.class);
        intent.putExtra("date", listingDate);
        intent.putExtra("time", listingTime);
        intent.putExtra("order_notice", orderNotice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_date_act);

        // handle parameters
        String listingTime = getIntent().getStringExtra("time");
        // The date string and the time string are combined into the list of selectable dates.
        List<Date> dateList = DishListingModel.parseDatesWithTime(getIntent().getStringExtra("date"), listingTime);
        // Defaults to 0 when the caller did not pass an order notice.
        int orderNotice = getIntent().getIntExtra("order_notice", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolbar, getString(R.string.toolbar_checkout_pick_up), R.id.toolbarTitle);
        PickupDateFragment fragment = (PickupDateFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, so it is added only
        // when absent to avoid a duplicate.
        if (fragment == null) {
            fragment = PickupDateFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // A new presenter is built on every onCreate and given its data here. The fragment reads
        // that data through the presenter in onViewCreated.
        presenter = new PickupDatePresenter(fragment);
        presenter.setDates(dateList);
        presenter.setTimeSlot(listingTime);
        presenter.setSelectedPosition(orderNotice);


    }

}
