package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.connections.WelrovoConnectionActivity;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.accounts.sellsetting.SellSettingsActivity;
import com.welrovo.ouchef.ui.accounts.settings.SettingsActivity;
import com.welrovo.ouchef.ui.accounts.share.ShareFriendActivity;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.home.notification.NotificationActivity;

import org.junit.Test;

/** The Account tab: name, picture, counts and its menu rows. */
public class AccountTest extends AccountScreenTest {

    @Test
    public void theAccountTabShowsTheUserAndOpensItsRows() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        befriend(bob, ann);

        HomeActivity home = openAccountTab();

        assertEquals("Ann Lee", text(home, R.id.nameTextView));
        assertEquals("0", text(home, R.id.itemNumberTxv));
        assertEquals("0", text(home, R.id.reviewNumberTxv));
        assertEquals("1", text(home, R.id.friendNumberTxv));
        Object[][] rows = {
                {R.id.editProfileTextView, EditProfileActivity.class},
                {R.id.settingsFunc, SettingsActivity.class},
                {R.id.connectFunc, WelrovoConnectionActivity.class},
                {R.id.sellSettingsFunc, SellSettingsActivity.class},
                {R.id.shareFriendFunc, ShareFriendActivity.class},
                {R.id.notificationFunc, NotificationActivity.class},
        };
        for (Object[] row : rows) {
            click(home, (Integer) row[0]);
            opened((Class<? extends Activity>) row[1]);
        }
        click(home, R.id.profileFunc);
        Intent profile = opened(ProfileActivity.class);
        assertEquals(2, profile.getIntExtra("type", 0));
        assertEquals(ann.getAuthUserId(), profile.getIntExtra("user_id", 0));

        click(home, R.id.notificationSwitch);
        assertFalse(Preferences.getInstance().isNotificationEnabled());
    }
}
