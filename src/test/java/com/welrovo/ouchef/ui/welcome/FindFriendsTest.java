/*
 * Walks a new user from the home screen through sign-up with a Google account, the terms, the
 * get-started slides and the welcome page to the find-friends screen. The Google sign-in screen is
 * never run: its result is fed to the sign-up screen by hand and carries an account built from a
 * JSON string. After the terms are accepted, the test checks the user the server stored and the
 * login saved in preferences. It then follows the screen each step opens and checks where the two
 * find-friends buttons lead.
 */
package com.welrovo.ouchef.ui.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.search.user.UserResultActivity;
import com.welrovo.ouchef.ui.welcome.findfriends.FindFriendsActivity;
import com.welrovo.ouchef.ui.welcome.getstarted.GetStartedActivity;
import com.welrovo.ouchef.ui.welcome.signup.SignUpActivity;
import com.welrovo.ouchef.ui.welcome.terms.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Find friends after a sign-up with Google (Google's answer comes from a stand-in account). */
public class FindFriendsTest extends ScreenTest {

    @Test
    public void findFriendsAfterSigningUpWithGoogle() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        click(follow(WelcomePageActivity.class), R.id.signUpButton);
        SignUpActivity signUp = follow(SignUpActivity.class);
        click(signUp, R.id.googlePlus);
        // Sign-up asks the Google sign-in screen for a result; the intent is kept so the reply
        // below answers that request.
        Intent google = openedForResult(signUp, SignInHubActivity.class);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-7\",\"tokenId\":\"google-token\","
                + "\"email\":\"cam@example.com\",\"givenName\":\"Cam\",\"familyName\":\"Ng\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-7\",\"grantedScopes\":[]}");
        shadowOf(signUp).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        TermsActivity terms = follow(TermsActivity.class);
        click(terms, R.id.checkbox);
        click(terms, R.id.nextButton);
        waitUntil(ScreenTest::screenOpened);

        // The predicate matches any stored user, which works because this test creates no account
        // before the sign-up.
        JsonObject user = server.getStore().find("users", u -> true);
        assertEquals("cam@example.com", user.get("Account").getAsString());
        assertEquals("Cam", user.get("FirstName").getAsString());
        // Sign-up through Google must store binding type 2.
        assertEquals(2, user.get("BindingType").getAsInt());
        assertEquals(user.get("Id").getAsInt(), Preferences.getInstance().getLoginResult().getAuthUserId());
        click(follow(GetStartedActivity.class), R.id.beginButton);
        follow(WelcomePageActivity.class);
        FindFriendsActivity findFriends = follow(FindFriendsActivity.class);

        click(findFriends, R.id.searchFriendButton);
        opened(UserResultActivity.class);
        // The same screen is clicked twice because starting an activity only queues it in the test
        // runner and does not leave the current screen.
        click(findFriends, R.id.skipTextView);
        opened(HomeActivity.class);
    }
}
