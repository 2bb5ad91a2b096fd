/*
 * Read-only Gson model of an inquiry about an order: the user id, subject, quantity, message and
 * request time, returned exactly as parsed.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class OrderInquiry {
    @SerializedName("UserId")
    private int userId;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("Quantity")
    private int quantity;
    @SerializedName("Message")
    private String message;
    /**
     * The request time is kept as the raw JSON string; nothing here parses it or checks its
     * format.
     */
    @SerializedName("RequestTime")
    private String requestTime;

    public int getUserId() {
        return userId;
    }

    public String getSubject() {
        return subject;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestTime() {
        return requestTime;
    }
}
