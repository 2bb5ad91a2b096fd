/*
 * A toolbar with a title and a cart action. Its binding class fills titleTextView and routes
 * debounced taps to onClickCart, which hands them to the Listener given through setListener.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrovo.ouchef.R;

public class ToolBarWelrovo extends LinearLayout {
    @BindView(R.id.toolbarTitle) TextView titleTextView;

    Listener listener;

    public interface Listener {
        void onCart();
    }

    @OnClick(R.id.toolbarCart) public void onClickCart() {
        listener.onCart();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected ToolBarWelrovo() {
        super(null);
    }
}
