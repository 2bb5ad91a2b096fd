/*
 * Gson body for creating an account. It carries the account name, password, first and last name, a
 * binding type code and an OAuth token. Each field has both a getter and a setter, so a caller can
 * read back what it set before sending.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest {
    @SerializedName("Account")
    private String account;
    @SerializedName("Password")
    private String password;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    /**
     * This is an int code that is 0 when never set, and it is always sent because it is a
     * primitive.
     */
    @SerializedName("BindingType")
    private int bindingType;
    /**
     * Because Gson uses the SerializedName, the JSON key stays OAuthToken whatever the Java field
     * is called. A null token is omitted under Gson's default settings.
     */
    @SerializedName("OAuthToken")
    private String oAuthToken;

    public String getAccount() {
        return account;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setAccount(String account) {

        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public String getOAuthToken() {
        return oAuthToken;
    }
}
