/*
 * Sets up Ann with one friend and an uploaded picture, opens the app's Account tab and checks what
 * it shows, then taps each menu row and checks which screen it starts. uploadPicture goes through
 * the same multipart call the app uses, so the avatar can load from the server. Ann logs in after
 * Bob, so she is the user the tab shows.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Account tab: name, picture, counts and its menu rows. */
public class AccountTest extends AccountScreenTest {

    /** The user's picture, sent as the app sends it. */
    private static void uploadPicture(AuthTokenModel user) throws Exception {
        // A real 40×40 JPEG in the app's cache directory, so the server gets decodable image
        // bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaType form = MediaType.parse("multipart/form-data");
        Map<String, RequestBody> parts = new HashMap<>();
        // User id and token travel as form parts beside the file part named "file".
        parts.put("userId", RequestBody.create(form, String.valueOf(user.getAuthUserId())));
        parts.put("authTokenString", RequestBody.create(form, user.getAuthTokenString()));
        DataRepository.getInstance().fetchWithHeaders(
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(form, file)), parts).blockingFirst();
    }

    @Test
    public void theAccountTabShowsTheUserAndOpensItsRows() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        // One friendship gives the friend count of 1 below; no items or reviews were made, hence
        // the two zeros.
        befriend(bob, ann);
        uploadPicture(ann);

        HomeActivity home = openAccountTab();

        assertEquals("Ann Lee", accountName(home));
        ImageView avatar = home.findViewById(R.id.accountImgView);
        waitUntil(() -> avatar.getDrawable() instanceof TransitionDrawable); // faded in from the server, not the error icon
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
        // Each row is tapped on the same home screen, one after another; the pairs above map a row
        // id to the screen it must start.
        for (Object[] row : rows) {
            click(home, (Integer) row[0]);
            opened((Class<? extends Activity>) row[1]);
        }
        click(home, R.id.profileFunc);
        Intent profile = opened(ProfileActivity.class);
        // Type 2 with Ann's own id: this row opens her own profile, unlike the type 3 that
        // ConnectionsTest sees for another user.
        assertEquals(2, profile.getIntExtra("type", 0));
        assertEquals(ann.getAuthUserId(), profile.getIntExtra("user_id", 0));

        // A single tap on the switch is expected to leave notifications off in Preferences.
        click(home, R.id.notificationSwitch);
        assertFalse(Preferences.getInstance().isNotificationEnabled());
    }
}
