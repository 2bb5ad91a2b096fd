/*
 * Checks that each Settings row opens its screen and that signing out clears the session. After
 * sign-out the login screen opens, the stored login type is 0, there is no current user, and the
 * server holds no device registrations.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DeviceRegistrationRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.welrovo.ouchef.ui.accounts.feedback.FeedbackActivity;
import com.welrovo.ouchef.ui.accounts.linkaccount.LinkAccountActivity;
import com.welrovo.ouchef.ui.accounts.prochef.BecomeChefActivity;
import com.welrovo.ouchef.ui.accounts.settings.SettingsActivity;
import com.welrovo.ouchef.ui.welcome.getstarted.GetStartedActivity;
import com.welrovo.ouchef.ui.welcome.login.LoginActivity;
import com.welrovo.ouchef.utils.SessionManager;

import com.welrovo.ouchef.ui.welcome.ScreenTest;

import org.junit.Test;

/** Settings: its rows, and sign out. */
public class SettingsTest extends AccountScreenTest {

    @Test
    public void settingsRowsThenSignOut() throws Exception {
        // Registers a push device for Ann first, so that sign-out's removal of it can be checked.
        DeviceRegistrationRequest device = new DeviceRegistrationRequest();
        device.setAuthTokenModel(logIn("Ann", "Lee", "ann@example.com", "secret1"));
        device.setDeviceType(2);
        device.setNotifyToken("push-token");
        DataRepository.getInstance().fetch(device).blockingFirst();
        click(openAccountTab(), R.id.settingsFunc);
        SettingsActivity settings = follow(SettingsActivity.class);

        Object[][] rows = {
                {R.id.editProfileFunc, EditProfileActivity.class},
                {R.id.connectFunc, LinkAccountActivity.class},
                {R.id.proChefFunc, BecomeChefActivity.class},
                {R.id.getStartedFunc, GetStartedActivity.class},
                {R.id.feedbackFunc, FeedbackActivity.class},
        };
        // Taps each row in table order and checks that it opened the activity paired with it.
        for (Object[] row : rows) {
            click(settings, (Integer) row[0]);
            opened((Class<? extends Activity>) row[1]);
        }

        click(settings, R.id.signOutButton);
        // Waits until sign-out has opened a new screen before checking which one.
        waitUntil(ScreenTest::screenOpened);
        opened(LoginActivity.class);
        assertEquals(0, Preferences.getInstance().getLoginResult().getLoginType());
        assertNull(SessionManager.getInstance().getCurrentUser());
        // The device registered above is gone from the server's store.
        assertTrue(server.getStore().all("devices").isEmpty());
    }
}
