/*
 * Drives the special-request form from start to finish. The helper logs a user in, opens the form
 * from a host activity, fills the text fields and picks a date through the picker dialog, and each
 * test then taps confirm. The first test checks the record in the server store and the done dialog
 * that closes the form. The second checks that a quantity that is not a number leaves the store
 * empty and opens no dialog after the picker.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.addrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AddRequestTest extends AreaTest {

    /** The form as the Buying page opens it, filled in; the date picked in the picker. */
    private AddRequestActivity filledForm(String quantity) throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret2");
        Activity host = host();
        AddRequestActivity.start(host);
        AddRequestActivity form = follow(host, AddRequestActivity.class);
        ((EditText) form.findViewById(R.id.subjectEdt)).setText("Birthday cake");
        ((EditText) form.findViewById(R.id.qtyEdt)).setText(quantity);
        ((EditText) form.findViewById(R.id.messageEdt)).setText("Chocolate, for 12");
        form.findViewById(R.id.dateEdt).requestFocus();
        // Focusing the date field is what brings up the picker, so the latest dialog at this point
        // is taken to be that picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 4 means May, and the field then reads
        // 2030/05/06, as the first test checks.
        picker.updateDate(2030, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main thread, so the field holds the date
        // before the form is returned.
        ShadowLooper.idleMainLooper();
        return form;
    }

    @Test
    public void postASpecialRequest() throws Exception {
        AddRequestActivity form = filledForm("2");
        assertEquals("2030/05/06", ((EditText) form.findViewById(R.id.dateEdt)).getText().toString());
        form.findViewById(R.id.confirmButton).performClick();
        // Holds only once a record exists and a dialog other than the date picker is showing,
        // which means the reply dialog has replaced the picker as the latest one.
        waitUntil(() -> !server.getStore().all("specialRequests").isEmpty() && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof DatePickerDialog));

        JsonObject stored = server.getStore().all("specialRequests").get(0);
        assertEquals("Birthday cake", stored.get("Subject").getAsString());
        assertEquals(2, stored.get("Quantity").getAsInt());
        assertEquals("Chocolate, for 12", stored.get("Message").getAsString());
        // The picked day is sent as midnight in ISO form, with dashes instead of the slashes the
        // field shows.
        assertEquals("2030-05-06T00:00:00", stored.get("RequestTime").getAsString());

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("Done."));
        done.findViewById(R.id.confirmButton).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aQuantityThatIsNoNumberSendsNothing() throws Exception {
        AddRequestActivity form = filledForm("two");
        form.findViewById(R.id.confirmButton).performClick();
        // A fixed pause is used here instead of waitUntil, because when nothing is sent there is
        // no change to wait for.
        Thread.sleep(300); // time for a request that should not go out
        ShadowLooper.idleMainLooper();
        assertTrue(server.getStore().all("specialRequests").isEmpty());
        // The picker still being the latest dialog shows that no reply dialog was opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
