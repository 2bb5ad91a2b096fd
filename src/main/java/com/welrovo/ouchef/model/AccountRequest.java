/*
 * Gson request body carrying one JSON field, Account, filled through the setter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AccountRequest {
    @SerializedName("Account")
    private String account;


    public void setAccount(String account) {
        this.account = account;
    }
}
