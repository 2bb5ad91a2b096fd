/*
 * Starts the camera app so that it writes a full-size photo into a new JPEG in an album folder,
 * then lets callers find and media-scan that file. dispatchTakePicture first checks the storage
 * write permission; if it is missing, it asks for it and returns, so the caller must start again
 * after the grant. All methods share the file path in the static photoPath. Only createImageFile
 * sets it, and getPhotoUri, getPhotoPath and scanFile read whichever file was created last.
 */
package com.welrovo.ouchef.storage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraHelper {

    /**
     * Must follow a successful dispatchTakePicture; while photoPath is still null, new File throws
     * NullPointerException.
     */
    public static Uri getPhotoUri() {
        return Uri.fromFile(new File(photoPath));
    }

    private static Uri getUriForFile(Context context, File fileName) {
        // Builds a content URI through the FileProvider with this authority, so the camera app can
        // write to the file through a granted content URI.
        return FileProvider.getUriForFile(context, "com.welrovo.ouchef.fileprovider", fileName);
    }

    public static void scanFile(Activity activity) {
        // Broadcasts the photo's file URI so the media scanner indexes the new image and galleries
        // can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Logger.t("ActivityUtils").d((Object) photoPath);
        Uri photoUri = Uri.fromFile(new File(photoPath));
        Logger.t("ActivityUtils").d((Object) photoUri.toString());
        intent.setData(photoUri);
        activity.sendBroadcast(intent);
    }

    public static void dispatchTakePicture(Activity activity, int requestCodeCamera) {
        if (!checkStoragePermission(activity)) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider",
                        photoFile);
                Logger.t("ActivityUtils").d((Object) photoURI.toString());
                // The camera app writes the full image to this URI instead of returning a
                // thumbnail, and the result arrives in the activity's onActivityResult under
                // requestCodeCamera.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, photoFile));
                activity.startActivityForResult(takePictureIntent, requestCodeCamera);
            }
        } else {
            Toast.makeText(activity, "Can not use image capture.", Toast.LENGTH_SHORT).show();
        }
    }

    protected static void requestPermission(Activity activity, final String permission, String rationale, final int requestCode) {
        // The rationale dialog appears only after the user has refused once. Its confirm button
        // sends the same request, and its cancel button has no listener, so it just closes the
        // dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showConfirmDialog(activity, "Permission needed", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    },
                    activity.getString(R.string.dialog_confirm),
                    null, activity.getString(R.string.dialog_cancel));
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    protected static void showConfirmDialog(Activity activity, String title, String message,
                                          DialogInterface.OnClickListener okListener, String okString,
                                          DialogInterface.OnClickListener cancelListener, String cancelString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okString, okListener);
        builder.setNegativeButton(cancelString, cancelListener);
        // show both builds and displays the dialog, and the reference is kept in a static field.
        permissionDialog = builder.show();
    }

    private static AlertDialog permissionDialog;

    private static File createImageFile(Activity activity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = getAlbumDir();
        File image = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);

        // The path is set before the camera runs, so it names an empty file until the camera app
        // writes to it.
        photoPath = image.getAbsolutePath();
        Logger.t("ActivityUtils").d((Object) ("createImageFile:" + photoPath));
        return image;
    }

    public static String getPhotoPath() {
        return photoPath;
    }
    static String photoPath;

    private static StorageDirectory storageDir;
    private static File getAlbumDir() {
        // On API 8 and later the public Pictures folder is used, otherwise a dcim folder on
        // external storage; either way the album is named camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            storageDir = new PicturesDirectory();
        } else {
            storageDir = new DcimDirectory();
        }

        File dir = null;
        // When external storage is not mounted, dir stays null and the photo goes to the temp
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = storageDir.getAlbumStorageDir("camera");

            // mkdirs returns false when the folder already exists, so only a false result with no
            // folder counts as a failure and yields null.
            if (dir != null && !dir.mkdirs()) {
                if (!dir.exists()) {
                    Logger.t("CameraSample").d((Object) "failed to create directory");
                    return null;
                }
            }
        }
        if (dir != null) {
            // This second mkdirs only logs its result, which is false for a folder that already
            // exists.
            boolean sdkVer = dir.mkdirs();
            Logger.t("CameraSample").e("getAlbumDir mkdirs：" + sdkVer);
        }


        return dir;
    }

    private static boolean checkStoragePermission(Activity activity) {
        int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the grant, the request goes out with code 9102, which comes back in the
        // activity's onRequestPermissionsResult, and the caller gets false.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "Storage write permission is needed to store files.",
                    9102);
            return false;
        }
        return true;
    }
}
