/*
 * Opens the place picker with a reported last location and checks that the map centres there. It
 * then checks that picking a place by address returns that place's coordinates and the keyword
 * passed in, and fills in the address field.
 */
package com.welrovo.ouchef.ui.search.location;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.search.SearchAppTest;

import org.junit.Test;

public class LocationTest extends SearchAppTest {

    @Test
    public void picksAPlaceByAddressAndReturnsItsCoordinates() throws Exception {
        lastLocation(49.2734, -123.1038);
        LocationActivity.start(host, 2, "soup");
        LocationActivity activity = SearchAppTest.<LocationActivity>open(host).get();
        LocationFragment fragment = (LocationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        TextView map = (TextView) fragment.getChildFragmentManager().findFragmentById(R.id.map).getView();
        // The map view here is a TextView showing its centre and zoom, so the wait ends once the
        // map has moved to the last known location at zoom 18.
        waitUntil(() -> map.getText().toString().contains("(49.2734,-123.1038) zoom 18.0"));

        LocationResult result = LocationActivity.parseResult(pickPlace(activity, "canada"));
        assertEquals(49.2888, result.getLat(), 1e-9);
        assertEquals(-123.1111, result.getLng(), 1e-9);
        // The keyword given at start passes through the picker unchanged into the parsed result.
        assertEquals("soup", result.getKeyword());
        assertEquals("Canada Place, 999 Canada Pl, Vancouver, BC V6C 3T4",
                ((TextView) activity.findViewById(R.id.addressEdt)).getText().toString());
    }
}
