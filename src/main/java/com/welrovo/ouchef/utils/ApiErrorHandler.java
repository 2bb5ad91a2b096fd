package com.welrovo.ouchef.utils;

import android.content.Context;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.welrovo.ouchef.api.ApiException;

/**
 * Turns request errors into a message for the user. A server error shows the message of its
 * error envelope, any other error its own message.
 */
public class ApiErrorHandler {

    public static void handleError(Throwable throwable, Context context) {
        String message = throwable.getMessage();
        if (throwable instanceof ApiException && ((ApiException) throwable).getError() != null) {
            message = ((ApiException) throwable).getError().getMessage();
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows an authentication failure (HTTP 401 or 403) like handleError and returns true; any
     * other error is left to the caller and gives false.
     */
    public static boolean handleAuthError(Throwable throwable, Context context) {
        if (throwable instanceof ApiException) {
            int code = ((ApiException) throwable).getErrorCode();
            if (code == 401 || code == 403) {
                handleError(throwable, context);
                return true;
            }
        }
        return false;
    }

    /**
     * The error code of the server's error envelope, or -1 when the error carries none.
     */
    public static int getErrorCode(Throwable throwable) {
        if (throwable instanceof ApiException && ((ApiException) throwable).getError() != null) {
            return ((ApiException) throwable).getError().getErrorCode();
        }
        return -1;
    }

    public static void logException(Exception e) {
        Crashlytics.logException(e);
    }
}
