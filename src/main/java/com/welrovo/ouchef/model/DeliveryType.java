/*
 * Two delivery modes with codes 0 and 1, plus a reverse map filled by the constructor;
 * getValueMap().get(1) returns Delivery, and an unlisted code returns null.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum DeliveryType{
    Pickup(0),
    Delivery(1);

    private int value;
    private static HashMap<Integer, DeliveryType> valueMap;

    DeliveryType(int value) {
        this.value = value;
        getValueMap().put(value,this);
    }

    public static HashMap<Integer, DeliveryType> getValueMap(){
        // Lazy creation lets the constructor use the map before static initialization has
        // finished.
        if (valueMap == null) {
            synchronized (DeliveryType.class) {
                if (valueMap == null) {
                    valueMap = new HashMap<Integer, DeliveryType>();
                }
            }
        }
        return valueMap;
    }

    public int getValue() {
        return value;
    }
}
