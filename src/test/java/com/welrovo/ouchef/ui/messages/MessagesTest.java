/*
 * Tests the home screen's Messages tab against the server and HubParty, a second chat client that
 * sends as Bob and as Cat. twoConversations() leaves Ann with two conversations whose last
 * messages are a second apart. messagesTab() opens the tab, and list() reads the texts of the
 * tab's message list from the top down. One test covers the order, the search and opening a chat.
 * The other covers pull to refresh and the reload when the home screen comes back from a chat.
 */
package com.welrovo.ouchef.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessagesTest extends AreaTest {

    private AuthTokenModel ann, bob, cat;

    /** Bob and then Cat write to Ann through the hub; Ann is the app's user. */
    private void twoConversations() throws Exception {
        bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        cat = logIn("Cat", "Poe", "cat@example.com", "secret3");
        ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        // One client connected with Bob's id also sends Cat's message, because send names both the
        // sender and the receiver.
        HubParty hub = new HubParty(bob.getAuthUserId());
        hub.send(bob.getAuthUserId(), ann.getAuthUserId(), "Hi from Bob");
        Thread.sleep(1100); // the next message is a second newer
        hub.send(cat.getAuthUserId(), ann.getAuthUserId(), "Hi from Cat");
        hub.stop();
    }

    /** The launcher with the Messages tab tapped. */
    private ActivityController<HomeActivity> messagesTab() {
        // setup() runs create, start and resume before the tab is tapped.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.navigation_message).performClick();
        return home;
    }

    private static View tab(HomeActivity home) {
        // Finds the first MessageFragment among the home screen's fragments; get() throws if the
        // tab was never shown.
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).findFirst().get().getView();
    }

    private static List<String> list(HomeActivity home) {
        return texts(tab(home).findViewById(R.id.messageList));
    }

    @Test
    public void listSearchAndOpenAChat() throws Exception {
        twoConversations();
        HomeActivity home = messagesTab().get();
        // Waits for the asynchronous load before the rows are read.
        waitUntil(() -> list(home).contains("Bob Ray"));
        List<String> rows = list(home);
        // Cat wrote last, so her conversation is listed above Bob's; each row also shows its last
        // message.
        assertTrue(rows.indexOf("Cat Poe") < rows.indexOf("Bob Ray"));
        assertTrue(rows.contains("Hi from Bob"));

        ((EditText) home.findViewById(R.id.searchEditText)).setText("Cat");
        // Typing Cat's name filters the list: Bob's row leaves and Cat's last message stays.
        waitUntil(() -> !list(home).contains("Bob Ray"));
        assertTrue(list(home).contains("Hi from Cat"));

        ((RecyclerView) home.findViewById(R.id.messageList)).getChildAt(0).performClick();
        // Child 0, clicked above, is Cat's row, the only one left after the filter; her chat is
        // started for a result.
        Intent chat = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(cat.getAuthUserId(), chat.getIntExtra("id", 0));
    }

    @Test
    public void pullToRefreshAndReturnFromAChatReload() throws Exception {
        twoConversations();
        ActivityController<HomeActivity> home = messagesTab();
        waitUntil(() -> list(home.get()).contains("Hi from Cat"));

        HubParty hub = new HubParty(bob.getAuthUserId());
        // Bob's new message shows up only after the pull, which is how the test shows that the
        // refresh reloads the list.
        hub.send(bob.getAuthUserId(), ann.getAuthUserId(), "Still there?");
        pullToRefresh(tab(home.get()).findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> list(home.get()).contains("Still there?"));

        ((RecyclerView) home.get().findViewById(R.id.messageList)).getChildAt(0).performClick();
        // The home screen is paused and stopped before the chat is set up, as when it leaves the
        // foreground.
        home.pause().stop();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(home.get()).getNextStartedActivityForResult().intent).setup();
        // Both the history and chatEntered() are awaited before Bob sends again.
        waitUntil(() -> texts(chat.get()).contains("Still there?") && chatEntered());
        hub.send(bob.getAuthUserId(), ann.getAuthUserId(), "Bye now");
        waitUntil(() -> texts(chat.get()).contains("Bye now"));
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        hub.stop();
        // The stopped home screen has not reloaded, so the message received in the chat is not yet
        // in its list.
        assertFalse(list(home.get()).contains("Bye now"));

        // Restarting and resuming the home screen reloads the list, which now holds the chat's
        // last message.
        home.restart().resume();
        waitUntil(() -> list(home.get()).contains("Bye now"));
    }
}
