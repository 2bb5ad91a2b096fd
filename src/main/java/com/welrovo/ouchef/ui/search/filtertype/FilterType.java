/*
 * Numbers the filter-type screens 1 to 4 and indexes them by number. Each constructor registers
 * its constant in typeMap.
 */
package com.welrovo.ouchef.ui.search.filtertype;

import java.util.HashMap;

public enum FilterType {
    Location(1),
    Date(2),
    Cuisines(3),
    Type(4);

    /**
     * This field has no initializer. Enum constants are built before the other static initializers
     * run, so an initializer would replace the map the constructors had filled.
     */
    private static HashMap<Integer, FilterType> typeMap;

    private int value;

    private FilterType(int value) {
        this.value = value;
        FilterType.getTypeMap().put(value, this);
    }

    public static HashMap<Integer, FilterType> getTypeMap() {
        if (typeMap == null) {
            synchronized (FilterType.class) {
                if (typeMap == null) {
                    typeMap = new HashMap<>();
                }
            }
        }
        return typeMap;
    }

    public int getValue() {
        return value;
    }
}
