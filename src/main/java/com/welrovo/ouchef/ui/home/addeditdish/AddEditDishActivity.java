/*
 * Runs the add or edit dish screen. onCreate reads a dish id from the launching intent, where 0
 * picks the add title, attaches the form fragment, and builds the presenter with that id and
 * fragment. onActivityResult sends each finished sub-screen result to the presenter or to
 * DishDraft. Camera and storage images first go through startCrop for a square JPEG crop in the
 * cache dir, and that crop comes back to handleCropResult. handleCropResult swaps the cropped file
 * in for the photo last given to setPhoto.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.orhanobut.logger.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.storage.CameraHelper;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotoDataModel;
import com.welrovo.ouchef.ui.home.addeditdish.options.OptionPickupActivity;
import com.welrovo.ouchef.utils.DishDraft;
import com.welrovo.ouchef.utils.UiUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class AddEditDishActivity extends BaseActivity {

    private static final String TAG = AddEditDishActivity.class.getSimpleName();
    private AddEditDishPresenter presenter;
    /**
     * Photo that the next crop result replaces; handleCropResult passes it and its file name to
     * the presenter as the old photo, so setPhoto must run before a crop comes back.
     */
    private PhotoDataModel photo;

    /**
     * Locks the crop frame to 1:1; free-style crop is turned off in applyCropOptions, so the user
     * cannot change the ratio.
     */
    private UCrop applySquareAspect(UCrop uCrop) {
        return uCrop.withAspectRatio(1.0F, 1.0F);
    }

    /**
     * val comes back as requestCode in the caller's onActivityResult; dishId 0 opens the screen in
     * add mode and any other id in edit mode, as onCreate's title choice shows.
     */
    public static void startForResult(Activity context, int val, int dishId) {
        Intent intent = new Intent();
        intent.setClass(context, AddEditDishActivity.class);
        intent.putExtra("dish_id", dishId);
        context.startActivityForResult(intent, val);
    }

    /**
     * Same as startForResult, for the callers that open the dish editor.
     */
    public static void start(Activity context, int val, int dishId) {
        startForResult(context, val, dishId);
    }

    /**
     * Turns the file written by startCrop into a new PhotoDataModel whose url and file path are
     * both the lower-cased absolute path, then has the presenter put it in place of the stored
     * photo; a null output URI is only logged.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            File file = new File(resultUri.getPath());

            Logger.t(TAG).d((Object) new File(resultUri.getPath()).getAbsolutePath());

            PhotoDataModel model = new PhotoDataModel();
            model.setUrl(file.getAbsolutePath().toLowerCase());
            model.setFilePath(file.getAbsolutePath().toLowerCase());

            PhotoDataModel old = this.photo;
            String oldID = old.getFileName();
            presenter.updatePhoto(model, oldID, old);

        } else {
            Logger.d((Object) "cannot_retrieve_cropped_image");
        }
    }

    /**
     * Writes the crop to a new cache file named after the current millisecond time plus .jpg, so
     * each crop gets its own file; the crop screen reports back through onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        Logger.t(TAG).d((Object) ("uri=" + uri.getPath()));
        Logger.t(TAG).d((Object) ("toString=" + uri.toString()));
        Logger.t(TAG).d((Object) ("getName=" + new File(uri.getPath()).getName()));
        Logger.t(TAG).d((Object) ("getAbsolutePath=" + new File(uri.getPath()).getAbsolutePath()));
        String destinationFileName = System.currentTimeMillis() + ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = applySquareAspect(uCrop);
        uCrop = applyCropOptions(uCrop);

        uCrop.start(AddEditDishActivity.this);
    }

    /**
     * Output is JPEG at quality 50, with the bottom controls hidden, so the user can only move and
     * zoom inside the fixed square frame.
     */
    private UCrop applyCropOptions(@NonNull UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ContextCompat.getColor(this, android.R.color.white));
        options.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.bluish));
        return uCrop.withOptions(options);
    }

    public void setPhoto(PhotoDataModel photo) {
        this.photo = photo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {

        Logger.t(TAG).d((Object) ("onActivityResult code=" + requestCode + ", result=" + resultCode));

        // Only RESULT_OK is handled; cancelled results go straight to super, and unmatched request
        // codes fall through the switch untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // photos picked
                    // Picker results without a "list" extra are ignored.
                    if (dataIntent.hasExtra("list")) {
                        // mode 3: a single existing photo is being replaced
                        if (dataIntent.getIntExtra("mode", 0) == 3) {
                            PhotoDataModel oldPhoto = dataIntent.getParcelableExtra("photo");
                            List<PhotoDataModel> newPhotos = dataIntent.getParcelableArrayListExtra("list");
                            Logger.t(TAG).d((Object) ("MODE_EDIT_DISH code=" + oldPhoto.toString() + ", result=" + resultCode));
                            // Only the first picked photo replaces the old one; a null or empty
                            // list does nothing.
                            if (newPhotos != null && newPhotos.size() > 0) {
                                presenter.updatePhoto(newPhotos.get(0), dataIntent.getStringExtra("photo_id"), oldPhoto);
                            }
                        } else {
                            List<PhotoDataModel> photos = dataIntent.getParcelableArrayListExtra("list");
                            if (photos != null && photos.size() > 0) {
                                // Outside mode 3 the whole picked list goes to the presenter,
                                // again only when it is non-empty.
                                presenter.setPhotos(photos);
                            }
                        }
                    }
                    break;

                case 3: // pickup options
                    // Pickup options are written into the shared DishDraft singleton, not passed
                    // through the presenter.
                    DishDraft.getInstance().setOptions(OptionPickupActivity.fromIntent(dataIntent));
                    break;

                case 4:

                    break;

                case 6: // camera capture

                    // A null photo path means no captured file can be found; the event is logged
                    // with SDK level, maker and model, and the method returns without reaching
                    // super.onActivityResult.
                    if (CameraHelper.getPhotoPath() == null) {
                        Answers.getInstance().logCustom(new CustomEvent("crash by capture")
                                .putCustomAttribute("os", Build.VERSION.SDK_INT)
                                .putCustomAttribute("device", Build.MANUFACTURER)
                                .putCustomAttribute("model", Build.MODEL));
                        return;

                    } else {
                        CameraHelper.scanFile(this);
                        Uri resultUri = CameraHelper.getPhotoUri();
                        // Cropping starts only when CameraHelper yields a URI; otherwise the
                        // result is dropped.
                        if (resultUri != null) {
                            startCrop(resultUri);
                        }
                    }
                    break;

                case 8: // image picked from storage

                    if (dataIntent.getData() == null) {
                        Logger.d("cannot retrieve selected image", new Object[0]);
                    } else {
                        startCrop(dataIntent.getData());
                    }
                    break;

                case UCrop.REQUEST_CROP:

                    // Cropped output from startCrop lands here.
                    handleCropResult(dataIntent);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_dish_act);
        // 0 serves as both the default when the extra is missing and the add-mode value.
        int dishId = getIntent().getIntExtra("dish_id", 0);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                getString(dishId == 0 ? R.string.toolbar_add_food : R.string.toolbar_edit_food),
                R.id.toolbarTitle);

        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when contentFrame is empty; the presenter is rebuilt every time around whichever
        // fragment is found.
        AddEditDishFragment fragment = (AddEditDishFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = AddEditDishFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new AddEditDishPresenter(dishId, fragment);
    }
}
