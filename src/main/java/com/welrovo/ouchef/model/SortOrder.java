/*
 * Gives the two sort directions fixed codes, Ascending at 0 and Descending at 1, and registers
 * each constant in one shared lookup map.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum SortOrder {
	Ascending(0),
	Descending(1);

	private static HashMap<Integer, SortOrder> valueMap;

	private int value;

	SortOrder(int value) {
		this.value = value;
		// Filling the map from the constructor depends on valueMap having no initializer. For
		// example, getValueMap().get(1) returns Descending, and any other code returns null.
		getValueMap().put(value, this);
	}

	public static HashMap<Integer, SortOrder> getValueMap() {
		if (valueMap == null) {
			synchronized (SortOrder.class) {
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
