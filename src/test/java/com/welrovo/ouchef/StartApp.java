/*
 * Boots the replacement server, points the app's REST layer at it, then drives the launcher
 * activity through Robolectric and reports what ends up on screen. start owns the server for the
 * whole run and stops it in a finally block. show prints the activity, its title and the visible
 * texts through printTexts, then renders the window into a fixed 1080×1920 PNG. Only one redirect
 * is followed: if the launcher starts another activity, that one is built and shown instead.
 */
package com.welrovo.ouchef;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovo.ouchef.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/**
 * The start: runs the app with Robolectric as its host. Starts the replacement server on 127.0.0.1,
 * points the app at it, launches the launcher activity, follows the activity it starts, and prints
 * what the screen shows; writes target/start-screen.png. Run it with the README's start command;
 * the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 0 when ouchef.port is unset or not a number, which is
        // the port AppTest passes.
        ReplacementServer server = new ReplacementServer(Integer.getInteger("ouchef.port", 0));
        server.start();
        // The property is set before initService, the same order AppTest's startServer keeps.
        System.setProperty("ouchef.server", server.url());
        com.welrovo.ouchef.api.DataRepository.getInstance().initService(false);
        try {
            Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The intent the launcher asked to start, or null when it stayed where it was.
            android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Building from the intent itself hands the started activity its extras; a further
                // redirect from this activity is not followed.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            ShadowLooper.idleMainLooper();
            show(activity);
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Exact specs force the window to 1080×1920 whatever its content asks for, so the drawn
        // bitmap is filled edge to edge.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE is skipped together with
     * everything under it. Buttons and edit fields are TextViews, so their labels and contents
     * print too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
