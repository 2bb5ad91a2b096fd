/*
 * Drives the notifications screen under Robolectric against the server store that HomeAreaTest
 * provides. seed() fills the store through DataRepository with three notifications for Ann: a
 * friendship request from Bob, a special request from Carl and a dish recommendation from Bob,
 * sent in that order. openFromTheBell() reaches the screen the way a user does, through the home
 * feed's bell, and keeps its controller in screen so a test can pause and resume it. list() and
 * row() lay the RecyclerView out before each read, so rows exist as views. The tests then compare
 * what the rows show and open with what the store holds.
 */
package com.welrovo.ouchef.ui.home.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.fcm.MyFirebaseMessagingService;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.requestdetails.RequestDetailsActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The notifications list: each notification opens its screen or is acted on. */
public class NotificationTest extends HomeAreaTest {

    /**
     * Tokens of the three users, set by seed(); ann's id also picks her notifications out of the
     * store.
     */
    private AuthTokenModel ann;
    private AuthTokenModel bob;
    private AuthTokenModel carl;
    /**
     * Set by openFromTheBell(). It is kept as a controller rather than an activity so the push
     * test can pause and resume the same screen.
     */
    private ActivityController<NotificationActivity> screen;

    /** Ann cooks; Bob asks her for friendship, Carl for a special dish, then Bob recommends his dish. */
    private int seed() throws Exception {
        bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        carl = logIn("Carl", "Day", "carl@example.com", "secret3");
        ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        addDish(ann, "Noodles", 1, 1);
        // The friendship request is sent first, so it ends up last in the list, as row 2.
        askFriendship(bob, ann);
        SupportMessageModel request = new SupportMessageModel();
        request.setAuthToken(carl);
        request.setSubject("Birthday cake");
        request.setQuantity(2);
        request.setMessage("Chocolate, for Sunday");
        request.setRequestTime("2026-12-20T10:00:00");
        // blockingFirst() waits for the server's answer, so each notification is stored before the
        // next is sent, and their order is fixed.
        DataRepository.getInstance().fetch(request).blockingFirst();
        // The returned id is what tapping the recommendation row must pass on as dish_id.
        int dish = addDish(bob, "Dumplings", 2, 2);
        DishUsersRequest recommend = new DishUsersRequest();
        recommend.setAuthToken(bob);
        recommend.setDishId(dish);
        // Only Ann is named, so only she gets a notification for the recommendation.
        recommend.setUserIds(Collections.singletonList(ann.getAuthUserId()));
        DataRepository.getInstance().fetch(recommend).blockingFirst();
        return dish;
    }

    /**
     * Sends a friendship request from one user to another, with the request's accepter id naming
     * the receiver. The push test also uses it to add a fourth notification, from Carl.
     */
    private static void askFriendship(AuthTokenModel from, AuthTokenModel to) {
        AcceptOrderRequest request = new AcceptOrderRequest();
        request.setAuthToken(from);
        request.setAccepterId(to.getAuthUserId());
        DataRepository.getInstance().fetch(request).blockingFirst();
    }

    /** The app's start, then the bell on the home feed. */
    private NotificationActivity openFromTheBell(int count) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Home is started with the package's launch intent, as the launcher would start the app.
        HomeActivity home = start(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        tap(home, R.id.notificationAction);
        // setup() takes the started screen through create, start and resume, which begins its load
        // of notifications.
        screen = Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The load is asynchronous, so the list is read only once the adapter holds the expected
        // number of rows.
        waitUntil(() -> list().getAdapter().getItemCount() == count);
        return screen.get();
    }

    private RecyclerView list() {
        RecyclerView list = screen.get().findViewById(R.id.notificationRecyclerView);
        // The list is measured and laid out on a 1080 by 1920 area on each call. A RecyclerView
        // binds no rows before layout, and the rows may change after a load.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only rows that fit the laid-out area can be read.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<JsonObject> notificationsOf(AuthTokenModel user) {
        // Reads the store directly, so the checks see what the server saved rather than what the
        // screen shows.
        return server.getStore().where("notifications", n -> n.get("UserId").getAsInt() == user.getAuthUserId());
    }

    @Test
    public void eachNotificationOpensItsScreenOrIsActedOn() throws Exception {
        int dish = seed();
        NotificationActivity notifications = openFromTheBell(3);
        // Rows come in the reverse of the order seed() sent them: the recommendation is row 0,
        // Carl's request is row 1 and the friendship request is row 2.
        assertEquals(List.of("Bob", "Carl", "Bob"), List.of(text(row(0), R.id.titleTextView), text(row(1), R.id.titleTextView), text(row(2), R.id.titleTextView)));
        assertEquals(notifications.getString(R.string.lb_notify05_recommend_dish), text(row(0), R.id.subTitleTextView));
        assertEquals(notifications.getString(R.string.lb_notify06_special_request), text(row(1), R.id.subTitleTextView));
        assertEquals(notifications.getString(R.string.lb_notify01_friend_request), text(row(2), R.id.subTitleTextView));
        // The friendship request has not been opened yet, so its row has the unread background.
        assertEquals(ContextCompat.getColor(notifications, R.color.msg_unread), ((ColorDrawable) row(2).getBackground()).getColor());

        tap(row(2));
        // Tapping the friendship row shows a dialog that names the sender.
        assertEquals(notifications.getString(R.string.dialog_title_friend_request_accept, "Bob", "Ray"), hint());
        tap(dialog().findViewById(R.id.button2));
        // The friendship is updated through the server, so the store is polled until the change
        // lands. Only after that is the row expected to turn to the read background.
        waitUntil(() -> server.getStore().all("friendships").get(0).get("Status").getAsInt() == 2);
        waitUntil(() -> ((ColorDrawable) row(2).getBackground()).getColor() == ContextCompat.getColor(notifications, R.color.msg_read));

        tap(row(1));
        Intent details = shadowOf(notifications).getNextStartedActivity();
        assertEquals(RequestDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the request and its sender as extras; seed() sends only one
        // request.
        assertEquals(1, details.getIntExtra("request_id", 0));
        assertEquals(carl.getAuthUserId(), details.getIntExtra("sender_id", 0));
        tap(row(0));
        Intent page = shadowOf(notifications).getNextStartedActivity();
        assertEquals(DishPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(dish, page.getIntExtra("dish_id", 0));
        // After the taps, every one of Ann's notifications is read in the store, including the two
        // rows that opened other screens.
        waitUntil(() -> notificationsOf(ann).stream().allMatch(n -> n.get("ReadStatus").getAsInt() == 1));
    }

    @Test
    public void aDeclinedRequestLeavesAndAnAnnouncementShowsItsText() throws Exception {
        seed();
        JsonObject announcement = new JsonObject();
        // Stored directly rather than through DataRepository, with no sender. Because it is
        // inserted last, it becomes row 0.
        announcement.addProperty("UserId", ann.getAuthUserId());
        announcement.addProperty("SenderId", 0);
        announcement.addProperty("Type", 13);
        announcement.addProperty("Option", "Free delivery this weekend");
        announcement.addProperty("ReadStatus", 1);
        announcement.addProperty("LastUpdate", "2026-01-01T00:00:00");
        server.getStore().insert("notifications", "Id", announcement);
        // Four rows now: the announcement above seed()'s three.
        openFromTheBell(4);

        tap(row(0));
        // Tapping an announcement shows its Option text in the dialog.
        assertEquals("Free delivery this weekend", hint());
        // Row 3 is the friendship request; the first button of its dialog is tapped next.
        tap(row(3));
        tap(dialog().findViewById(R.id.button1));
        // The declined request leaves the list, so three rows remain.
        waitUntil(() -> list().getAdapter().getItemCount() == 3);
        // Ann's first stored notification is the friendship request. Declining it stores
        // ReadStatus 2 rather than the 1 that opened notifications get, and the friendship keeps
        // Status 1.
        assertEquals(2, notificationsOf(ann).get(0).get("ReadStatus").getAsInt());
        assertEquals(1, server.getStore().all("friendships").get(0).get("Status").getAsInt());
    }

    @Test
    public void aPushWhileTheListIsOpenShowsOnReturn() throws Exception {
        seed();
        openFromTheBell(3);
        // The screen is paused, so the new row can only show up once it is resumed.
        screen.pause();
        // Stores a fourth notification for Ann before the push announces it.
        askFriendship(carl, ann);
        Map<String, String> data = new HashMap<>();
        data.put("userId", String.valueOf(carl.getAuthUserId()));
        data.put("notifType", "1");
        data.put("notifId", "9");
        // The push is handed to a newly created messaging service, the way a message from the
        // server arrives while the list is in the background.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("fcm", data, null));

        screen.resume();
        waitUntil(() -> list().getAdapter().getItemCount() == 4);
        // Carl's new request, sent last, is now row 0.
        assertEquals("Carl", text(row(0), R.id.titleTextView));
    }
}
