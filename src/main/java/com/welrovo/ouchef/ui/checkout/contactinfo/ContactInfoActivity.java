/*
 * Contact form of the checkout: start launches it for a result, onCreate fills four text fields
 * from the passed contact, and the confirm button copies them back. It then locates the contact
 * through two chained Places calls: the first predicts a place for the address and the second
 * looks that place up. The screen finishes with RESULT_OK whether or not the lookup succeeds.
 */
package com.welrovo.ouchef.ui.checkout.contactinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.Places;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

/**
 * Contact details form of the checkout. It starts from the given contact (or an empty one) and,
 * on the toolbar confirm button, returns the edited contact under "data", located at the first
 * known place that matches its address (without a match its coordinates stay as they were).
 */
public class ContactInfoActivity extends BaseActivity {

    /**
     * The caller gets the edited contact back in onActivityResult under the same "data" key,
     * matched by requestCode.
     */
    public static void start(Activity activity, int requestCode, ContactInfo contactInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactInfoActivity.class);
        intent.putExtra("data", contactInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_info_act);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.toolbar_contact_info, R.id.toolbarTitle);

        ContactInfo given = getIntent().getParcelableExtra("data");
        // An absent extra gives a blank contact, so the setText calls below receive nulls and the
        // confirm handler always has an object to fill.
        final ContactInfo contactInfo = given == null ? new ContactInfo() : given;
        final EditText nameEdt = findViewById(R.id.nameEdt);
        final EditText addressEdt = findViewById(R.id.addressEdt);
        final EditText phoneEdt = findViewById(R.id.phoneEdt);
        final EditText messageEdt = findViewById(R.id.messageEdt);
        nameEdt.setText(contactInfo.getName());
        addressEdt.setText(contactInfo.getAddress());
        phoneEdt.setText(contactInfo.getPhone());
        messageEdt.setText(contactInfo.getMessage());

        // The form text replaces all four strings before the lookup starts, so even a failed
        // lookup returns what the user typed.
        findViewById(R.id.toolbarConfirm).setOnClickListener(v -> {
            contactInfo.setName(nameEdt.getText().toString());
            contactInfo.setAddress(addressEdt.getText().toString());
            contactInfo.setPhone(phoneEdt.getText().toString());
            contactInfo.setMessage(messageEdt.getText().toString());
            GeoDataClient places = Places.getGeoDataClient(this);
            // Predictions are limited to PLACES_BOUNDS, so an address outside that area may match
            // nothing or a nearby place.
            places.getAutocompletePredictions(contactInfo.getAddress(), AppConfig.PLACES_BOUNDS, null)
                    .onSuccessTask(found -> {
                        // Only the first prediction is used. With no predictions an empty id goes
                        // on to the second lookup, and the coordinates change only if that lookup
                        // still returns a place.
                        String placeId = found.getCount() > 0 ? found.get(0).getPlaceId() : "";
                        // The prediction buffer is released as soon as the id is copied out,
                        // before the second request starts.
                        found.release();
                        return places.getPlaceById(placeId);
                    })
                    .addOnCompleteListener(this, task -> {
                        // A failure in either step ends up here as an unsuccessful task, so the
                        // old coordinates stay. Passing this activity ties the listener to its
                        // lifecycle.
                        if (task.isSuccessful() && task.getResult().getCount() > 0) {
                            contactInfo.setLocation(task.getResult().get(0).getLatLng().latitude, task.getResult().get(0).getLatLng().longitude);
                        }
                        if (task.isSuccessful()) {
                            // The place buffer is released only when a result exists, after its
                            // coordinates have been read.
                            task.getResult().release();
                        }
                        setResult(Activity.RESULT_OK, new Intent().putExtra("data", contactInfo));
                        finish();
                    });
        });
    }
}
