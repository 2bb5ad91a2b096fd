/*
 * Shows one dish photo, centered at natural size inside a full-size LinearLayout, loaded from a
 * URL set by newInstance. The URL lives in a field, so it is saved to the instance state and read
 * back in onCreate to survive recreation.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseFragment;

/**
 * A fragment which displays an image
 */
public final class ImageFragment extends BaseFragment {
    /**
     * Used as the URL only when neither newInstance nor saved state provided one.
     */
    private String imageUrl = "???";

    public static ImageFragment newInstance(String url) {
        final ImageFragment f = new ImageFragment();
        // Set directly rather than through fragment arguments, which is why onSaveInstanceState
        // must keep it.
        f.imageUrl = url;

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring only when the key exists keeps the newInstance value on first creation.
        if (savedInstanceState != null && savedInstanceState.containsKey("url")) {
            imageUrl = savedInstanceState.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER shows the image unscaled in the middle.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        loadImageThumbnail(imageView, imageUrl, R.drawable.icon_loading);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.addView(imageView);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", imageUrl);
    }
}
