/*
 * Opens the selling settings from the Account tab and checks the loaded values: delivery range 10,
 * fee 0.0 and cash on. It then changes range, fee and notice and flips both payment switches.
 * After the confirm dialog it checks the stored settings record.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.accounts.sellsetting.SellSettingsActivity;

import org.junit.Test;

/** Selling settings, from the Account tab. */
public class SellSettingsTest extends AccountScreenTest {

    @Test
    public void changeTheSellingSettings() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openAccountTab(), R.id.sellSettingsFunc);
        SellSettingsActivity settings = follow(SellSettingsActivity.class);
        // Waiting for the range to read "10" shows the stored settings have loaded before the
        // other fields are checked.
        waitUntil(() -> text(settings, R.id.deliverEdt).equals("10"));
        assertEquals("0.0", text(settings, R.id.deliverFeeEdt));
        assertTrue(((Switch) settings.findViewById(R.id.cashSwitch)).isChecked());

        type(settings, R.id.deliverEdt, "5");
        type(settings, R.id.deliverFeeEdt, "2.5");
        type(settings, R.id.orderNoticeEdt, "24");
        // One click flips each switch: PayPal on and cash off, as the saved record shows.
        click(settings, R.id.paypalSwitch);
        click(settings, R.id.cashSwitch);
        click(settings, R.id.toolbarDone);
        assertEquals(string(R.string.msg_selling_setting_done), dialogText());
        // Done first shows a confirmation message; button2 in that dialog saves and closes the
        // screen.
        clickDialog(R.id.button2);
        waitUntil(settings::isFinishing);

        JsonObject saved = server.getStore().find("settings", s -> true);
        assertEquals(5, saved.get("DeliveryWithin").getAsInt());
        assertEquals(2.5, saved.get("DeliveryFee").getAsDouble(), 0);
        assertEquals(24, saved.get("OrderNotice").getAsInt());
        assertTrue(saved.get("PaypalPay").getAsBoolean());
        assertFalse(saved.get("CashPay").getAsBoolean());
    }
}
