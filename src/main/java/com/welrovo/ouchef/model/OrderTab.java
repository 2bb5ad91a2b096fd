package com.welrovo.ouchef.model;

import java.util.HashMap;

/**
 * Order Tab definition
 *
 */
public enum OrderTab {
    Current(0),
    Confirmed(1),
    Past(2);

    // No initializer: it would run after the constants and wipe the map they filled
    private static HashMap<Integer, OrderTab> valueMap;

    private int value;

    OrderTab(int value) {
        this.value = value;
        // Fills the map during class initialization, so codes 0 to 2 are all present before
        // outside use.
        getValueMap().put(value, this);
    }

    /**
     * Unmapped codes, e.g. 3, give null from get.
     */
    public static HashMap<Integer, OrderTab> getValueMap() {
        if (valueMap == null) {
            synchronized (OrderTab.class) {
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
