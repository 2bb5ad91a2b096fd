/*
 * Checks that feedback sent from Settings reaches the server as a record with Ann's user id and
 * the four typed fields. It also checks that confirming the success dialog closes the screen.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.accounts.feedback.FeedbackActivity;

import org.junit.Test;

/** Feedback from Settings. */
public class FeedbackTest extends AccountScreenTest {

    @Test
    public void sendFeedback() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openSettings(), R.id.feedbackFunc);
        FeedbackActivity feedback = follow(FeedbackActivity.class);

        type(feedback, R.id.usernameEdt, "Ann Lee");
        type(feedback, R.id.emailEdt, "ann@example.com");
        type(feedback, R.id.phoneEdt, "0400 111 222");
        type(feedback, R.id.messageEdt, "More vegan dishes, please.");
        click(feedback, R.id.confirmButton);
        waitUntil(() -> dialogText().equals(string(R.string.msg_success)));

        // The predicate matches any feedback record, so the check relies on this test sending just
        // one.
        JsonObject sent = server.getStore().find("feedbacks", f -> true);
        assertEquals(ann.getAuthUserId(), sent.get("UserId").getAsInt());
        assertEquals("Ann Lee", sent.get("UserName").getAsString());
        assertEquals("ann@example.com", sent.get("Email").getAsString());
        assertEquals("0400 111 222", sent.get("PhoneNumber").getAsString());
        assertEquals("More vegan dishes, please.", sent.get("Message").getAsString());
        // The feedback screen finishes only once the success dialog is confirmed, which is checked
        // here.
        clickDialog(R.id.confirmButton);
        assertTrue(feedback.isFinishing());
    }
}
