/*
 * Screen that hosts the photo picker. onCreate reads mode, count, photo_id and photo from the
 * launching Intent, passes them to a PhotosFragment as arguments, and builds a GalleryPresenter
 * around that fragment. The fragment's confirm actions set this activity's result, which is
 * delivered to the caller's requestCode.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

import java.util.ArrayList;

public class PhotosActivity extends BaseActivity {
    private GalleryPresenter presenter;

    /**
     * The extras are the ones onCreate reads; the picked photos come back to requestCode.
     */
    public static void start(Activity activity, int requestCode, int mode, int count, String photoId, PhotoDataModel photo) {
        Intent intent = new Intent();
        intent.setClass(activity, PhotosActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("count", count);
        intent.putExtra("photo_id", photoId);
        intent.putExtra("photo", photo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photos_act);
        // A missing mode or count extra falls back to 1, which gives the upload flow and a
        // single-photo limit.
        int mode = getIntent().getIntExtra("mode", 1);
        int imageCount = getIntent().getIntExtra("count", 1);
        String photo_id = getIntent().getStringExtra("photo_id");
        PhotoDataModel photo = getIntent().getParcelableExtra("photo");

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_photos), R.id.toolbarTitle);

        // After a configuration change the fragment manager restores the old fragment, so
        // arguments are only attached when no fragment exists yet.
        PhotosFragment photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (photosFragment == null) {
            photosFragment = PhotosFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("mode", mode);
            bundle.putInt("count", imageCount);
            bundle.putString("photo_id", photo_id);
            bundle.putParcelable("photo", photo);
            photosFragment.setArguments(bundle);
            UiUtils.addFragment(getSupportFragmentManager(), photosFragment, R.id.contentFrame);
        }

        // A new presenter is made on every onCreate, also when the fragment was restored, so the
        // fragment is always paired with a live presenter.
        presenter = new GalleryPresenter(photosFragment);

        // Clears the app-wide list of selected photos each time the screen is created, so choices
        // from an earlier visit are not kept.
        MyApp.getInstance().setSelectedPhotos(new ArrayList<>());
    }
}
