/*
 * Holds one chat bubble: its direction as an int type, its text and a Calendar time. Each factory
 * fixes the type and either takes a time or stamps the current moment. getFormattedTime renders
 * that time for display in the list.
 */
package com.welrovo.ouchef.ui.messages.chat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 聊天消息
 */
public class ChatMessage {

    /**
     * Day, month and two-digit year, then a 12-hour clock with an AM/PM marker, in US locale. A
     * time of 14:07 prints as 02:07 PM.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yy hh:mm a", Locale.US);

    // 0 = sent, 1 = received
    private int type;
    private String content;
    private Calendar time;

    public ChatMessage(int type, String content, Calendar time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }

    public static ChatMessage createSent(String content) {
        return new ChatMessage(0, content, Calendar.getInstance());
    }

    public static ChatMessage createSentAt(String content, Calendar time) {
        return new ChatMessage(0, content, time);
    }

    public static ChatMessage createReceived(String content) {
        return new ChatMessage(1, content, Calendar.getInstance());
    }

    public static ChatMessage createReceivedAt(String content, Calendar time) {
        return new ChatMessage(1, content, time);
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFormattedTime() {
        // Every message formats through this one shared formatter instead of creating its own.
        return DATE_FORMAT.format(time.getTime());
    }

    @Override
    public String toString() {
        return "ChatDataModel{" +
                "source=" + type +
                ", content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
