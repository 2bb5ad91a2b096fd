/*
 * Names the integer notification codes carried in push payloads. The messaging service compares
 * payload types against getValue() to route each message.
 */
package com.welrovo.ouchef.fcm;

import java.util.HashMap;

public enum NotificationType {
    Unknown(0),

    RequestFriend(1),
    RequestChatting(2),
    DishRating(3),
    BuyerRating(4),
    RecommendDish(5),
    SpecialRequest(6),
    AcceptFriend(7),
    NewOrder(8),
    AcceptOrder(9),
    CancelOrder(10),
    NewDish(11),
    AvailableDish(12),
    Announcement(13);

    private int value;
    private static HashMap<Integer, NotificationType> typeMap;
    /**
     * Each constant registers itself in the map as it is constructed. The map is created lazily
     * because enum constants are initialized before other static fields, so a field initializer
     * would run too late.
     */
    NotificationType(int value) {
        this.value = value;
        getTypeMap().put(value,this);
    }


    public static NotificationType fromValue(int value) {
        // Returns null for a code with no constant, for example 14.
        return getTypeMap().get(value);
    }

    public static HashMap<Integer,NotificationType> getTypeMap() {
        if(typeMap == null) {
            synchronized(NotificationType.class) {
                if(typeMap == null)
                    typeMap = new HashMap<Integer,NotificationType>();
            }
        }
        return typeMap;
    }

    public int getValue() {
        return value;
    }
}
