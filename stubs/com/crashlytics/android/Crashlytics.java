// Stand-in for Crashlytics (crash reporting service, not served for support-library builds); not the
// vendor's code. Plain: each reported exception is written to the log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
