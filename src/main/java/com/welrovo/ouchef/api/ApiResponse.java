package com.welrovo.ouchef.api;

import com.google.a.a.c_2;

/**
 * Response envelope: ApiClient emits the result on success and reads the error part from failed
 * bodies.
 */
public class ApiResponse<T> {

    @c_2(a = "Result")
    private T result;
    @c_2(a = "Error")
    private ErrorBean error;

    public T getResult() {
        return result;
    }

    public ErrorBean getError() {
        return error;
    }

    /**
     * toString is what ApiClient logs for a failed response.
     */
    public static class ErrorBean {
        @c_2(a = "ErrorCode")
        private int errorCode;
        @c_2(a = "Message")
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
