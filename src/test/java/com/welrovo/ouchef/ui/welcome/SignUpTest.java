/*
 * Drives e-mail sign-up from the app's start. HomeActivity opens the welcome page, Sign up opens
 * SignUpActivity, and a form that passes its checks moves on to TermsActivity, where ticking the
 * box and tapping next registers the user with the server. The tests check the user and mail the
 * server stores, the hint dialog each broken form rule shows, that a user awaiting verification is
 * not logged in, that no account is made without accepting the terms, and that a cancelled Google
 * sign-up clears the typed fields.
 */
package com.welrovo.ouchef.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.welcome.getstarted.GetStartedActivity;
import com.welrovo.ouchef.ui.welcome.signup.SignUpActivity;
import com.welrovo.ouchef.ui.welcome.terms.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign up by e-mail from the app's start, then accept the terms and register. */
public class SignUpTest extends ScreenTest {

    /**
     * Goes from app start through the welcome page's Sign up button, asserting each screen in turn
     * as it is followed.
     */
    private SignUpActivity openSignUp() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        WelcomePageActivity welcome = follow(WelcomePageActivity.class);
        click(welcome, R.id.signUpButton);
        return follow(SignUpActivity.class);
    }

    /**
     * The final tap idles the main looper, so a failed check's dialog is already open when this
     * returns.
     */
    private static void fill(SignUpActivity signUp, String email, String password, String password2, String first, String last) {
        type(signUp, R.id.usernameEdt, email);
        type(signUp, R.id.passwordEdt, password);
        type(signUp, R.id.password2Edt, password2);
        type(signUp, R.id.firstNameEdt, first);
        type(signUp, R.id.lastNameEdt, last);
        click(signUp, R.id.nextTextView);
    }

    @Test
    public void signUpByEmailAcceptTheTermsAndRegister() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "ann@example.com", "secret1", "secret1", "Ann", "Lee");
        TermsActivity terms = follow(TermsActivity.class);

        click(terms, R.id.checkbox);
        click(terms, R.id.nextButton);
        // Registration waits on the server, so the store is read only after the verification
        // dialog shows.
        waitUntil(() -> dialogText().equals(string(R.string.msg_email_verification)));

        // Any user matches, because Ann's is the only account this test creates.
        JsonObject user = server.getStore().find("users", u -> true);
        assertEquals("ann@example.com", user.get("Account").getAsString());
        assertEquals("Ann", user.get("FirstName").getAsString());
        assertEquals("Lee", user.get("LastName").getAsString());
        assertEquals(1, user.get("BindingType").getAsInt());
        assertEquals("Verify your e-mail", server.getStore().find("mails", m -> true).get("Subject").getAsString());
        // Still logged out: the user id stays 0 until the e-mail is verified.
        assertEquals(0, Preferences.getInstance().getLoginResult().getAuthUserId());
        clickDialog(R.id.confirmButton);
        // Confirming opens GetStarted, whose begin button leads back to the welcome page.
        click(follow(GetStartedActivity.class), R.id.beginButton);
        follow(WelcomePageActivity.class);
        // Nothing is queued after the welcome page, so the unverified user is not forwarded home.
        assertFalse("a user to verify is not logged in", screenOpened());
    }

    @Test
    public void theFormsRulesEachShowTheirHint() {
        SignUpActivity signUp = openSignUp();
        // Each row differs from a valid form in one field and ends with the hint string that row
        // must show.
        String ok = "secret1", longEmail = "a.very.long.name.of.someone@example.com.au";
        String[][] cases = {
                {"a@b.c", ok, ok, "Ann", "Lee", string(R.string.msg_account)},
                {"ann.example.com", ok, ok, "Ann", "Lee", string(R.string.msg_account_verify)},
                {"ann@example.com", "short", "short", "Ann", "Lee", string(R.string.msg_password)},
                {"ann@example.com", ok, ok, "", "Lee", string(R.string.msg_first_name)},
                {"ann@example.com", ok, ok, "Ann", "", string(R.string.msg_last_name)},
                {"ann@example.com", ok, "secret2", "Ann", "Lee", string(R.string.msg_password_not_match)},
                {longEmail, ok, ok, "Ann", "Lee", string(R.string.msg_max_account)},
                {"ann@example.com", "secret1secret1sec", "secret1secret1sec", "Ann", "Lee", string(R.string.msg_max_password)},
        };
        // All rows reuse one screen, and confirming each dialog closes it, so dialogText reads
        // only the next row's hint.
        for (String[] c : cases) {
            fill(signUp, c[0], c[1], c[2], c[3], c[4]);
            // The failure message names the row's e-mail and password, to show which case broke.
            assertEquals(c[0] + "/" + c[1], c[5], dialogText());
            clickDialog(R.id.confirmButton);
        }
        // If any row had passed the checks, TermsActivity would be queued here.
        assertFalse(screenOpened());
    }

    @Test
    public void theTermsMustBeAccepted() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "ann@example.com", "secret1", "secret1", "Ann", "Lee");
        TermsActivity terms = follow(TermsActivity.class);

        click(terms, R.id.nextButton);
        // Without acceptance no request should go out; the pause gives a stray request time to
        // reach the server before the store is checked for users.
        Thread.sleep(200);

        assertEquals(string(R.string.msg_terms_not_agree), dialogText());
        assertNull(server.getStore().find("users", u -> true));
    }

    @Test
    public void aCancelledGoogleSignUpClearsTheForm() throws Exception {
        SignUpActivity signUp = openSignUp();
        type(signUp, R.id.usernameEdt, "ann@example.com");
        type(signUp, R.id.firstNameEdt, "Ann");

        click(signUp, R.id.googlePlus);
        Intent google = openedForResult(signUp, SignInHubActivity.class);
        shadowOf(signUp).receiveResult(google, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));

        // Both fields typed before the Google attempt are empty after the cancel.
        assertEquals("", text(signUp, R.id.usernameEdt));
        assertEquals("", text(signUp, R.id.firstNameEdt));
        assertFalse(screenOpened());
    }
}
