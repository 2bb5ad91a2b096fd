/*
 * Drives the dish add and edit form through whole user flows under Robolectric and checks what the
 * test server stores. The `form` controller is state shared by every helper, so each test calls
 * openForm before using any other helper. Child screens (pickup options, dates, gallery) are built
 * from the intent that a tap started. The form is paused while a child runs, and the child's
 * result comes back through receiveResult before the form resumes, in the same order the OS uses.
 * The tests cover editing an own dish opened from the feed, adding a dish from the plus button,
 * the order in which Done reports a bad field under a controlled Rx clock, and the
 * camera-then-crop photo path with a shadowed package manager.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.storage.CameraHelper;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.home.HomeAreaTest;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotosActivity;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateActivity;
import com.welrovo.ouchef.ui.home.addeditdish.options.OptionPickupActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Adding a dish and editing one's own: the form, photos, category, choices, pickup options. */
public class AddEditDishTest extends HomeAreaTest {

    /**
     * Controller of the form under test. openForm replaces it, and form(), openFrom, backToForm
     * and pickPhoto all read it.
     */
    private ActivityController<AddEditDishActivity> form;

    private AddEditDishActivity form() {
        return form.get();
    }

    /** Opens the form with the intent the app built, and waits for its choices. */
    private void openForm(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, so the form is visible and
        // interactive when this returns.
        form = Robolectric.buildActivity(AddEditDishActivity.class, intent).setup();
        // The tests select spinner entries by index (1 and 2), so both spinners must hold their
        // five choices before anything is selected.
        waitUntil(() -> ((Spinner) form().findViewById(R.id.servesWithSpinner)).getCount() == 5
                && ((Spinner) form().findViewById(R.id.selectTypeSpinner)).getCount() == 5);
    }

    /** Taps the form's view and opens the screen that the tap started, while the form waits. */
    private <T extends Activity> ActivityController<T> openFrom(int id, Class<T> type) {
        tap(form(), id);
        // getNextStartedActivity takes the intent the tap started, so the child screen gets the
        // same extras and component the form sent.
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(form()).getNextStartedActivity()).setup();
        // The form is paused only after the child is set up, the same order as on a device;
        // backToForm later resumes it.
        form.pause();
        return screen;
    }

    /** The screen has finished: the form gets its result (if it asked for one) and comes back. */
    private void backToForm(ActivityController<? extends Activity> screen) {
        // A result is only delivered for a screen that has called finish.
        assertTrue(screen.get().isFinishing());
        // A result is only handed over when the started intent names a component and the screen
        // set a result intent. receiveResult finds the form's request code from that intent. A
        // screen that finishes without result data simply lets the form resume.
        if (screen.getIntent().getComponent() != null && shadowOf(screen.get()).getResultIntent() != null) {
            shadowOf(form()).receiveResult(screen.getIntent(), shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        }
        form.resume();
        // Draining the main looper applies any UI work posted while handling the result before the
        // caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The photo slot list holds one entry per photo plus a trailing empty slot. For example, one
     * picked photo gives two entries, and a dish with two stored photos gives three.
     */
    private RecyclerView photos() {
        return form().findViewById(R.id.photoList);
    }

    /** Picks the device photo for the photo slot through the gallery picker. */
    private void pickPhoto(int slot, String name) throws Exception {
        // The file is put on the device first, so the gallery has a photo to list at position 0.
        photoOnDevice(name);
        tap(photos().findViewHolderForAdapterPosition(slot).itemView);
        // The dialog's buttons depend on the slot. On the trailing empty slot, button1 opens the
        // gallery and button2 the camera. On a filled slot, button1 deletes and button2 replaces
        // from the gallery. In both cases the gallery is reached by this choice.
        tap(dialog().findViewById(slot == photos().getAdapter().getItemCount() - 1 ? R.id.button1 : R.id.button2));
        ActivityController<PhotosActivity> gallery = Robolectric.buildActivity(PhotosActivity.class, shadowOf(form()).getNextStartedActivity()).setup();
        form.pause();
        RecyclerView grid = gallery.get().findViewById(R.id.photosRecyclerView);
        // Robolectric does no layout on its own. Measuring the grid and laying it out at 1080×1920
        // creates its view holders, so findViewHolderForAdapterPosition(0) is not null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        tap(gallery.get(), R.id.toolbarConfirm);
        backToForm(gallery);
    }

    /**
     * Fills every field the Done check looks at, so Done succeeds. The expected values in
     * aNewDishFromThePlusButtonIsStoredWithItsPhoto all trace back to these inputs.
     */
    private void fillTheForm() throws Exception {
        ((EditText) form().findViewById(R.id.titleEdt)).setText("Mapo tofu");
        // The description is edited in a dialog rather than inline: tapping the field opens it,
        // and confirming copies the text back.
        tap(form(), R.id.descriptionEdt);
        ((EditText) dialog().findViewById(R.id.valueEditText)).setText("Silken tofu, chili and pepper");
        tap(dialog().findViewById(R.id.confirmButton));
        ((EditText) form().findViewById(R.id.priceEdt)).setText("9.5");
        ((EditText) form().findViewById(R.id.qtyEdt)).setText("4");

        // The category dialog appears after the tap, so the test waits for its first spinner to
        // exist.
        tap(form(), R.id.categoryTextView);
        waitUntil(() -> dialog().findViewById(R.id.firstCategory) != null);
        ((AppCompatSpinner) dialog().findViewById(R.id.firstCategory)).setSelection(1);
        // Spinner selection listeners run from posted work, so the looper is drained before the
        // second spinner is used. Its entries follow the first spinner's choice.
        ShadowLooper.idleMainLooper();
        ((AppCompatSpinner) dialog().findViewById(R.id.secondCategory)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Confirming writes the two chosen names, joined with " - ", into the category row.
        tap(dialog().findViewById(R.id.confirmButton));
        assertEquals("European - French", text(form(), R.id.categoryTextView));

        // Only the delivery fee (3) is set here; no pickup address is set. That is why the stored
        // dish later has PickupAddress "-1".
        ActivityController<OptionPickupActivity> pickup = openFrom(R.id.pickupLayout, OptionPickupActivity.class);
        tap(pickup.get(), R.id.deliveryLayout);
        ((EditText) dialog().findViewById(R.id.valueEditText)).setText("3");
        tap(dialog().findViewById(R.id.confirmButton));
        // Confirming the pickup screen raises a further confirmation dialog, and the screen
        // finishes only after that dialog is confirmed.
        tap(pickup.get(), R.id.toolbarConfirm);
        tap(dialog().findViewById(R.id.confirmButton));
        backToForm(pickup);

        // The dates screen is confirmed untouched. This keeps its default window, which is stored
        // as "00:00-23:59" with AvailableDates "-1".
        ActivityController<OptionDateActivity> dates = openFrom(R.id.validDateLayout, OptionDateActivity.class);
        tap(dates.get(), R.id.toolbarConfirm);
        backToForm(dates);

        pickPhoto(0, "tofu.jpg");
        // One picked photo plus the trailing empty slot gives 2 entries.
        assertEquals(2, photos().getAdapter().getItemCount());
        ((Spinner) form().findViewById(R.id.selectTypeSpinner)).setSelection(2);
        ((Spinner) form().findViewById(R.id.servesWithSpinner)).setSelection(1);
    }

    /** A photo of the chef's dish, uploaded through the app's REST layer. */
    private static void addPhoto(AuthTokenModel chef, int dishId, File file) {
        // Text fields and the file travel as multipart parts. The file part is named file0 and
        // keeps the file's own name.
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(chef.getAuthUserId())));
        fields.put("authTokenString", RequestBody.create(MediaType.parse("multipart/form-data"), chef.getAuthTokenString()));
        fields.put("DishId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(dishId)));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file0", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // blockingFirst waits for the first response, so the attachment is in the server store
        // before the test continues.
        DataRepository.getInstance().fetchListWithHeaders(Collections.singletonList(part), fields).blockingFirst();
    }

    /**
     * Seeds a dish with two photos on the server, opens it from the home feed, edits it, and
     * checks the stored dish and its attachments.
     */
    @Test
    public void anOwnDishOpensFromTheFeedAndItsEditsAreStored() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        int dishId = addDish(ann, "Noodles", 1, 1);
        addPhoto(ann, dishId, image("first.jpg"));
        addPhoto(ann, dishId, image("second.jpg"));
        // Saves the first stored photo's bytes, so the test can later prove that replacing slot 0
        // overwrote this same file.
        byte[] firstPhoto = server.getStore().file("1.jpg");
        // The gallery lists device photos, which needs read access to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Context app = RuntimeEnvironment.getApplication();
        // Starts home with the package's launch intent, the same way a launcher would.
        HomeActivity home = start(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        RecyclerView feed = home.findViewById(R.id.dishList);
        // The feed needs its one dish, and a measure and layout pass, before its first row has a
        // view holder to tap.
        waitUntil(() -> feed.getAdapter().getItemCount() == 1);
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 600);
        tap(feed.findViewHolderForAdapterPosition(0).itemView);
        openForm(shadowOf(home).getNextStartedActivity());
        // Three entries means two photos plus the empty slot, and a non-empty category row means
        // the dish details have been filled in. The test waits for both before asserting.
        waitUntil(() -> photos().getAdapter().getItemCount() == 3 && text(form(), R.id.categoryTextView).length() > 0);
        photos().measure(0, 0);
        photos().layout(0, 0, 1080, 600);

        assertEquals(form().getString(R.string.toolbar_edit_food), text(form(), R.id.toolbarTitle));
        assertEquals("Noodles", text(form(), R.id.titleEdt));
        assertEquals("12.5", text(form(), R.id.priceEdt));
        assertEquals("5", text(form(), R.id.qtyEdt));
        assertEquals("Asian - Chinese", text(form(), R.id.categoryTextView));
        ((EditText) form().findViewById(R.id.titleEdt)).setText("Noodle soup");
        tap(form(), R.id.editCheckBox);
        ((EditText) form().findViewById(R.id.qtyEdt)).setText("7");
        ActivityController<OptionDateActivity> dates = openFrom(R.id.validDateLayout, OptionDateActivity.class);
        // The seeded dish's window ends at 18:00. Moving the end hour to 20 gives the stored
        // "10:00-20:00", so its start stays 10:00.
        assertEquals("18:00", text(dates.get(), R.id.timeEndTextView));
        tap(dates.get(), R.id.endTimeLayout);
        ((TimePicker) dates.get().findViewById(R.id.timePicker)).setHour(20);
        tap(dates.get(), R.id.toolbarConfirm);
        backToForm(dates);

        // Slot 0 is filled, so this replaces the first photo. The next tap on slot 1 followed by
        // button1 deletes the second photo, leaving one photo plus the empty slot.
        pickPhoto(0, "better.jpg");
        tap(photos().findViewHolderForAdapterPosition(1).itemView);
        tap(dialog().findViewById(R.id.button1));
        assertEquals(2, photos().getAdapter().getItemCount());
        // The count changed, so the list is laid out again before its holders are looked up.
        photos().measure(0, 0);
        photos().layout(0, 0, 1080, 600);
        // Slot 1 is now the trailing empty slot, so pickPhoto reaches the gallery through button1
        // and adds a new photo.
        pickPhoto(1, "extra.jpg");
        tap(form(), R.id.toolbarDone);
        // The success text appears as the dialog hint once the save completes; confirming that
        // dialog sets RESULT_OK.
        waitUntil(() -> form().getString(R.string.msg_edit_dish_success).equals(hint()));
        tap(dialog().findViewById(R.id.confirmButton));
        assertEquals(Activity.RESULT_OK, shadowOf(form()).getResultCode());

        JsonObject dish = server.getStore().all("dishes").get(0);
        assertEquals("Noodle soup", dish.get("Title").getAsString());
        assertEquals(7, dish.get("TotalQuantity").getAsInt());
        // Editing the quantity sets the remaining quantity to the same value (7).
        assertEquals(7, dish.get("RemainingQuantity").getAsInt());
        assertEquals(11, dish.get("DishCategoryId").getAsInt());
        assertEquals("10:00-20:00", dish.get("PickupTime").getAsString());
        List<JsonObject> attachs = server.getStore().all("dishAttachs");
        // Two attachments remain. Id 1 keeps its id and file name but holds new bytes from the
        // replacement. Id 2 is gone after the deletion. Id 3 is the added photo.
        assertEquals(2, attachs.size());
        assertEquals(1, attachs.get(0).get("Id").getAsInt());
        assertFalse(Arrays.equals(firstPhoto, server.getStore().file("1.jpg")));
        assertEquals(3, attachs.get(1).get("Id").getAsInt());
        // The title picture still points to the replaced first photo's file.
        assertEquals("1.jpg", dish.get("TitlePicture").getAsString());
    }

    /**
     * Adds a dish through the plus button with fillTheForm's values and checks every stored field
     * and the title photo.
     */
    @Test
    public void aNewDishFromThePlusButtonIsStoredWithItsPhoto() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Context app = RuntimeEnvironment.getApplication();
        HomeActivity home = start(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        tap(home, R.id.plusButton);
        openForm(shadowOf(home).getNextStartedActivity());
        assertEquals(form().getString(R.string.toolbar_add_food), text(form(), R.id.toolbarTitle));

        fillTheForm();
        tap(form(), R.id.toolbarDone);
        waitUntil(() -> form().getString(R.string.msg_add_dish_success).equals(hint()));
        tap(dialog().findViewById(R.id.confirmButton));
        // Confirming the success dialog finishes the form with RESULT_OK.
        assertTrue(form().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form()).getResultCode());

        JsonObject dish = server.getStore().all("dishes").get(0);
        assertEquals(ann.getAuthUserId(), dish.get("UserId").getAsInt());
        assertEquals("Mapo tofu", dish.get("Title").getAsString());
        assertEquals("Silken tofu, chili and pepper", dish.get("Description").getAsString());
        assertEquals(9.5, dish.get("Price").getAsDouble(), 0);
        assertEquals(4, dish.get("TotalQuantity").getAsInt());
        // 22 is the category id stored for the "European - French" choice made in fillTheForm.
        assertEquals(22, dish.get("DishCategoryId").getAsInt());
        assertEquals(3, dish.get("SelectTypeId").getAsInt());
        assertEquals(2, dish.get("ServesWithId").getAsInt());
        assertEquals(3, dish.get("DeliveryFee").getAsDouble(), 0);
        // The same "-1" the pickup screen returns when no address is set, and "-1" for dates when
        // none were picked.
        assertEquals("-1", dish.get("PickupAddress").getAsString());
        assertEquals("00:00-23:59", dish.get("PickupTime").getAsString());
        assertEquals("-1", dish.get("AvailableDates").getAsString());
        JsonObject photo = server.getStore().all("dishAttachs").get(0);
        assertEquals(dish.get("Id").getAsInt(), photo.get("DishId").getAsInt());
        // The title picture is named after the new attachment's id plus ".jpg".
        assertEquals(photo.get("Id").getAsInt() + ".jpg", dish.get("TitlePicture").getAsString());
    }

    /** Taps Done, then lets the form's one-second click throttle pass. */
    private String done(TestScheduler clock) {
        // Returns the hint this tap produced. It then confirms the dialog away, so the next call
        // reads a fresh hint.
        tap(form(), R.id.toolbarDone);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        String hint = hint();
        tap(dialog().findViewById(R.id.confirmButton));
        return hint;
    }

    @Test
    public void theFormNamesTheFirstMissingOrWrongField() throws Exception {
        // Rx time operators on the computation scheduler now move only when the test advances this
        // clock. The finally block restores the default schedulers for other tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            logIn("Ann", "Lee", "ann@example.com", "secret1");
            // A bare Activity is the caller, so getNextStartedActivity on it yields the intent
            // that AddEditDishActivity.start built.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            AddEditDishActivity.start(home, 5, 0);
            openForm(shadowOf(home).getNextStartedActivity());

            // Each done() call fixes the reported field and expects the next one, which pins the
            // check order: category, title, description, price, quantity, price limit, pickup,
            // photos.
            assertEquals(form().getString(R.string.msg_add_dish_choose_category), done(clock));
            tap(form(), R.id.categoryTextView);
            waitUntil(() -> dialog().findViewById(R.id.firstCategory) != null);
            // Confirming the category dialog with its initial selections is enough to pass the
            // category check.
            tap(dialog().findViewById(R.id.confirmButton));
            assertEquals(form().getString(R.string.msg_add_dish_title_empty), done(clock));
            ((EditText) form().findViewById(R.id.titleEdt)).setText("Mapo tofu");
            assertEquals(form().getString(R.string.msg_add_dish_description_empty), done(clock));
            ((TextView) form().findViewById(R.id.descriptionEdt)).setText("Spicy");
            assertEquals(form().getString(R.string.msg_add_dish_price_empty), done(clock));
            ((EditText) form().findViewById(R.id.priceEdt)).setText("99999.5");
            ((EditText) form().findViewById(R.id.qtyEdt)).setText("0");
            // A quantity of 0 is reported as empty even though the price is already set.
            assertEquals(form().getString(R.string.msg_add_dish_qty_empty), done(clock));
            ((EditText) form().findViewById(R.id.qtyEdt)).setText("2");
            // With quantity 2, the price 99999.5 is refused as too high, while 99999 below passes
            // that check.
            assertEquals(form().getString(R.string.msg_add_dish_price_less_than), done(clock));
            ((EditText) form().findViewById(R.id.priceEdt)).setText("99999");
            assertEquals(form().getString(R.string.msg_add_dish_pickup_empty), done(clock));
            ActivityController<OptionPickupActivity> pickup = openFrom(R.id.pickupLayout, OptionPickupActivity.class);
            tap(pickup.get(), R.id.deliveryLayout);
            ((EditText) dialog().findViewById(R.id.valueEditText)).setText("3");
            tap(dialog().findViewById(R.id.confirmButton));
            tap(pickup.get(), R.id.toolbarConfirm);
            tap(dialog().findViewById(R.id.confirmButton));
            backToForm(pickup);
            assertEquals(form().getString(R.string.msg_photo_list), done(clock));

            // No failed Done attempt reached the server.
            assertTrue(server.getStore().all("dishes").isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * The device's camera app: the package manager answers image captures with it (Robolectric's
     * own lookup needs a newer Guava than the app's 28.0-android).
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class WithCamera extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected ResolveInfo resolveActivity(Intent intent, int flags) {
            // Builds a resolvable camera activity. It is returned only for image-capture intents;
            // every other lookup goes to Robolectric's own shadow.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "Camera";
            camera.activityInfo.applicationInfo = new ApplicationInfo();
            camera.activityInfo.applicationInfo.packageName = "com.example.camera";
            return MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) ? camera : super.resolveActivity(intent, flags);
        }
    }

    /**
     * Takes a photo via the camera and crop flow into the empty first slot, then checks that the
     * slot holds a photo.
     */
    @Test
    @Config(shadows = WithCamera.class)
    public void aCameraPhotoIsCroppedIntoItsSlot() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device's shared storage, with its public picture folder inside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage root becomes the parent of the public pictures folder, so the pictures
        // folder lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AddEditDishActivity.start(home, 5, 0);
        openForm(shadowOf(home).getNextStartedActivity());

        tap(photos().findViewHolderForAdapterPosition(0).itemView);
        // Slot 0 is the empty slot, where button2 starts the camera.
        tap(dialog().findViewById(R.id.button2));
        Intent capture = shadowOf(form()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its photo where the app asked, then answers.
        File shot = image("shot.jpg");
        // REPLACE_EXISTING lets the copy overwrite a file already at the photo path.
        Files.copy(shot.toPath(), new File(CameraHelper.getPhotoPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        form.pause();
        // The camera answers with null data. The form must therefore find the photo through
        // CameraHelper.getPhotoPath, and it starts uCrop from that path.
        shadowOf(form()).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(form()).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(CameraHelper.getPhotoPath())), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Only the X part of the requested crop aspect ratio is checked; it is 1.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        // uCrop writes the cropped photo to the app's output and answers.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(shot.toPath(), new File(output.getPath()).toPath());
        // The cropped file's Uri is returned under UCrop.EXTRA_OUTPUT_URI, where uCrop's result
        // reader looks for it.
        shadowOf(form()).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        form.resume();
        ShadowLooper.idleMainLooper();

        // One cropped photo plus the empty slot gives 2 entries.
        assertEquals(2, photos().getAdapter().getItemCount());
        photos().measure(0, 0);
        photos().layout(0, 0, 1080, 600);
        tap(photos().findViewHolderForAdapterPosition(0).itemView);
        // Tapping slot 0 now offers delete as button1, which the dialog only does for a filled
        // slot.
        assertEquals(form().getString(R.string.dialog_delete), dialogText(R.id.button1));
    }
}
