package com.welrovo.ouchef.utils;

import static org.junit.Assert.assertEquals;

import com.welrovo.ouchef.ui.messages.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;

public class MessageStoreTest {

    @Test
    public void aNewChatMessageIsKeptForItsChatAndReachesTheObserver() {
        MessageStore store = MessageStore.getInstance();
        List<Object> notified = new ArrayList<>();
        Observer chat = (observable, message) -> notified.add(message);
        store.addObserver(chat);
        // as ChatHubService hands on a message the hub sent to room 5
        ChatMessage received = ChatMessage.createReceived("Still available?");
        store.addMessageAndNotify("5", received);
        // as ChatController keeps a message it sent, with no notice
        ChatMessage sent = ChatMessage.createSent("Yes");
        store.addMessage("5", sent);

        assertEquals(List.of(received), notified);
        assertEquals(List.of(received, sent), store.getMessages("5"));
        assertEquals(List.of(), store.getMessages("6"));

        // the chat screen closes (ChatController.unsubscribe)
        store.deleteObserver(chat);
        store.removeMessages("5");
        assertEquals(List.of(), store.getMessages("5"));
    }
}
