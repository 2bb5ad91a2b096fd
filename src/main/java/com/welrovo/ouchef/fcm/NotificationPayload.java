/*
 * Reads a push's data map once into typed fields, so the messaging service can pick a target
 * screen and log the type from the same object.
 */
package com.welrovo.ouchef.fcm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Holds the values read by key from remoteMessage.getData().
 */
public class NotificationPayload {
    private int userId;
    private String body;
    private String title;
    private int type;
    private String option;
    private int notificationId;

    public static NotificationPayload fromRemoteMessage(RemoteMessage remoteMessage){
        NotificationPayload model = new NotificationPayload();
        // userId, notifType and notifId go through Integer.parseInt, so a missing or non-numeric
        // value throws NumberFormatException and no payload is returned. body, title and option
        // are copied as-is and can be null.
        model.userId = Integer.parseInt(remoteMessage.getData().get("userId"));

        model.body = remoteMessage.getData().get("body");
        model.title = remoteMessage.getData().get("title");
        model.type = Integer.parseInt(remoteMessage.getData().get("notifType"));
        model.option = remoteMessage.getData().get("option");
        model.notificationId = Integer.parseInt(remoteMessage.getData().get("notifId"));
        return model;
    }

    public NotificationPayload(){

    }

    public int getUserId() {
        return userId;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getOption() {
        return option;
    }

    public int getNotificationId(){return notificationId;}
}
