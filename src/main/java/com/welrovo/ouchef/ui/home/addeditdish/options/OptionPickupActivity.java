/*
 * Hosts the screen for editing the pickup location and delivery fee. start packs a PickupDataModel
 * into intent extras and launches this activity for a result. onCreate reads those extras back
 * with fromIntent, reuses or adds the fragment in contentFrame, and connects a PickupPresenterImpl
 * to it. The fragment returns its edits through buildIntent using the same extra keys, so the
 * caller can decode the result with fromIntent.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class OptionPickupActivity extends BaseActivity {

    private PickupPresenterImpl presenter;

    /**
     * Package-private so the fragment can build its result intent with the same keys. No component
     * is set here; start adds the target class.
     */
    static Intent buildIntent(PickupDataModel model) {

        Intent intent = new Intent();

        intent.putExtra(PickupDataModel.LOCATION, model.getAddress());
        intent.putExtra(PickupDataModel.DELIVERY_FEE, model.getDeliveryFee());
        intent.putExtra(PickupDataModel.LAT, model.getLatitude());
        intent.putExtra(PickupDataModel.LNG, model.getLongitude());

        return intent;
    }

    /**
     * Missing numeric extras fall back to 0, not the -1 "unset" marker, so an absent fee reads as
     * 0. A missing location gives null, which PickupDataModel.getAddress turns into "".
     */
    public static PickupDataModel fromIntent(Intent intent) {

        String location = intent.getStringExtra(PickupDataModel.LOCATION);
        double fee = intent.getDoubleExtra(PickupDataModel.DELIVERY_FEE, 0);
        double lat = intent.getDoubleExtra(PickupDataModel.LAT, 0);
        double lng = intent.getDoubleExtra(PickupDataModel.LNG, 0);

        return new PickupDataModel(location, fee, lat, lng);
    }

    public static void start(Activity activity, int requestCode, PickupDataModel model) {

        Intent intent = buildIntent(model);
        intent.setClass(activity, OptionPickupActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_pickup_act);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_pickup_delivery), R.id.toolbarTitle);

        PickupDataModel model = fromIntent(getIntent());

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added a second time.
        OptionPickupFragment fragment = (OptionPickupFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {

            fragment = OptionPickupFragment.newInstance();

            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Built on every onCreate, so a recreated activity gets a fresh presenter that pushes the
        // intent values again. Its constructor hands itself to the fragment, which must happen
        // before the fragment's onResume calls subscribe.
        presenter = new PickupPresenterImpl(fragment, model);
    }
}
