/*
 * Write-only Gson body that updates a user's profile: names, mobile phone, address parts,
 * postcode, birthday and profile text, along with the auth token. Only the birthday can be read
 * back. Any string left unset stays null and is omitted under Gson's default settings.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("Address")
    private String address;
    @SerializedName("Suburb")
    private String suburb;
    @SerializedName("State")
    private String state;
    /**
     * Because the postcode is an int, a postcode string "0800" parsed to int is sent as 800, and
     * an unset postcode is sent as 0.
     */
    @SerializedName("Postcode")
    private int postcode;
    /**
     * The birthday is a plain string, sent exactly as set, with no date parsing or format check
     * here.
     */
    @SerializedName("Birthday")
    private String birthday;
    @SerializedName("Profile")
    private String profile;

    public String getBirthday() {
        return birthday;
    }

    public void setPostcode(int postcode) {
        this.postcode = postcode;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
