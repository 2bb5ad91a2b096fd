/*
 * Saves a login result through the Preferences singleton, rebuilds Hawk's storage as a cold start
 * would, and checks the result is read back, then that clear leaves id 0 and an empty token.
 */
package com.welrovo.ouchef.session;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;
import com.welrovo.ouchef.model.AuthTokenModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void theLoginResultOutlivesARestartOfTheAppUntilSignOut() {
        Preferences preferences = Preferences.getInstance();
        preferences.saveLoginResult(new AuthTokenModel(7, "token-7", 1));

        // a restart: Hawk's state in memory is gone, MyApp.onCreate sets it up again
        Hawk.destroy();
        // The same Preferences instance is reused and only Hawk behind it is set up again, so the
        // value has to come from storage.
        preferences.init(RuntimeEnvironment.getApplication());
        AuthTokenModel login = preferences.getLoginResult();
        assertEquals(7, login.getAuthUserId());
        assertEquals("token-7", login.getAuthTokenString());

        // sign-out (SettingsFragment) leaves an empty login result
        preferences.clear();
        assertEquals(0, preferences.getLoginResult().getAuthUserId());
        assertEquals("", preferences.getLoginResult().getAuthTokenString());
    }
}
