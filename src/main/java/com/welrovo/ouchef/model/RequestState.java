/*
 * Three states bound to the ints 0, 1 and 2; each constant registers itself in a shared map, so
 * getLookup().get(2) yields Accepted and an unknown int yields null.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum RequestState {

    BreakOff(0),
    Requested(1),
    Accepted(2);

    private int value;
    /**
     * Must stay without an initializer, since one would run after the constants and replace the
     * map they filled.
     */
    private static HashMap<Integer, RequestState> lookup;

    RequestState(int value) {
        this.value = value;
        getLookup().put(value, this);
    }

    // Lazily created because enum constructors run before static initializers
    public static HashMap<Integer, RequestState> getLookup(){
        if (lookup == null){
            synchronized (RequestState.class){
                if (lookup == null){
                    lookup = new HashMap<>();
                }
            }
        }
        return lookup;
    }

    public int getValue() {
        return value;
    }
}
