/*
 * A toolbar that shows only a title. setTitle writes into titleTextView, which the binding class
 * fills. Listener declares no callbacks, so setListener only keeps a reference.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrovo.ouchef.R;

public class ToolBarMessage extends RelativeLayout {
    @BindView(R.id.toolbarTitle) TextView titleTextView;

    Listener listener;

    public interface Listener {}

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected ToolBarMessage() {
        super(null);
    }
}
