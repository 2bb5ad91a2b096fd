/*
 * Hosts the location picker, which is started for a result with a search keyword. It shows
 * LocationFragment in the content frame and wires a LocationPresenterImpl to it. The fragment
 * returns the chosen place through createIntent, and the caller decodes it with parseResult, so
 * both depend on the same four extra keys.
 */
package com.welrovo.ouchef.ui.search.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class LocationActivity extends BaseActivity {

    private LocationPresenterImpl presenter;

    /**
     * Builds the intent that is handed to setResult; it names no target and carries only the
     * extras that parseResult reads back.
     */
    public static Intent createIntent(double lat, double lng, String address, String keyword) {
        Intent data = new Intent();
        data.putExtra("lat", lat);
        data.putExtra("lng", lng);
        data.putExtra("address", address);
        data.putExtra("keyword", keyword);

        return data;
    }


    /**
     * Reads the extras written by createIntent; missing coordinates come back as 0.0 and missing
     * strings as null.
     */
    public static LocationResult parseResult(Intent data) {
        LocationResult result = new LocationResult();
        result.setLat(data.getDoubleExtra("lat", 0.));
        result.setLng(data.getDoubleExtra("lng", 0.));
        result.setAddress(data.getStringExtra("address"));
        result.setKeyword(data.getStringExtra("keyword"));

        return result;
    }


    public static void start(Activity activity, int requestCode, String keyword) {
        Intent it = new Intent();
        it.setClass(activity, LocationActivity.class);
        it.putExtra("keyword", keyword);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_act);

        String keyword = getIntent().getStringExtra("keyword");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the frame holds none.
        LocationFragment fragment = (LocationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = LocationFragment.newInstance();

            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Create the presenter
        presenter = new LocationPresenterImpl(fragment);
        // A presenter is created on every onCreate and takes the keyword from the launching
        // intent; the fragment later copies that keyword into its result.
        presenter.setKeyword(keyword);
    }
}
