/*
 * Checks the screen for one special request and its sender, reached in two ways. Before each test
 * Carl sends a request, which gives Ann, who has a dish, a notification in the server store. One
 * test taps that row in the notifications list and follows the intent it starts. The other
 * delivers a push with the notification's id to the messaging service and opens the system
 * notification's content intent. Both tests go through showsTheRequest() and then check in the
 * store that the notification was read.
 */
package com.welrovo.ouchef.ui.home.requestdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.fcm.MyFirebaseMessagingService;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.notification.NotificationActivity;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A special request and its sender, opened from a notification; a chat with the sender. */
public class RequestDetailsTest extends HomeAreaTest {

    private AuthTokenModel carl;
    private AuthTokenModel ann;

    /** Ann cooks; Carl asks the cooks for a birthday cake. */
    @Before
    public void carlAsksForACake() throws Exception {
        carl = logIn("Carl", "Day", "carl@example.com", "secret3");
        ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        addDish(ann, "Noodles", 1, 1);
        SupportMessageModel request = new SupportMessageModel();
        request.setAuthToken(carl);
        request.setSubject("Birthday cake");
        request.setQuantity(2);
        request.setMessage("Chocolate, for Sunday");
        request.setRequestTime("2026-12-20T10:00:00");
        // Waits for the server's reply, so the notification is stored before a test reads it.
        DataRepository.getInstance().fetch(request).blockingFirst();
    }

    private static String value(RequestDetailsActivity details, int button) {
        // Each of these buttons holds its own valueTextView, so the lookup starts at the button to
        // find the right one.
        return ((TextView) details.findViewById(button).findViewById(R.id.valueTextView)).getText().toString();
    }

    private void showsTheRequest(RequestDetailsActivity details) throws Exception {
        // The sender is loaded asynchronously and the name stays empty until then, so the checks
        // wait for it.
        waitUntil(() -> text(details, R.id.nameTextView).length() > 0);
        assertEquals("Carl Day", text(details, R.id.nameTextView));
        assertEquals("Birthday cake", value(details, R.id.requestButton));
        assertEquals("2", value(details, R.id.qtyButton));
        // The date part of the request time is shown with slashes, and the time of day is dropped.
        assertEquals("2026/12/20", value(details, R.id.dateButton));
        assertEquals("Chocolate, for Sunday", text(details, R.id.descTextView));
    }

    private JsonObject notification() {
        // Returns the first stored notification for Ann; in these tests she has only the one from
        // Carl's request.
        return server.getStore().find("notifications", n -> n.get("UserId").getAsInt() == ann.getAuthUserId());
    }

    @Test
    public void theRequestFromTheNotificationsListAndAChatWithItsSender() throws Exception {
        // Started straight from an explicit intent rather than from the bell, since only the row
        // tap is under test.
        NotificationActivity list = start(NotificationActivity.class, new Intent().setClass(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        RecyclerView rows = list.findViewById(R.id.notificationRecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Laid out so the first row has a view to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        RequestDetailsActivity details = start(RequestDetailsActivity.class, shadowOf(list).getNextStartedActivity());

        showsTheRequest(details);
        tap(details, R.id.sendMsgTextView);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with Carl, the sender, as its id extra.
        assertEquals(carl.getAuthUserId(), chat.getIntExtra("id", 0));
        // Opening the request from the list has already marked the notification read.
        assertEquals(1, notification().get("ReadStatus").getAsInt());
    }

    @Test
    public void aPushOpensTheRequestAndMarksItsNotificationRead() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("userId", String.valueOf(carl.getAuthUserId()));
        data.put("notifType", "6");
        data.put("option", "1");
        // The push carries the id of the stored notification, which is the one that must be marked
        // read.
        data.put("notifId", notification().get("Id").getAsString());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("fcm", data, null));
        // The messaging service posts a system notification; the saved intent of its content
        // intent is what a tap on it would start.
        Intent open = shadowOf(shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent).getSavedIntent();

        showsTheRequest(start(RequestDetailsActivity.class, open));
        // The notification is marked read after the screen opens, so the store is polled.
        waitUntil(() -> notification().get("ReadStatus").getAsInt() == 1);
    }
}
