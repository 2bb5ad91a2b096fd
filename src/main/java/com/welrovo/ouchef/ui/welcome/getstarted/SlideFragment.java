/*
 * Shows one walkthrough slide made of an icon and a line of text. newInstance sets the two values
 * directly on the fragment, onSaveInstanceState writes them to the bundle, and onCreate reads them
 * back, so a slide recreated by the system keeps its content. onViewCreated then loads the icon
 * through Glide and sets the text.
 */
package com.welrovo.ouchef.ui.welcome.getstarted;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.utils.GlideHelper;

public final class SlideFragment extends Fragment {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.content)
    TextView content;
    /**
     * These defaults remain only if the fragment is created without newInstance and has no saved
     * state.
     */
    private int iconResId = 0;
    private String contentText = "???";

    /**
     * Instantiates new SlideFragment
     *
     * @param iconResId   - icon resource Id
     * @param contentText - text content
     * @return - instance of SlideFragment
     */
    public static SlideFragment newInstance(int iconResId, String contentText) {
        // The values are plain fields, not fragment arguments, so they survive recreation only
        // through the save and restore pair below.
        SlideFragment f = new SlideFragment();
        f.iconResId = iconResId;
        f.contentText = contentText;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own; a missing key leaves that field at its current value.
        if (savedInstanceState != null && savedInstanceState.containsKey("SlideFragment:Icon")) {
            this.iconResId = savedInstanceState.getInt("SlideFragment:Icon");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("SlideFragment:Content")) {
            this.contentText = savedInstanceState.getString("SlideFragment:Content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.get_started, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These key strings must match the ones read in onCreate, or the restored slide falls back
        // to its defaults.
        outState.putInt("SlideFragment:Icon", iconResId);
        outState.putString("SlideFragment:Content", contentText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before icon and content are used on the next two lines.
        ButterKnife.bind(this, view);
        GlideHelper.getRequestManagerFromFragment(this).load(iconResId).into(icon);
        this.content.setText(this.contentText);
        super.onViewCreated(view, savedInstanceState);
    }
}
