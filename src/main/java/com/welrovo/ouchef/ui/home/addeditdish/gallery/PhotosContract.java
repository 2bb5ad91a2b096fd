/*
 * Contract between the photo picker screen and its presenter. The presenter loads photos, tracks
 * which ones are selected and either uploads them or confirms the selection. The view shows the
 * photo list, progress and upload outcome, and returns the final list to the caller.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.app.Activity;

import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface PhotosContract {
    interface PhotoPresenter extends Subscribable {
        void loadPhotos(Activity activity);

        void setPhotoSelected(PhotoDataModel photo, boolean isSelected);

        List<PhotoDataModel> getSelectedPhotos();

        List<PhotoDataModel> uploadPhotos(AuthTokenModel authToken, List<File> files);

        void confirmSelection();
    }

    /**
     * The view receives its presenter through ResultCallback.onResult; the fragment stores it
     * there before using it.
     */
    interface PhotoView extends ResultCallback<PhotoPresenter> {
        void showProgress();

        void finishWithResult(ArrayList<PhotoDataModel> result);

        void showPhotos(List<PhotoDataModel> photos);

        void showUploadResult(boolean isSuccess);

        void hideProgress();

        void showFileNotExist();
    }
}
