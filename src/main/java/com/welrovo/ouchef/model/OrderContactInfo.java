/*
 * Contact details for an order as read from JSON: name, address and phone number as strings, plus
 * a cash-payment flag. Gson fills every field, and each has only a getter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * Order Contact Info JSON
 *
 */
public class OrderContactInfo {
    @SerializedName("ContactName")
    private String contactName;
    @SerializedName("ContactAddress")
    private String contactAddress;
    @SerializedName("ContactNumber")
    private String contactNumber;
    /**
     * Takes the default false when the JSON has no CashPay key.
     */
    @SerializedName("CashPay")
    private boolean cashPay;

    public String getContactName() {
        return contactName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * The getter is named getCashPay rather than isCashPay, so callers must use this exact name.
     */
    public boolean getCashPay() {
        return cashPay;
    }
}
