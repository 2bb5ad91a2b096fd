/*
 * Request body that names one binding by its type code, binding id and email, sent as JSON under
 * the annotated keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class BindingRequest {
    /**
     * Numeric code sent as given; 0 when never set.
     */
    @SerializedName("BindingType")
    private int bindingType;
    @SerializedName("BindingID")
    private String bindingId;
    @SerializedName("Email")
    private String email;

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
