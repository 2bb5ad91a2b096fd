/*
 * Hosts the profile editor: onCreate adds the editing fragment and builds the presenter around it,
 * and onActivityResult receives each result started from this screen or its fragment. Camera
 * results (request 6) and gallery results (request 8) become a Uri that is cropped to a square
 * JPEG in the cache directory. The crop result is compressed, and its first file is uploaded as
 * the avatar through the presenter. Requests 1 and 2 only refresh presenter state, and any result
 * other than RESULT_OK is ignored.
 */
package com.welrovo.ouchef.ui.accounts.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import io.reactivex.Flowable;

import com.orhanobut.logger.Logger;
import com.crashlytics.android.answers.CustomEvent;
import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.storage.CameraHelper;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

public class EditProfileActivity extends BaseActivity {

  private static final String TAG = "EditProfileActivity";

  private EditProfilePresenter presenter;

  /**
   * Forces a 1:1 crop so the avatar is always square.
   */
  private UCrop applySquareAspectRatio(UCrop uCrop) {
    return uCrop.withAspectRatio(1f, 1f);
  }

  /**
   * The type doubles as the request code, so the caller's onActivityResult gets it back as
   * requestCode; it is also stored under the "type" extra.
   */
  public static void start(Activity activity, int type) {
    Intent intent = new Intent();
    intent.setClass(activity, EditProfileActivity.class);
    intent.putExtra("type", type);
    activity.startActivityForResult(intent, type);
  }

  /**
   * Reads the cropped file Uri from the crop result; a null Uri means the result carried no
   * output, and that case is only logged.
   */
  private void handleCropResult(Intent result) {
    final Uri resultUri = UCrop.getOutput(result);
    if (resultUri != null) {
      // Luban get() compresses on the calling thread and can throw IOException, caught below; only
      // files.get(0) reaches uploadAvatar, together with the stored login result.
      try {
        // Compress the cropped image, then upload the first compressed file
        Flowable.fromIterable(top.zibin.luban.Luban.with(this)
            .load(new File(resultUri.getPath()))
            .get()).toList()
            .subscribe(
                files -> presenter.uploadAvatar(Preferences.getInstance().getLoginResult(), files.get(0)),
                Throwable::printStackTrace
            );
      } catch (IOException e) {
        e.printStackTrace();
      }

    } else {
      Logger.d("missing UCrop data.", new Object[0]);
    }
  }

  private void startCrop(Uri uri) {
    // With a fixed name, every crop overwrites the same cache file, user.jpg.
    String destinationFileName = "user";
    destinationFileName += ".jpg";
    applyCropOptions(
            applySquareAspectRatio(
                    UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
            )
    )
            .start(this);
  }

  /**
   * JPEG at quality 50 keeps the uploaded file small. Bottom controls are hidden and freestyle
   * cropping is off, so the user cannot change the square ratio set by applySquareAspectRatio.
   */
  private UCrop applyCropOptions(UCrop uCrop) {
    UCrop.Options uCropOptins = new UCrop.Options();
    uCropOptins.setCompressionFormat(Bitmap.CompressFormat.JPEG);
    uCropOptins.setCompressionQuality(50);



    uCropOptins.setHideBottomControls(true);
    uCropOptins.setFreeStyleCropEnabled(false);
    uCropOptins.setToolbarColor(ContextCompat.getColor(this, android.R.color.white));
    uCropOptins.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
    uCropOptins.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.bluish));
    return uCrop.withOptions(uCropOptins);
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger
        .t(TAG)
        .d((Object) ("onActivityResult code=" + requestCode + ", result=" + resultCode));
    if (resultCode == Activity.RESULT_OK) {

      // Code 2 is the request the fragment uses to open the address editor after storing the
      // profile in MyApp, so the presenter copies that stored profile back.
      if (requestCode == 1) {
        presenter.resetFirstLoad();
        return;
      } else if (requestCode == 2) {
        presenter.copyProfileFields(MyApp.getInstance().getUserProfile());
        return;
      }
      Uri uri;
      // The fragment starts the camera with code 6 and the gallery with code 8 against this
      // activity, so both results land here.
      switch (requestCode) {
        // photo taken with the camera
        case 6:
          // A missing photo path is reported as a custom analytics event with SDK level,
          // manufacturer and model, and no crop starts.
          if (CameraHelper.getPhotoPath() == null) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("crash by capture")
                .putCustomAttribute("os", Build.VERSION.SDK_INT)
                .putCustomAttribute("device", Build.MANUFACTURER)
                .putCustomAttribute("model", Build.MODEL));
            return;
          }
          CameraHelper.scanFile(this);
          if (CameraHelper.getPhotoUri() == null) return;
          uri = CameraHelper.getPhotoUri();
          break;
        // picture chosen from the gallery
        case 8:
          if (data.getData() == null) {
            Logger.d("select picture fail", new Object[0]);
            return;
          }
          uri = data.getData();
          break;
        // The cropper launched by startCrop reports back under this code.
        case UCrop.REQUEST_CROP:
          handleCropResult(data);
          return;
        default:
          return;
      }
      // Reached only from cases 6 and 8, so uri is always assigned.
      startCrop(uri);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_profile_act);

    UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
        getString(R.string.toolbar_edit_profile),
        R.id.toolbarTitle);

    // After recreation the fragment manager already holds the fragment, so a new one is added only
    // when none is found; the presenter is rebuilt either way.
    EditProfileFragment fragment =
        (EditProfileFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (fragment == null) {
      fragment = EditProfileFragment.newInstance();
      UiUtils.addFragment(
          getSupportFragmentManager(), fragment, R.id.contentFrame
      );
    }
    presenter = new EditProfilePresenter(fragment);
  }
}
