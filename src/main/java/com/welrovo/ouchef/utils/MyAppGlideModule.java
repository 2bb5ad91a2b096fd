/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide keeps its default
 * settings.
 */
package com.welrovo.ouchef.utils;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
