/*
 * Static helpers for the app's screen changes. They start activities with or without task-clearing
 * flags, add or replace a fragment in a container with an immediate commit, and install a toolbar
 * as the action bar with a custom title view.
 */
package com.welrovo.ouchef.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class UiUtils {
    public static void startActivity(Context activity, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }

    public static void startActivityWithFlags(Context activity, Class<?> clazz, int flag) {
        Intent intent = new Intent();
        // NEW_TASK and CLEAR_TASK are always set and flag is OR-ed in, so a flag of 0 behaves like
        // startActivityClearTask.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | flag);
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId) {
        // A null manager or fragment fails here, before any transaction is begun.
        com.bumptech.glide.util.Preconditions.checkNotNull(fm);
        com.bumptech.glide.util.Preconditions.checkNotNull(fragment);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerId, fragment);
        // Because commit is used, calling this after the activity has saved its state throws
        // IllegalStateException.
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerId) {
        com.bumptech.glide.util.Preconditions.checkNotNull(fm);
        com.bumptech.glide.util.Preconditions.checkNotNull(fragment);

        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragments already in containerId before adding this one.
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, int titleResId, int titleViewId) {
        // Both shorter overloads pass homeAsUp as true, so the Up arrow is shown.
        setupToolbar(activity, toolbar, activity.getString(titleResId), titleViewId, true);
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title, int titleViewId) {
        setupToolbar(activity, toolbar, title, titleViewId, true);
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title, int titleViewId,
            boolean homeAsUp) {
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden because the text goes into the toolbar's
            // titleViewId view instead. That id must exist inside the toolbar, or the setText
            // below throws.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        }

        TextView titleView = toolbar.findViewById(titleViewId);
        titleView.setText(title);
    }

    public static void startActivityClearTask(Context activity, Class<?> clazz) {
        Intent intent = new Intent();
        // CLEAR_TASK takes effect only together with NEW_TASK. The pair empties the target task,
        // so the started activity is left alone in it and Back does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }

    /**
     * An instance of clazz already in the task is brought back, and every activity above it is
     * finished.
     */
    public static void startActivityClearTop(Context activity, Class<?> clazz) {
        Intent intent = new Intent();
        // No FLAG_ACTIVITY_SINGLE_TOP is added, so with the default launch mode the existing
        // instance is finished and created again rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }
}
