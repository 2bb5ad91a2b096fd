/*
 * Tests start the home shell under Robolectric, usually after an inherited logIn, and check two
 * things: which tab fragment is visible in the content frame, and which activity the shell starts
 * next. Helpers build the launcher intent and find the one visible tab. Another helper turns a
 * data push into the intent of the notification the push service raises, so a test can start or
 * re-feed the shell with it. Each getNextStartedActivity call takes the next queued started
 * intent, so the calls read the starts in the order they happened.
 */
package com.welrovo.ouchef.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.fcm.MyFirebaseMessagingService;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.accounts.AccountFragment;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.ui.messages.MessageFragment;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.ui.myfoodber.MyWelrovoFragment;
import com.welrovo.ouchef.ui.welcome.WelcomePageActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The home shell: the launcher, its four tabs, the '+' button and the intents that open a chat or a hint. */
public class HomeActivityTest extends HomeAreaTest {

    /**
     * The intent the device launcher sends, so the shell starts as it would from the home screen.
     */
    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Fragments in contentFrame that are not hidden count as the shown tab, and a second one fails
     * the assertion. If none is shown, shown stays null and the getClass call throws.
     */
    private static Class<?> shownTab(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentFrame && !f.isHidden()) {
                assertTrue("one tab at a time", shown == null);
                shown = f;
            }
        }
        return shown.getClass();
    }

    /** Hands a data push to the app's push service and returns the intent its notification opens. */
    private static Intent push(int type, int senderId, String option, int notifId) {
        // Every value travels as a string, as in a data-only push, and the service reads the ids
        // and the type back from this map.
        Map<String, String> data = new HashMap<>();
        data.put("userId", String.valueOf(senderId));
        data.put("notifType", String.valueOf(type));
        data.put("notifId", String.valueOf(notifId));
        data.put("option", option);
        data.put("title", "Ouchef");
        data.put("body", "news");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("fcm", data, null));
        // The saved intent of the newest notification's content PendingIntent is what a tap on
        // that notification would deliver.
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void theFourTabsAndThePlusButton() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        HomeActivity home = start(HomeActivity.class, launcher());
        // A fresh launch lands on the home tab.
        assertEquals(HomeFragment.class, shownTab(home));

        tap(home, R.id.navigation_welrovo);
        assertEquals(MyWelrovoFragment.class, shownTab(home));
        tap(home, R.id.navigation_message);
        assertEquals(MessageFragment.class, shownTab(home));
        tap(home, R.id.navigation_account);
        assertEquals(AccountFragment.class, shownTab(home));
        // Back from another tab returns to the home tab and leaves the shell running. The looper
        // is idled so the posted tab switch runs before the check.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeFragment.class, shownTab(home));
        assertFalse(home.isFinishing());

        tap(home, R.id.plusButton);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddEditDishActivity.class.getName(), add.getComponent().getClassName());
        // The default of -1 tells an absent extra apart from the 0 the plus button puts in.
        assertEquals(0, add.getIntExtra("dish_id", -1));
    }

    @Test
    public void withoutALoginTheWelcomePageOpens() {
        // With nobody logged in, the shell starts the welcome page at once. Back then finishes the
        // shell.
        HomeActivity home = start(HomeActivity.class, launcher());
        assertEquals(WelcomePageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertTrue("back from the welcome page leaves the empty shell", home.isFinishing());
    }

    @Test
    public void turningTheScreenKeepsOneCopyOfEachTab() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        // setup() runs create, start and resume, so recreate tears down a resumed activity, as a
        // rotation would.
        ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class, launcher()).setup();
        tap(running.get(), R.id.navigation_account);
        running.recreate();
        ShadowLooper.idleMainLooper();

        // After recreation the home tab is shown again. Exactly two fragments sit in contentFrame,
        // home and the visited account tab, so restoring did not add duplicates.
        assertEquals(HomeFragment.class, shownTab(running.get()));
        int tabs = 0;
        for (Fragment f : running.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentFrame) tabs++;
        }
        assertEquals("home and account, once each", 2, tabs);
    }

    @Test
    public void aChatPushOpensTheChatOverTheMessageTab() throws Exception {
        // Bob is logged in only to get a real sender id for the push Ann receives.
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        logIn("Ann", "Lee", "ann@example.com", "secret1");

        // Push type 2 starts the shell on the message tab and opens ChatActivity for the sender.
        // Its id and the notification id 7 are passed on as extras.
        HomeActivity home = start(HomeActivity.class, push(2, bob.getAuthUserId(), "", 7));

        assertEquals(MessageFragment.class, shownTab(home));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.getAuthUserId(), chat.getIntExtra("id", 0));
        assertEquals(7, chat.getIntExtra("notify_id", 0));
    }

    @Test
    public void anAnnouncementPushShowsItsText() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");

        // Push type 13 keeps the home tab and shows the push's option text in the hint dialog. The
        // sender id 1 plays no part in the checks.
        HomeActivity home = start(HomeActivity.class, push(13, 1, "Free delivery today", 8));

        assertEquals(HomeFragment.class, shownTab(home));
        assertEquals("Free delivery today", hint());
    }

    @Test
    public void aRunningShellOpensChatsFromPushesAndBroadcasts() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class, launcher()).setup();
        HomeActivity home = running.get();

        // newIntent hands a push to the already running shell, like a notification tap while the
        // app is open. The chat starts with sender 42 and notification 9.
        running.newIntent(push(2, 42, "", 9));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(42, chat.getIntExtra("id", 0));
        assertEquals(9, chat.getIntExtra("notify_id", 0));

        // A local LAUNCH_CHAT broadcast carrying id and notify_id opens the chat too. Idling the
        // main looper lets the receiver run before the next start is read.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("LAUNCH_CHAT").putExtra("id", 43).putExtra("notify_id", 10));
        ShadowLooper.idleMainLooper();
        chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(43, chat.getIntExtra("id", 0));
    }
}
