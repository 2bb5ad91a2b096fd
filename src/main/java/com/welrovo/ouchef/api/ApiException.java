/*
 * Carries a failed HTTP call to subscribers: the status code, the raw error body as the message,
 * and the parsed Error object when one was found, otherwise null.
 */
package com.welrovo.ouchef.api;

public class ApiException extends Exception {
    private int errorCode;
    private ApiResponse.ErrorBean error;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, String errorBody, ApiResponse.ErrorBean error){
        this(errorCode, errorBody);
        this.error = error;
    }

    public int getErrorCode(){
        return errorCode;
    }

    public ApiResponse.ErrorBean getError() {
        return error;
    }
}
