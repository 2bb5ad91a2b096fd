/*
 * Gives each account state a fixed integer code, and each constant adds itself to one shared
 * code-to-constant lookup map as it is built.
 */
package com.welrovo.ouchef.model;

import java.util.HashMap;

public enum AccountStatus {
	Unknown(0),
	Inactive(1),
	Active(2);

	/**
	 * This field has no initializer because an initializer would run after the constants are built
	 * and replace the map they filled.
	 */
	private static HashMap<Integer, AccountStatus> valueMap;

	private int value;

	AccountStatus(int value) {
		this.value = value;
		getValueMap().put(value, this);
	}

	public static HashMap<Integer, AccountStatus> getValueMap() {
		if (valueMap == null) {
			synchronized (AccountStatus.class) {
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
