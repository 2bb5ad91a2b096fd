/*
 * Gives each search sort choice a fixed integer code, from None at 0 to DishRating at 3. Each
 * constant registers itself in one shared lookup map.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum SearchSortItem {
	None(0),
	Distance(1),
	Price(2),
	DishRating(3);


	private static HashMap<Integer, SearchSortItem> valueMap;

	private int value;

	SearchSortItem(int value) {
		this.value = value;
		// This relies on valueMap having no initializer, so the map filled here survives static
		// initialization. For example, getValueMap().get(2) returns Price.
		getValueMap().put(value, this);
	}

	public static HashMap<Integer, SearchSortItem> getValueMap() {
		if (valueMap == null) {
			synchronized (SearchSortItem.class) {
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
