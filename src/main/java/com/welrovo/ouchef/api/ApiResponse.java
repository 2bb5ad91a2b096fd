/*
 * Models an API body as a Result of the caller's type plus an Error object, read from the JSON
 * keys Result and Error. On error replies ApiClient reads only the Error part, whose ErrorCode is
 * separate from the HTTP status.
 */
package com.welrovo.ouchef.api;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("Result")
    private T result;
    @SerializedName("Error")
    private ErrorBean error;

    public T getResult() {
        return result;
    }

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        @SerializedName("ErrorCode")
        private int errorCode;
        @SerializedName("Message")
        private String message;

        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ErrorBean{" +
                    "ErrorCode=" + errorCode +
                    ", Message='" + message + '\'' +
                    '}';
        }
    }
}
