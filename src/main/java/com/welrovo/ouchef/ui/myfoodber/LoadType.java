/*
 * Maps integer load codes to LoadType constants: each constant stores its code and adds itself to
 * a shared map while being constructed, so fromCode can look it up.
 */
package com.welrovo.ouchef.ui.myfoodber;

import com.welrovo.ouchef.model.OrderStatus;

import java.util.HashMap;

public enum LoadType {
    Unknown(0),
    Load(1),
    LoadMore(2),
    Refresh(3);
    private static HashMap<Integer, LoadType> valueMap;
    private int code;

    LoadType(int code) {
        this.code = code;
        LoadType.getValueMap().put(this.code, this);
    }

    /**
     * Unmapped codes fall back to Unknown, e.g. fromCode(2) gives LoadMore and fromCode(9) gives
     * Unknown.
     */
    public static LoadType fromCode(int code) {
        LoadType type = getValueMap().get(code);
        return ( type == null) ? Unknown : type;
    }

    // Created lazily because the constants register themselves before static initializers run
    public static  HashMap<Integer, LoadType> getValueMap() {
        if (valueMap == null) {
            synchronized(OrderStatus.class) {
                if (valueMap == null)
                    valueMap = new HashMap<Integer, LoadType>();
            }
        }
        return valueMap;
    }

    public int getCode() {
        return code;
    }
}
