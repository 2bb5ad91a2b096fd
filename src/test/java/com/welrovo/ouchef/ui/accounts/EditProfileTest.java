/*
 * Drives the edit-profile screen end to end against the test server. Each test logs Ann in, opens
 * the screen from the Account tab, changes something, and then reads her user record back from the
 * server's store. Profile fields and the birthday are saved with the toolbar confirm button, which
 * finishes the screen. The address is edited on a second screen whose result is handed back by
 * hand. The picture tests feed the screen a photo from the gallery or the camera, answer its uCrop
 * request with a cropped file, and check that an upload was stored under "pictures/".
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.storage.CameraHelper;
import com.welrovo.ouchef.ui.accounts.editaddress.EditAddressActivity;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Edit profile: the fields, the address, a new picture (gallery or camera, then crop). */
public class EditProfileTest extends AccountScreenTest {

    /**
     * Returns only once the first-name field shows "Ann", so the profile has loaded into the form
     * before a test types over it.
     */
    private EditProfileActivity openEditProfile() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openAccountTab(), R.id.editProfileTextView);
        EditProfileActivity edit = follow(EditProfileActivity.class);
        waitUntil(() -> text(edit, R.id.firstNameEdt).equals("Ann"));
        return edit;
    }

    /**
     * Looks Ann up by the Account field of the stored users, so the result is what the server now
     * holds, not what the screen shows.
     */
    private JsonObject ann() {
        return server.getStore().find("users", u -> u.get("Account").getAsString().equals("ann@example.com"));
    }

    /** Writes a JPEG of the given size, as a camera or uCrop would. */
    private static void writePhoto(File file, int width, int height) throws Exception {
        // The camera and crop paths may point into directories that do not exist yet, so the
        // parent is created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB_8888 bitmap compressed as JPEG at quality 90 gives a small but valid
            // image file; only its size differs between callers.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Answers the crop the screen asked uCrop for with a cropped photo; returns what was uploaded. */
    private byte[] cropAndUpload(EditProfileActivity edit) throws Exception {
        // The crop request's output URI is where the screen expects uCrop to leave its result, so
        // the file is written there before the result is delivered, as uCrop would have done.
        Intent crop = openedForResult(edit, UCropActivity.class);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writePhoto(new File(output.getPath()), 64, 64);
        // receiveResult hands the crop result to the screen's onActivityResult, which is what
        // starts the upload.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Waits for the success message, then checks that it came in the upload-photo dialog and
        // not in some other success dialog.
        waitUntil(() -> dialogText().equals(string(R.string.msg_success)));
        assertEquals(string(R.string.dialog_title_upload_user_photo),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTextView)).getText().toString());
        // Reads the Picture path the server stored and returns that file's bytes, so callers can
        // check that something non-empty was uploaded.
        String picture = ann().get("Picture").getAsString();
        assertTrue(picture.startsWith("pictures/"));
        return server.getStore().file(picture);
    }

    @Test
    public void editTheProfileAndSave() throws Exception {
        EditProfileActivity edit = openEditProfile();

        type(edit, R.id.firstNameEdt, "Anna");
        type(edit, R.id.lastNameEdt, "Lee-Smith");
        type(edit, R.id.mobileEdt, "0400 111 222");
        click(edit, R.id.userNameButton);
        enterInDialog("Home cook from Perth");
        assertEquals("Home cook from Perth", text(edit, R.id.profileTextView));
        click(edit, R.id.birthButton);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so (1990, 4, 17) is 17 May 1990, which is
        // stored below as "1990-05-17T00:00:00".
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the picked date reaches the screen before
        // confirm is tapped.
        ShadowLooper.idleMainLooper();
        // Confirm sends the form; the screen finishing is the sign that the save came back.
        click(edit, R.id.toolbarConfirm);
        waitUntil(edit::isFinishing);

        JsonObject ann = ann();
        assertEquals("Anna", ann.get("FirstName").getAsString());
        assertEquals("Lee-Smith", ann.get("LastName").getAsString());
        assertEquals("0400 111 222", ann.get("MobilePhone").getAsString());
        assertEquals("Home cook from Perth", ann.get("Profile").getAsString());
        assertEquals("1990-05-17T00:00:00", ann.get("Birthday").getAsString());
        // Besides saving, the screen reports RESULT_OK to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void editTheAddress() throws Exception {
        EditProfileActivity edit = openEditProfile();

        click(edit, R.id.addressButton);
        // The address screen is built from the very intent the edit screen started, so it gets the
        // same extras.
        Intent request = openedForResult(edit, EditAddressActivity.class);
        EditAddressActivity address = Robolectric.buildActivity(EditAddressActivity.class, request).setup().get();
        type(address, R.id.addressEdt, "12 Hay Street");
        type(address, R.id.address2Edt, "Perth");
        // The old postcode is deleted, then the new one typed at the cursor.
        EditText postcode = address.findViewById(R.id.postcodeEdt);
        postcode.setText("");
        postcode.getText().insert(postcode.getSelectionStart(), "6000");
        click(address, R.id.stateLayout);
        enterInDialog("WA");
        click(address, R.id.toolbarDone);
        assertTrue(address.isFinishing());
        // Only the address screen's result code is passed back, with no data intent; the saved
        // fields are then checked on the server after confirm.
        shadowOf(edit).receiveResult(request, shadowOf(address).getResultCode(), null);
        click(edit, R.id.toolbarConfirm);
        waitUntil(edit::isFinishing);

        JsonObject ann = ann();
        assertEquals("12 Hay Street", ann.get("Address").getAsString());
        assertEquals("Perth", ann.get("Suburb").getAsString());
        assertEquals("WA", ann.get("State").getAsString());
        // The postcode typed as text "6000" is stored as the number 6000.
        assertEquals(6000, ann.get("Postcode").getAsInt());
    }

    @Test
    public void aNewPictureFromTheGallery() throws Exception {
        // Reading the chosen gallery file needs this permission, so it is granted before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditProfileActivity edit = openEditProfile();
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.jpg");
        writePhoto(chosen, 120, 90);

        click(edit, R.id.userImgView);
        // The gallery pick is started as a chooser; its result carries the picked file's URI as
        // data.
        Intent gallery = openedForResult(edit, Intent.ACTION_CHOOSER);
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

        assertTrue(cropAndUpload(edit).length > 0);
    }

    @Test
    public void aNewPictureFromTheCamera() throws Exception {
        // Writing the camera photo needs this permission, mounted external storage and a public
        // directory, all set up before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A camera activity with an ACTION_IMAGE_CAPTURE filter is registered so the capture
        // intent resolves to something on the test device.
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        EditProfileActivity edit = openEditProfile();

        click(edit, R.id.takeCameraImgView);
        Intent camera = openedForResult(edit, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera result carries no data, so the photo is written beforehand to the path
        // CameraHelper gives, where the screen reads it.
        writePhoto(new File(CameraHelper.getPhotoPath()), 160, 120);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        assertTrue(cropAndUpload(edit).length > 0);
    }
}
