/*
 * Fills in the pro chef request form reached from Settings, waits for the success dialog, and
 * checks that the server stored the request and changed the user's role.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.accounts.prochef.BecomeChefActivity;

import org.junit.Test;

/** Become a pro chef, from Settings. */
public class BecomeChefTest extends AccountScreenTest {

    @Test
    public void askToBecomeAProChef() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openSettings(), R.id.proChefFunc);
        BecomeChefActivity proChef = follow(BecomeChefActivity.class);

        type(proChef, R.id.usernameEdt, "Ann Lee");
        type(proChef, R.id.emailEdt, "ann@example.com");
        type(proChef, R.id.phoneEdt, "0400 111 222");
        type(proChef, R.id.messageEdt, "I cook Malaysian dishes.");
        click(proChef, R.id.confirmButton);
        // The reply arrives in the background, so the dialog is awaited rather than read at once.
        waitUntil(() -> dialogText().equals(string(R.string.msg_success)));

        JsonObject request = server.getStore().find("plusChefRequests", r -> true);
        assertEquals("Ann Lee", request.get("UserName").getAsString());
        assertEquals("I cook Malaysian dishes.", request.get("Message").getAsString());
        // With only Ann signed up, the first user in the store is hers.
        assertEquals("PlusChef", server.getStore().find("users", u -> true).get("UserRole").getAsString());
        // Confirming the success dialog closes the form.
        clickDialog(R.id.confirmButton);
        assertTrue(proChef.isFinishing());
    }
}
