/*
 * A toolbar view with a title and search and add actions. Its binding class fills titleTextView
 * and routes taps to onClickSearch and onClickAdd, which pass them to the Listener given through
 * setListener.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrovo.ouchef.R;

public class ToolBarAccount extends RelativeLayout {
    @BindView(R.id.toolbarTitle) TextView titleTextView;

    Listener listener;

    public interface Listener {
        void onSearch();

        void onAdd();
    }

    /**
     * This calls the listener without a null check, so setListener must have run before the first
     * tap on either action.
     */
    @OnClick(R.id.toolbarSearch) public void onClickSearch() {
        listener.onSearch();
    }

    @OnClick(R.id.toolbarAdd) public void onClickAdd() {
        listener.onAdd();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected ToolBarAccount() {
        super(null);
    }
}
