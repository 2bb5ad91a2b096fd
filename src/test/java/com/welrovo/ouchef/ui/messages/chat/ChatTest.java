/*
 * Covers a chat with Bob as Ann sees it: history loaded from the server, a message received live,
 * a message sent, and the history shown again when the chat is reopened. Bob's side is a HubParty
 * client. Ann's side connects through MyService and the ChatHubService singleton before the chat
 * opens, as the app does after it starts. openChat() goes through ChatActivity.start() and then
 * builds the activity from the intent the host started.
 */
package com.welrovo.ouchef.ui.messages.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.hubs.HubConnection;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.services.ChatHubService;
import com.welrovo.ouchef.services.MyService;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AreaTest {

    /** The chat as a dish page opens it (ChatActivity.start), on the screen. */
    private ActivityController<ChatActivity> openChat(Activity host, int userId) {
        ChatActivity.start(host, userId);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void historySendAndReceiveLive() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        HubParty bobsHub = new HubParty(bob.getAuthUserId());
        // Sent before Ann's chat exists, so it can reach the screen only as history.
        bobsHub.send(bob.getAuthUserId(), ann.getAuthUserId(), "Hi Ann");

        Activity host = host();
        // as after the app's start: MyService has connected the hub before the chat is opened
        MyService.start(host, String.valueOf(ann.getAuthUserId()));
        // The intent that MyService.start() sent is taken from the application and run by hand,
        // since Robolectric does not run started services on its own.
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyService.class, register).create().startCommand(0, 1);
        // Reads the singleton's private connection field to watch its state.
        HubConnection hub = ReflectionHelpers.getField(ChatHubService.getInstance(), "connection");
        waitUntil(() -> hub.getState() == ConnectionState.Connected);
        ActivityController<ChatActivity> chat = openChat(host, bob.getAuthUserId());
        // The header shows Bob's name, and the history shows his earlier message.
        waitUntil(() -> texts(chat.get()).containsAll(Arrays.asList("Bob Ray", "Hi Ann")) && chatEntered());

        bobsHub.send(bob.getAuthUserId(), ann.getAuthUserId(), "Are you there?");
        waitUntil(() -> texts(chat.get()).contains("Are you there?"));

        ((EditText) chat.get().findViewById(R.id.inputEditText)).setText("Yes, here");
        chat.get().findViewById(R.id.sendImgView).performClick();
        // Bob's client records each message it receives as the sender's id, a colon and the text.
        waitUntil(() -> bobsHub.received.contains(ann.getAuthUserId() + ": Yes, here"));
        // the sent message is shown and the input is cleared
        waitUntil(() -> ((EditText) chat.get().findViewById(R.id.inputEditText)).getText().length() == 0
                && texts(chat.get()).contains("Yes, here"));
        chat.pause().stop().destroy();
        bobsHub.stop();

        // A new chat on the same host. The first chat was destroyed, so this one has to load all
        // three messages from the server.
        ChatActivity again = openChat(host, bob.getAuthUserId()).get();
        waitUntil(() -> texts(again).contains("Yes, here"));
        List<String> shown = texts(again);
        // retainAll keeps the screen's order, so the list holds the three messages in the order
        // the screen shows them.
        shown.retainAll(Arrays.asList("Hi Ann", "Are you there?", "Yes, here"));
        assertEquals(Arrays.asList("Hi Ann", "Are you there?", "Yes, here"), shown);
        // Ann's own message is shown in the view for sent messages.
        assertEquals("Yes, here", ((TextView) again.findViewById(R.id.sendContentTextView)).getText().toString());
        // Each message is stored once, including the two sent live.
        assertEquals(3, server.getStore().all("messages").size());
    }
}
