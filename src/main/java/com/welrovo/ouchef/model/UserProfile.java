/*
 * Gson model of a user's account and profile record that can copy itself. The copy constructor
 * reads all nineteen fields through their getters, and clone delegates to it, so both routes give
 * the same copy. Setters exist only for the first and last name, mobile phone, address, suburb,
 * state, postcode, birthday and profile text. The remaining fields keep whatever value the JSON or
 * the copy source gave them.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile implements Cloneable {
    @SerializedName("Id")
    private int id;
    @SerializedName("Account")
    private String account;
    @SerializedName("Password")
    private String password;
    @SerializedName("UserRole")
    private String userRole;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Telephone")
    private String telephone;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("Address")
    private String address;
    @SerializedName("Suburb")
    private String suburb;
    @SerializedName("State")
    private String state;
    @SerializedName("Postcode")
    private int postcode;
    @SerializedName("Birthday")
    private String birthday;
    @SerializedName("Profile")
    private String profile;
    @SerializedName("Picture")
    private String picture;
    /**
     * The status, views and rating are plain ints, so each one reads as 0 when its key is missing
     * from the JSON.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("Views")
    private int views;
    @SerializedName("Rating")
    private int rating;
    /**
     * The last update time is kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("LastUpdate")
    private String lastUpdate;

    /**
     * Every field is a primitive or a String, and Strings are immutable, so copying the references
     * gives a copy that later setter calls on either object can't affect. A null argument throws
     * NullPointerException at the first getter call. This is the only constructor declared, so the
     * class has no no-argument constructor, and Gson has to build instances without running one.
     */
    public UserProfile(UserProfile obj) {
        this.id = obj.getId();
        this.account = obj.getAccount();
        this.password = obj.getPassword();
        this.userRole = obj.getUserRole();
        this.firstName = obj.getFirstName();
        this.lastName = obj.getLastName();
        this.telephone = obj.getTelephone();
        this.mobilePhone = obj.getMobilePhone();
        this.address = obj.getAddress();
        this.suburb = obj.getSuburb();
        this.state = obj.getState();
        this.postcode = obj.getPostcode();
        this.birthday = obj.getBirthday();
        this.profile = obj.getProfile();
        this.picture = obj.getPicture();
        this.status = obj.getStatus();
        this.views = obj.getViews();
        this.rating = obj.getRating();
        this.lastUpdate = obj.getLastUpdate();
    }

    public int getId() {
        return id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setPostcode(int postcode) {
        this.postcode = postcode;
    }

    public String getAccount() {
        return account;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The parameter name differs from the field name, but the value goes straight into
     * mobilePhone.
     */
    public void setMobilePhone(String mMobilePhone) {
        this.mobilePhone = mMobilePhone;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getLastName() {
        return lastName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getAddress() {
        return address;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getState() {
        return state;
    }

    public int getPostcode() {
        return postcode;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProfile() {
        return profile;
    }

    public String getPicture() {
        return picture;
    }

    public int getStatus() {
        return status;
    }

    public int getViews() {
        return views;
    }

    public int getRating() {
        return rating;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * This builds the copy through the copy constructor instead of Object.clone, so this body
     * never throws CloneNotSupportedException. Callers must still handle the declared exception
     * and cast the Object result back to UserProfile.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new UserProfile(this);
    }
}
