/*
 * Drives the e-mail login screen under Robolectric the way a person reaches it: HomeActivity
 * starts, hands a logged-out user to the welcome page, and its Log in button opens LoginActivity.
 * Each test first seeds the server's store with a signed-up user, a posted dish or an unverified
 * account. It then types into the form and taps, and checks what followed: the login saved in
 * Preferences and SessionManager, the users, mails and devices in the store, and the screen, toast
 * or dialog that appeared. Each follow call consumes the queued intent of the screen the previous
 * step opened, so the steps must run in the order shown.
 */
package com.welrovo.ouchef.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.home.HomeFragment;
import com.welrovo.ouchef.ui.welcome.login.LoginActivity;
import com.welrovo.ouchef.utils.SessionManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in by e-mail from the app's start, forgot password, resend verification. */
public class LoginTest extends ScreenTest {

    /** The app's start for a logged-out user, then Log in on the welcome page. */
    private LoginActivity openLogin() {
        // With no login stored, HomeActivity asks for the welcome page; follow asserts that the
        // next started screen is WelcomePageActivity and builds it from that intent.
        Robolectric.buildActivity(HomeActivity.class).setup();
        WelcomePageActivity welcome = follow(WelcomePageActivity.class);
        click(welcome, R.id.loginButton);
        return follow(LoginActivity.class);
    }

    /**
     * The final click idles the main looper, so the tap's own work has run, but the server's
     * answer can arrive later, which is why callers wait afterwards.
     */
    private void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.usernameEdt, email);
        type(login, R.id.passwordEdt, password);
        click(login, R.id.loginConfirmButton);
    }

    /**
     * Mails are matched on their To field, and the count includes the verification mail sent at
     * sign-up, so a freshly signed-up user already has one.
     */
    private List<JsonObject> mailsTo(String email) {
        List<JsonObject> mails = server.getStore().all("mails");
        mails.removeIf(m -> !m.get("To").getAsString().equals(email));
        return mails;
    }

    /** True when a visible text of the view or its children equals the text. */
    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops here for both INVISIBLE and
        // GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test in the loop condition gives plain views zero iterations; groups are
        // searched depth-first, and the first match ends the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logInByEmailReachesTheHomeFeed() throws Exception {
        // a chef's dish that the server holds; nobody is logged in on this device
        AddDishModel dish = new AddDishModel();
        // Carl logs in and posts a dish through the repository so that the home feed has exactly
        // one item to show; blockingFirst waits for the server's reply.
        dish.setAuthTokenModel(super.logIn("Carl", "Chef", "carl@example.com", "secret3"));
        dish.setTitle("Lamb stew");
        dish.setDishCategoryId(11);
        dish.setPrice(9);
        dish.setTotalQuantity(5);
        dish.setRemainingQuantity(5);
        dish.setPickupAddress("1 Main St");
        DataRepository.getInstance().fetch(dish).blockingFirst();
        // Clearing Preferences drops Carl's login, so the app starts as logged out and Ann's login
        // is the only one stored.
        Preferences.getInstance().clear();
        signUp("Ann", "Lee", "ann@example.com", "secret1");
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "secret1");
        // Login finishes by opening another screen, which arrives only after the server answers.
        waitUntil(ScreenTest::screenOpened);

        AuthTokenModel stored = Preferences.getInstance().getLoginResult();
        // The stored user id must be the id the server gave Ann, looked up in the store by her
        // first name.
        assertEquals(server.getStore().find("users", u -> u.get("FirstName").getAsString().equals("Ann")).get("Id").getAsInt(), stored.getAuthUserId());
        assertEquals(1, stored.getLoginType());
        assertEquals("Ann", SessionManager.getInstance().getCurrentUser().getFirstName());
        // Logging in also leads to a device record on the server; the wait requires exactly one.
        waitUntil(() -> server.getStore().all("devices").size() == 1);
        FragmentActivity home = follow(HomeActivity.class);
        // follow has already consumed the home intent, so any further queued screen would mean the
        // home screen sent the user back to the welcome page.
        assertFalse("sent back to the welcome page", screenOpened());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
        // The feed fills in asynchronously, so the test waits until the dish title is visible
        // anywhere in the window's view tree.
        waitUntil(() -> shows(home.getWindow().getDecorView(), "Lamb stew"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        signUp("Ann", "Lee", "ann@example.com", "secret1");
        LoginActivity login = openLogin();

        logIn(login, "ann@example.com", "wrong1");
        // A rejected login is reported as a toast that carries the server's own message.
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        // A user id of 0 means no login result was stored.
        assertEquals(0, Preferences.getInstance().getLoginResult().getAuthUserId());
        assertFalse(screenOpened());
    }

    @Test
    public void anUnverifiedEmailGetsTheVerificationMailAgain() throws Exception {
        // Registers Bob straight through the repository and never verifies him, so the server
        // holds an unverified account and the one verification mail from sign-up.
        SignUpRequest request = new SignUpRequest();
        request.setAccount("bob@example.com");
        request.setPassword("secret2");
        request.setBindingType(1);
        DataRepository.getInstance().fetch(request).blockingFirst();
        LoginActivity login = openLogin();

        logIn(login, "bob@example.com", "secret2");
        waitUntil(() -> dialogText().startsWith("Please verify your e-mail first"));
        // Confirming asks for the mail to be sent again; the dialog then switches to the
        // verification message.
        clickDialog(R.id.confirmButton);
        waitUntil(() -> dialogText().equals(string(R.string.msg_email_verification)));

        // Two mails: the one from sign-up and the one just resent.
        assertEquals(2, mailsTo("bob@example.com").size());
        assertFalse(screenOpened());
    }

    @Test
    public void forgotPasswordMailsAResetLink() throws Exception {
        signUp("Ann", "Lee", "ann@example.com", "secret1");
        LoginActivity login = openLogin();

        // With the e-mail field empty, the tap only shows a hint asking for the account and sends
        // nothing, so Ann still has only her sign-up mail.
        click(login, R.id.forgotTextView);
        assertEquals(string(R.string.msg_forgot_enter_account), dialogText());
        assertEquals(1, mailsTo("ann@example.com").size());

        type(login, R.id.usernameEdt, "ann@example.com");
        click(login, R.id.forgotTextView);
        // The chooser's button2 leads to the reset request, and the check-mail message confirms
        // that the server answered.
        clickDialog(R.id.button2);
        waitUntil(() -> dialogText().equals(string(R.string.msg_check_mail)));

        List<JsonObject> mails = mailsTo("ann@example.com");
        assertEquals(2, mails.size());
        // The reset mail is the second one, after the verification mail, and its link carries a
        // reset code.
        assertTrue(mails.get(1).get("Link").getAsString().contains("reset?code="));
    }

    @Test
    public void cancelledSocialSignInsReachTheirHandlers() throws Exception {
        LoginActivity login = openLogin();

        click(login, R.id.facebook);
        // Waits until the Facebook button starts FacebookActivity for a result, then returns a
        // cancel to LoginActivity.
        Intent facebook = openedForResult(login, FacebookActivity.class);
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertEquals(string(R.string.msg_facebook_sign_in_fail), dialogText());
        // Closing the Facebook failure dialog lets dialogText read the Google one next, since
        // closed dialogs are skipped.
        clickDialog(R.id.confirmButton);

        click(login, R.id.googlePlus);
        Intent google = openedForResult(login, SignInHubActivity.class);
        // The cancelled status travels in the result intent, so the app's handler sees a cancel
        // rather than an empty result.
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals(string(R.string.msg_google_sign_in_fail), dialogText());
        // Neither cancelled sign-in stored a login.
        assertEquals(0, Preferences.getInstance().getLoginResult().getAuthUserId());
    }
}
