package com.welrovo.ouchef.utils;

import com.welrovo.ouchef.ui.messages.chat.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Chat messages kept in memory per chat id. Observers are told of each message added with
 * addMessageAndNotify; the message is the notification's argument.
 */
public class MessageStore extends Observable {
    private static final MessageStore INSTANCE = new MessageStore();

    private final Map<String, List<ChatMessage>> messages = new HashMap<>();

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    private MessageStore() {
    }

    public synchronized void addMessage(String chatId, ChatMessage message) {
        List<ChatMessage> list = messages.get(chatId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(chatId, list);
        }
        list.add(message);
    }

    public void addMessageAndNotify(String chatId, ChatMessage message) {
        addMessage(chatId, message);
        setChanged();
        notifyObservers(message);
    }

    /**
     * A copy of the messages kept for the chat id, oldest first; empty for an unknown id.
     */
    public synchronized List<ChatMessage> getMessages(String chatId) {
        List<ChatMessage> list = messages.get(chatId);
        return list == null ? new ArrayList<ChatMessage>() : new ArrayList<>(list);
    }

    public synchronized void removeMessages(String chatId) {
        messages.remove(chatId);
    }
}
