/*
 * Request body that names the chat partner by user id and carries the auth token, sent as JSON
 * under the annotated keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The request containing the chat partner's user id
 *
 */
public class ChatMessageRequest {
    /**
     * The JSON key spells the id as ChatToUserID; 0 when never set.
     */
    @SerializedName("ChatToUserID")
    private int chatToUserId;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public void setChatToUserId(int chatToUserId) {
        this.chatToUserId = chatToUserId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
