package com.welrovo.ouchef.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The screen width less a margin of marginDp on each side; 0 gives the full width.
     */
    public static int getScreenWidth(Activity activity, int marginDp) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels - 2 * (int) dpToPx(marginDp, activity);
    }

    /**
     * The given percentage of the screen width, e.g. 30 of 1080 pixels gives 324.
     */
    public static int percentOfScreen(Activity activity, int percent) {
        return getScreenWidth(activity, 0) * percent / 100;
    }
}
