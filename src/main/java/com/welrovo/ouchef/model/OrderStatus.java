package com.welrovo.ouchef.model;

import java.util.HashMap;

/**
 * Order status definition
 *
 */
public enum OrderStatus {
    Unknown(0),
    Created(1),
    Accepted(2),
    Finished(3),
    Canceled(4),
    Refunded(5);

    // No initializer: it would run after the constants and wipe the map they filled
    private static HashMap<Integer, OrderStatus> valueMap;

    private int value;

    OrderStatus(int value) {
        this.value = value;
        // Each constant registers itself while the enum initializes, so codes 0 to 5 are mapped
        // before outside use.
        getValueMap().put(value, this);
    }

    /**
     * Looking up an unmapped code such as 6 returns null.
     */
    public static HashMap<Integer, OrderStatus> getValueMap() {
        if (valueMap == null) {
            synchronized (OrderStatus.class) {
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
