/*
 * Links Google and then Facebook to Ann's account from Settings and checks the bindings the server
 * stored. Each sign-in screen is not run; its activity result is built here and delivered while
 * the linking screen is paused and stopped, then the screen resumes. Each link shows the account
 * id on screen and a success dialog. The stored binding holds Ann's user id and that account id,
 * with binding type 2 for Google and 3 for Facebook.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.accounts.linkaccount.LinkAccountActivity;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Linked social accounts, from Settings. Google's and Facebook's sign-in screens are answered
 * here as they answer the app: an activity result carrying the signed-in account.
 */
public class LinkAccountTest extends AccountScreenTest {

    /** What Facebook's login screen hands back for the login request it got: a token of the user. */
    private static Intent facebookLogin(Intent request, String userId) throws Exception {
        // The token is issued now, valid for an hour, and grants only public_profile; the app id
        // comes from FacebookSdk so it matches the configured app.
        AccessToken token = new AccessToken("facebook-token", FacebookSdk.getApplicationId(), userId,
                Collections.singleton("public_profile"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000), new Date(), null);
        // createTokenResult is not reachable from here, so it is looked up by reflection and made
        // accessible before it is invoked.
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        tokenResult.setAccessible(true);
        // Pulls the login request out of the extra the login fragment put into the start intent,
        // so the result answers that same request.
        Object loginRequest = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, loginRequest, token));
    }

    /** The sign-in screen answers while the linking screen is in the background, as on a device. */
    private static void answer(ActivityController<LinkAccountActivity> screen, Intent request, Intent result) {
        // Pausing and stopping first puts the screen in the state it is in while a sign-in screen
        // is on top; the result arrives there, then the screen comes back.
        screen.pause().stop();
        shadowOf(screen.get()).receiveResult(request, Activity.RESULT_OK, result);
        screen.start().resume();
    }

    private JsonObject binding(int type) {
        // Finds a binding by type only, so each type is expected once in these tests.
        return server.getStore().find("bindings", b -> b.get("BindingType").getAsInt() == type);
    }

    @Test
    public void linkGoogleAndFacebook() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openSettings(), R.id.connectFunc);
        // The linking screen is built through a controller rather than follow, so answer can drive
        // its lifecycle.
        ActivityController<LinkAccountActivity> screen =
                Robolectric.buildActivity(LinkAccountActivity.class, opened(LinkAccountActivity.class)).setup();
        LinkAccountActivity link = screen.get();

        click(link, R.id.linkGooglePlusLayout);
        Intent google = openedForResult(link, SignInHubActivity.class);
        // Builds a signed-in Google account from JSON with id "g-42"; the screen shows that id
        // once linked.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"email\":\"ann@gmail.com\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-42\",\"grantedScopes\":[]}");
        answer(screen, google, new Intent().putExtra("googleSignInAccount", account));
        waitUntil(() -> text(link, R.id.googleTextView).equals("g-42"));
        assertEquals(string(R.string.msg_link_google_success), dialogText());
        // The Google success dialog is dismissed before the Facebook link, so the next dialog text
        // read is Facebook's.
        clickDialog(R.id.confirmButton);

        click(link, R.id.linkFacebookLayout);
        Intent facebook = openedForResult(link, FacebookActivity.class);
        answer(screen, facebook, facebookLogin(facebook, "fb-7"));
        waitUntil(() -> text(link, R.id.facebookTextView).equals("fb-7"));
        assertEquals(string(R.string.msg_link_facebook_success), dialogText());

        // Each binding stores Ann's user id and the id from its sign-in result: "g-42" under type
        // 2, "fb-7" under type 3.
        assertEquals(ann.getAuthUserId(), binding(2).get("UserId").getAsInt());
        assertEquals("g-42", binding(2).get("BindingId").getAsString());
        assertEquals(ann.getAuthUserId(), binding(3).get("UserId").getAsInt());
        assertEquals("fb-7", binding(3).get("BindingId").getAsString());
    }
}
