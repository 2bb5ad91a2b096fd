/*
 * Lists four client platforms, each with an integer code, and keeps a reverse map from code to
 * constant that every constant adds itself to during construction.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum ClientPlatform{
    Unknown(0),
    Web(1),
    Android(2),
    IOS(3);

    private int value;
    private static HashMap<Integer, ClientPlatform> valueMap;

    ClientPlatform(int value) {
        this.value = value;
        getValueMap().put(value,this);
    }

    public static HashMap<Integer, ClientPlatform> getValueMap(){
        // Created lazily because the constructors run before any static field initializer would.
        if (valueMap == null) {
            synchronized (ClientPlatform.class) {
                if (valueMap == null) {
                    valueMap = new HashMap<Integer, ClientPlatform>();
                }
            }
        }
        return valueMap;
    }

    public int getValue() {
        return value;
    }
}
