package com.welrovo.ouchef.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry points to Glide: request managers tied to a context or a fragment, and the Glide
 * instance for clearing its caches.
 */
public class GlideHelper {

    public static RequestManager getRequestManagerFromContext(Context context) {
        return Glide.with(context);
    }

    public static RequestManager getRequestManagerFromFragment(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static Glide getRequestManager(Context context) {
        return Glide.get(context);
    }
}
