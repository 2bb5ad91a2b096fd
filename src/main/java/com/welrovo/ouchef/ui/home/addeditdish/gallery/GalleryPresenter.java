/*
 * Drives a photo picker screen. loadPhotos reads the device's external image store, drops rows
 * whose file is missing or cannot be parsed, and hands PhotoDataModel items to the view.
 * setPhotoSelected edits the shared selectedImages list, which getSelectedPhotos, fetchPictures
 * and confirmSelection all return or pass on. uploadPhotos sends one file plus the user id and
 * token as a multipart request through DataRepository and reports progress and the outcome to the
 * view. The constructor registers itself with the view, so the view must exist first.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GalleryPresenter extends BaseSubscriber implements PhotosContract.PhotoPresenter {

    private static final String logTag = "c";
    private final PhotosContract.PhotoView view;
    /**
     * Live selection shared by every caller; the getter returns this same list object, so changes
     * a caller makes show up here.
     */
    private ArrayList<PhotoDataModel> selectedImages = new ArrayList<>();

    public GalleryPresenter(PhotosContract.PhotoView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Only element 0 of panelPhotos is sent; an empty list throws IndexOutOfBoundsException before
     * the view is called.
     */
    private void uploadPicture(final AuthTokenModel authTokenModel, List<File> panelPhotos) {
        File file = new File(panelPhotos.get(0).getAbsolutePath());

        // A missing file is reported to the view, and no request is made.
        if(!file.exists()){
            view.showFileNotExist();
            return;
        }

        // Create the multipart part holding the file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));


        Map<String, String> partMap = new HashMap();
        String authUserId = String.valueOf(authTokenModel.getAuthUserId());

        partMap.put("userId", authUserId);
        partMap.put("authTokenString", authTokenModel.getAuthTokenString());


        // Wrap each text field as a multipart request body
        Set<Map.Entry<String, String>> entrySet = partMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
        Map<String, RequestBody> descriptionMap = new HashMap<>();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();

            RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            descriptionMap.put(entry.getKey(), descriptionBody);

        }


        // Progress shows on subscribe and hides on the first response. delay moves emission onto
        // RxJava's computation scheduler, so observeOn switches back to the main thread before the
        // view is touched. Errors reach onError2 with tag 0.
        addDisposable(DataRepository
                .getInstance()
                .fetchWithHeaders(body, descriptionMap)
                .doOnSubscribe(subscription -> view.showProgress())
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    Logger.t(logTag).d((Object) ("add User Picture success1 " + response));
                    view.hideProgress();
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Logger.t(logTag).d((Object) ("add User Picture success2 " + response));
                    view.showUploadResult(true);
                }, throwable -> view.onError2(throwable, 0)));
    }

    @Override
    public List<PhotoDataModel> getSelectedPhotos() {
        return selectedImages;
    }

    @Override
    public List uploadPhotos(AuthTokenModel authTokenModel, List panelPhotos) {
        // The raw list is passed on unchecked; its first element must be a File or uploadPicture
        // throws ClassCastException.
        return fetchPictures(authTokenModel, panelPhotos);
    }

    @Override
    public void loadPhotos(Activity activity) {
        List<PhotoDataModel> photos = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Reads every column of all external images with no filter or sort, so rows come in the
        // provider's default order.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        // i is the cursor position; it becomes the model's sequence, which setPhotoSelected uses
        // as the photo's identity.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String path = cursor.getString(columnIndex);

            try {
                // Any exception from building the URL, converting it or checking the file skips
                // the row, like a missing file does.
                URL url = new URL("file://" + path);
                File file = new File(url.toURI());
                if (!file.exists()) {
                    Logger.t(logTag).e("ignore path(not exists) =" + path);
                    continue;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.t(logTag).e("ignore path(error) =" + path);
                continue;
            }

            // Ignore paths containing a space.
            if (path.contains(" ")) {
                Logger.t(logTag).e("ignore path(space) =" + path);
                continue;
            }

            PhotoDataModel model = new PhotoDataModel();
            model.setSequence(i);
            // url is lower-cased while filePath keeps the original case, so the two differ for
            // paths with capitals.
            model.setUrl(path.toLowerCase());
            model.setFilePath(path);

            photos.add(model);


        }
        cursor.close();


        view.showPhotos(photos);
    }


    @Override
    public void setPhotoSelected(PhotoDataModel photoDataModel, boolean selected) {
        // Deselect removes only the first entry with the same sequence and ignores a photo that is
        // not in the list. Select appends without checking, so selecting the same photo twice
        // stores it twice.
        if (!selected) {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (photoDataModel.getSequence() == selectedImages.get(i).getSequence()) {
                    selectedImages.remove(i);
                    return;
                }
            }

            return;
        }

        selectedImages.add(photoDataModel);
    }

    public ArrayList<PhotoDataModel> fetchPictures(AuthTokenModel authTokenModel, List<File> panelPhotos) {
        // The upload runs asynchronously, so the returned list is the current selection, not a
        // record of what was uploaded.
        this.uploadPicture(authTokenModel, panelPhotos);

        return selectedImages;
    }

    @Override
    public void subscribe() {
        super.subscribe();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void confirmSelection() {
        view.finishWithResult(selectedImages);
    }
}
