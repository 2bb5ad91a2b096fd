/*
 * Declares the two halves of the profile editor. The view, implemented by the fragment, receives
 * its presenter through ResultCallback.onResult. The presenter collects edited fields through
 * setters and is started and stopped through Subscribable.
 */
package com.welrovo.ouchef.ui.accounts.editprofile;

import android.app.Activity;

import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.Calendar;

public interface EditProfileContract {

  interface EditProfileView extends ResultCallback<ProfilePresenter> {
    void onProfileSaved();

    void openGallery(Activity activity, int requestCode);

    void showBirthday(Calendar calendar);

    void showUploadedImage(String path);

    void showUploadResult(boolean status);

    void showProfile(UserProfile userProfile);

    void showWaitingDialog();

    void onAddressSaved(UserProfile userProfile);

    void showUploadingDialog();

    void dismissProgress();

    void showFileNotFound();
  }

  /**
   * The fragment calls the first-name, last-name and mobile-phone setters immediately before
   * saveProfile; the profile name and birthday arrive earlier, from their dialogs.
   */
  interface ProfilePresenter extends Subscribable {
    void saveProfile();

    void pickImageFrom(Activity activity, int requestCode);

    void setFirstName(String firstName);

    void setBirthday(Calendar calendar);

    void setLastName(String lastName);

    void setMobilePhone(String phone);

    void openAddressPage();

    void setProfileName(String profileName);

    Calendar getBirthday();
  }
}
