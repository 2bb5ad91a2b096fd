package com.welrovo.ouchef.model;

import java.util.HashMap;

/**
 * Payment Method definition
 *
 */
public enum PaymentMethod {
    Paypal(0),
    Cash(1);

    // No initializer: it would run after the constants and wipe the map they filled
    private static HashMap<Integer, PaymentMethod> valueMap;

    private int value;

    PaymentMethod(int value) {
        this.value = value;
        // Runs during enum initialization; a duplicate code would overwrite the earlier constant's
        // entry.
        getValueMap().put(value, this);
    }

    /**
     * Only codes 0 and 1 map; get of any other code returns null.
     */
    public static HashMap<Integer, PaymentMethod> getValueMap() {
        if (valueMap == null) {
            synchronized (PaymentMethod.class) {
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
