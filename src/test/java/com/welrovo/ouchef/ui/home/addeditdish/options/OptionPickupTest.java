/*
 * Checks the pickup options screen opened from a new dish form: an address found by place search,
 * the delivery fee, and what happens when both switches are off. openPickup opens the form and the
 * screen. confirm finishes the screen and hands its result to the form, then returns the options
 * from the DishDraft singleton. A remembered address is read from, and written to, Preferences as
 * PickupDataModel JSON.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Switch;

import com.google.gson.Gson;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.utils.DishDraft;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Pickup options: the pickup address with place search, and the delivery fee. */
public class OptionPickupTest extends HomeAreaTest {

    /**
     * Set by openPickup. confirm delivers the pickup result to this form.
     */
    private AddEditDishActivity dishForm;

    @Before
    public void openTheDishForm() throws Exception {
        // Only logs in, so a test can save a pickup address before openPickup opens the screen
        // that reads it.
        logIn("Ann", "Lee", "ann@example.com", "secret1");
    }

    /** Opens the dish form, taps its pick-up row and opens the screen it starts. */
    private OptionPickupActivity openPickup() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AddEditDishActivity.start(home, 5, 0);
        dishForm = start(AddEditDishActivity.class, shadowOf(home).getNextStartedActivity());
        tap(dishForm, R.id.pickupLayout);
        return start(OptionPickupActivity.class, shadowOf(dishForm).getNextStartedActivity());
    }

    /** Confirms the screen and hands its result back to the dish form. */
    private PickupDataModel confirm(OptionPickupActivity pickup) {
        tap(pickup, R.id.toolbarConfirm);
        tap(dialog().findViewById(R.id.confirmButton));
        assertTrue(pickup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
        Intent result = shadowOf(pickup).getResultIntent();
        // receiveResult finds the form's request by comparing the intent without its extras. An
        // intent that only names OptionPickupActivity therefore matches the one the form started.
        shadowOf(dishForm).receiveResult(new Intent().setClass(dishForm, OptionPickupActivity.class), Activity.RESULT_OK, result);
        return DishDraft.getInstance().getOptions();
    }

    @Test
    public void aSearchedAddressAndAFeeGoBackToTheDishForm() throws Exception {
        OptionPickupActivity pickup = openPickup();
        // With no remembered address, the location row shows its prompt.
        assertEquals("Set a location", text(pickup, R.id.locationTextView));

        tap(pickup, R.id.addressLayout);
        // Play services cannot connect under Robolectric: hand the fragment the client's callback.
        ((OptionPickupFragment) pickup.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onConnected(null);
        AutoCompleteTextView search = dialog().findViewById(R.id.valueEditText);
        search.setText("Science");
        // Robolectric filters on the calling thread; the OS filters on a worker thread, where the
        // adapter may wait for the places answer.
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        Thread worker = new Thread(() -> filter.filter(search.getText()));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        // The filtered results are posted to the main looper. After draining it, the search
        // "Science" yields one suggestion.
        assertEquals(1, search.getAdapter().getCount());
        // Picks that suggestion by calling the item listener with position 0. The listener gets no
        // parent or view, only the position.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((CheckBox) dialog().findViewById(R.id.rememberCheckBox)).setChecked(true);
        tap(dialog().findViewById(R.id.confirmButton));
        ShadowLooper.idleMainLooper();
        assertEquals("Science World, 1455 Quebec St, Vancouver, BC V6A 3Z7", text(pickup, R.id.locationTextView));
        // Setting an address turns the pickup switch on.
        assertTrue(((Switch) pickup.findViewById(R.id.pickupSwitch)).isChecked());

        tap(pickup, R.id.deliveryLayout);
        ((EditText) dialog().findViewById(R.id.valueEditText)).setText("2.5");
        tap(dialog().findViewById(R.id.confirmButton));
        // The fee is shown as entered, after a "$" sign.
        assertEquals("$2.5", text(pickup, R.id.deliveryFeeTextView));

        PickupDataModel options = confirm(pickup);
        assertEquals("Science World, 1455 Quebec St, Vancouver, BC V6A 3Z7", options.getAddress());
        assertEquals(2.5, options.getDeliveryFee(), 0);
        // Latitude and longitude come from the selected place, not from anything typed.
        assertEquals(49.2734, options.getLatitude(), 1e-6);
        assertEquals(-123.1038, options.getLongitude(), 1e-6);
        // The remembered JSON holds the same address and latitude as the returned options.
        PickupDataModel remembered = new Gson().fromJson(Preferences.getInstance().getPickupAddress(), PickupDataModel.class);
        assertEquals(options.getAddress(), remembered.getAddress());
        assertEquals(49.2734, remembered.getLatitude(), 1e-6);
    }

    @Test
    public void switchedOffOptionsGoBackUnset() throws Exception {
        // The saved JSON preloads the location row with its address.
        Preferences.getInstance().savePickupAddress(new Gson().toJson(new PickupDataModel("Canada Place", -1, 49.2888, -123.1111)));
        OptionPickupActivity pickup = openPickup();
        assertEquals("Canada Place", text(pickup, R.id.locationTextView));

        tap(pickup, R.id.deliveryLayout);
        tap(dialog().findViewById(R.id.confirmButton));
        // Confirming the fee dialog with nothing typed shows "$0.0".
        assertEquals("$0.0", text(pickup, R.id.deliveryFeeTextView));
        tap(pickup, R.id.pickupSwitch);
        tap(pickup, R.id.deliverySwitch);
        assertFalse(((Switch) pickup.findViewById(R.id.deliverySwitch)).isChecked());

        PickupDataModel options = confirm(pickup);
        assertEquals("-1", options.getAddress());
        // With both switches off, the returned address is "-1" and the fee -1, and the draft
        // reports its options as not valid.
        assertEquals(-1, options.getDeliveryFee(), 0);
        assertFalse(DishDraft.getInstance().hasValidOptions());
    }
}
