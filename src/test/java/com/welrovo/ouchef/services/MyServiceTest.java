/*
 * Drives the chat service end to end. The home screen's start request is checked, then replayed by
 * hand into a Robolectric service controller, followed by ENTER_ROOM and SEND_MSG commands with
 * rising start ids. A HubParty plays Bob on the hub, so messages are checked in both directions
 * before home is destroyed and the stop request is checked.
 */
package com.welrovo.ouchef.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.messages.chat.ChatMessage;
import com.welrovo.ouchef.utils.MessageStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The home screen starts the chat service, which keeps the user's hub connection until home closes. */
public class MyServiceTest extends AppTest {

    @Test
    public void homeStartsTheServiceThatKeepsTheHubConnectionUntilHomeCloses() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        // Ann logs in last, so hers is the stored login result the home screen registers with.
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        String annId = String.valueOf(ann.getAuthUserId());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), register.getComponent().getClassName());
        assertEquals("REGISTER", register.getAction());
        assertEquals(annId, register.getStringExtra("EXTRA_USER_ID"));

        // Robolectric only records startService calls, so the recorded REGISTER intent is run
        // here, and the later commands go to this same controller.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, register).create().startCommand(0, 1);
        service.withIntent(new Intent("ENTER_ROOM").putExtra("EXTRA_USER_ID", annId)
                .putExtra("EXTRA_TARGET_ID", bob.getAuthUserId())).startCommand(0, 2);
        waitUntil(AppTest::chatEntered);
        HubParty bobsHub = new HubParty(bob.getAuthUserId());
        bobsHub.send(bob.getAuthUserId(), ann.getAuthUserId(), "Dinner at 7?");
        // Bob's message is stored under Bob's id, the id of the conversation partner.
        waitUntil(() -> MessageStore.getInstance().getMessages(String.valueOf(bob.getAuthUserId())).stream()
                .map(ChatMessage::getContent).anyMatch("Dinner at 7?"::equals));

        service.withIntent(new Intent("SEND_MSG").putExtra("EXTRA_MSG", "Yes").putExtra("EXTRA_USER_ID", String.valueOf(bob.getAuthUserId())))
                .startCommand(0, 3);
        // HubParty records calls as "from: text", so Ann's reply shows up prefixed with her id.
        waitUntil(() -> bobsHub.received.contains(annId + ": Yes"));
        bobsHub.stop();

        home.pause().stop().destroy();
        assertEquals(MyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
