/*
 * Checks that the share screen starts a chooser titled with the share title. The chooser wraps an
 * ACTION_SEND carrying the app's share text, and the screen finishes itself right after.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.accounts.share.ShareFriendActivity;

import org.junit.Test;

/** Share the app with friends, from the Account tab. */
public class ShareFriendTest extends AccountScreenTest {

    @Test
    public void shareTheAppWithFriends() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openAccountTab(), R.id.shareFriendFunc);
        ShareFriendActivity share = follow(ShareFriendActivity.class);

        // The chooser is started as soon as the screen opens, with no tap needed.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(string(R.string.dialog_title_share_friend), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(string(R.string.msg_share_app), send.getStringExtra(Intent.EXTRA_TEXT));
        // The share screen closes at once, leaving only the chooser.
        assertTrue(share.isFinishing());
    }
}
