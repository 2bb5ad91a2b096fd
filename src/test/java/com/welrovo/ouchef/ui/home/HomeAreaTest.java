package com.welrovo.ouchef.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the home area's tests: taps, dialogs, seeded dishes and the device's gallery. */
public abstract class HomeAreaTest extends AppTest {

    /**
     * ButterKnife's click listeners share one "enabled" flag that a posted task sets back; a test
     * that ends right after a tap leaves it off for the next test in the same sandbox. The
     * gallery starts empty.
     */
    @Before
    public void resetSharedState() throws Exception {
        DeviceGallery.IMAGES.clear();
    }

    /** The device's gallery as MediaStore lists it: the image files the test put on the device. */
    public static class DeviceGallery extends ContentProvider {
        static final List<String> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : IMAGES) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A JPEG image file. */
    protected static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Puts a JPEG image on the device, listed by its gallery. */
    protected static File photoOnDevice(String name) throws IOException {
        if (DeviceGallery.IMAGES.isEmpty()) {
            Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        }
        File file = image(name);
        DeviceGallery.IMAGES.add(file.getPath());
        return file;
    }

    /** A dish of the chef's, added through the app's REST layer; returns its id. */
    protected static int addDish(AuthTokenModel chef, String title, double latitude, double longitude) {
        AddDishModel dish = new AddDishModel();
        dish.setAuthTokenModel(chef);
        dish.setDishCategoryId(11);
        dish.setSelectTypeId(1);
        dish.setServesWithId(1);
        dish.setTitle(title);
        dish.setDescription(title + ", home made");
        dish.setPrice(12.5);
        dish.setTotalQuantity(5);
        dish.setRemainingQuantity(5);
        dish.setAvailableDates("-1");
        dish.setPickupTime("10:00-18:00");
        dish.setPickupAddress("Canada Place");
        dish.setLatitude(latitude);
        dish.setLongitude(longitude);
        dish.setDeliveryFee(-1);
        return DataRepository.getInstance().fetch(dish).blockingFirst().getDishId();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest dialog's view with this id, null without such a view. */
    protected static String dialogText(int id) {
        TextView view = dialog() == null ? null : dialog().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static String hint() {
        return dialogText(R.id.contentTextView);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
