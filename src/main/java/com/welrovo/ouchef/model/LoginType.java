/*
 * Gives each login type a fixed integer code. Each constant is added to one shared
 * code-to-constant map from its own constructor.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum LoginType {
	Unknown(0),
	General(1),
	Google(2),
	Facebook(3);

	private static HashMap<Integer, LoginType> valueMap;

	private int value;

	LoginType(int value) {
		this.value = value;
		// This works because the static map has no initializer. For example, getValueMap().get(3)
		// returns Facebook, and an unknown code returns null.
		getValueMap().put(value, this);
	}

	public static HashMap<Integer, LoginType> getValueMap() {
		if (valueMap == null) {
			synchronized (LoginType.class) {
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
