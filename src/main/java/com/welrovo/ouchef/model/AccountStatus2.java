/*
 * Defines three account states with fixed integer codes, plus a reverse map that each constant
 * fills while it is being constructed, so a code can be looked up as a state.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum AccountStatus2 {
    Unknown(0),
    Inactive(1),
    Active(2);

    private int value;
    private static HashMap<Integer, AccountStatus2> valueMap;

    AccountStatus2(int value) {
        this.value = value;
        getValueMap().put(value, this);
    }

    public static HashMap<Integer, AccountStatus2> getValueMap() {
        // The map is created here on first call because enum constants are built before any other
        // static initializer runs; a field initializer would come too late and would replace the
        // filled map.
        if (valueMap == null) {
            synchronized (AccountStatus2.class) {
                if (valueMap == null) {
                    valueMap = new HashMap<Integer, AccountStatus2>();
                }
            }
        }
        return valueMap;
    }

    public int getValue() {
        return value;
    }
}
