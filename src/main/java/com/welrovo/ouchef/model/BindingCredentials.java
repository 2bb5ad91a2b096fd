/*
 * Credentials for one user binding, carried as JSON under the annotated keys: a binding type code
 * plus account, password and OAuth token strings. Callers set the strings that apply to the
 * binding; with a default Gson, strings left null are left out of the JSON.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class BindingCredentials {
    @SerializedName("UserBindingType")
    private int userBindingType;

    @SerializedName("Account")
    private String account;

    /**
     * Has a setter but no getter, so code reads it only by serializing the object.
     */
    @SerializedName("Password")
    private String password;

    @SerializedName("OAuthToken")
    private String oAuthToken;

    public int getUserBindingType() {
        return userBindingType;
    }

    public void setUserBindingType(int userBindingType) {
        this.userBindingType = userBindingType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }
}
