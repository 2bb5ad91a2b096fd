package com.welrovo.ouchef.model;

import java.util.HashMap;

/**
 * Notification read status definition
 *
 */
public enum NotificationReadStatus {
    Unread(0),
    Read(1),
    Deleted(2);

    // No initializer: it would run after the constants and wipe the map they filled
    private static HashMap<Integer, NotificationReadStatus> valueMap;

    private int value;

    NotificationReadStatus(int value) {
        this.value = value;
        // Filled during enum initialization, so codes 0 to 2 are mapped before outside use. A
        // duplicate code would overwrite an earlier entry.
        getValueMap().put(value, this);
    }

    /**
     * get of 3 or any other unmapped code returns null.
     */
    public static HashMap<Integer, NotificationReadStatus> getValueMap() {
        if (valueMap == null) {
            synchronized (NotificationReadStatus.class) {
                if (valueMap == null) {
                    valueMap = new HashMap<>();
                }
            }
        }
        return valueMap;
    }

    public int getValue() {
        return value;
    }

}
