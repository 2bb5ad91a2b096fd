/*
 * Write-only Gson body that pairs the auth token with the current and new password strings. With
 * no getters, the values leave this object only through serialization under the keys
 * CurrentPassword and NewPassword.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest2 {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("CurrentPassword")
    private String currentPassword;
    @SerializedName("NewPassword")
    private String newPassword;

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
