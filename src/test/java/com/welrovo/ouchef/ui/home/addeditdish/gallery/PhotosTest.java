/*
 * Runs the device photo picker from its two callers. Opened from a dish form photo slot, it
 * returns the picked file in its result intent, and the form adds it as a slot. Opened through
 * PhotosActivity.start in the second test, confirming uploads the picked photo as the user's
 * picture and finishes with RESULT_OK. grid lays out the picker's grid so pick can tap view
 * holders by position.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The device photo picker: a grid of the device's photos, one or several picked. */
public class PhotosTest extends HomeAreaTest {

    /**
     * Measuring and laying out at 1080×1920 creates the view holders that pick looks up. Each call
     * lays the grid out again.
     */
    private static RecyclerView grid(PhotosActivity picker) {
        RecyclerView grid = picker.findViewById(R.id.photosRecyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static void pick(RecyclerView grid, int position) {
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void thePickedDevicePhotoGoesBackToTheDishForm() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        // Listing device photos needs read access to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        photoOnDevice("one.jpg");
        File two = photoOnDevice("two.jpg");
        // Three files are placed, but the grid later holds only two items.
        photoOnDevice("with space.jpg");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AddEditDishActivity.start(home, 5, 0);
        AddEditDishActivity form = start(AddEditDishActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView slots = form.findViewById(R.id.photoList);
        tap(slots.findViewHolderForAdapterPosition(0).itemView);
        tap(dialog().findViewById(R.id.button1));
        Intent open = shadowOf(form).getNextStartedActivity();

        PhotosActivity picker = start(PhotosActivity.class, open);
        // The form asked for photos for a single slot, so the picker's limit is 1.
        assertEquals("You can choose up to 1 photos", text(picker, R.id.photoTitle));
        RecyclerView grid = grid(picker);
        assertEquals(2, grid.getAdapter().getItemCount());
        pick(grid, 0);
        // With a limit of 1, picking position 1 moves the selection off position 0, as the next
        // two checks show.
        pick(grid, 1);
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.isSelected());
        assertTrue(!grid.findViewHolderForAdapterPosition(0).itemView.isSelected());
        tap(picker, R.id.toolbarConfirm);

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(3, result.getIntExtra("mode", 0));
        List<PhotoDataModel> picked = result.getParcelableArrayListExtra("list");
        assertEquals(1, picked.size());
        // Position 1 is two.jpg, and only its path is returned.
        assertEquals(two.getPath(), picked.get(0).getFilePath());
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, result);
        // The form shows the returned photo plus its empty slot.
        assertEquals(2, slots.getAdapter().getItemCount());
    }

    @Test
    public void inUploadModeThePickedPhotoBecomesTheUsersPicture() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        photoOnDevice("me.jpg");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotosActivity.start(caller, 2, 1, 1, null, null);
        ActivityController<PhotosActivity> running = Robolectric.buildActivity(PhotosActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PhotosActivity picker = running.get();

        photoOnDevice("later.jpg");
        // Pausing and resuming the picker relists the device photos, so a file added after opening
        // appears.
        running.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("a photo taken meanwhile shows on return", 2, ((RecyclerView) picker.findViewById(R.id.photosRecyclerView)).getChildCount());

        pick(grid(picker), 0);
        tap(picker, R.id.toolbarConfirm);
        // The upload finishes asynchronously; success is known once its message appears as the
        // dialog hint.
        waitUntil(() -> picker.getString(R.string.msg_success).equals(hint()));
        tap(dialog().findViewById(R.id.confirmButton));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        JsonObject user = server.getStore().find("users", u -> u.get("Id").getAsInt() == ann.getAuthUserId());
        // The stored picture path is "pictures/", the user's id and "-", followed by a further
        // part.
        assertTrue(user.get("Picture").getAsString().startsWith("pictures/" + ann.getAuthUserId() + "-"));
    }
}
