/*
 * Connects WelrovoConnectionFragment's search box, empty-state text, list and refresh layout to
 * its layout for ButterKnife, and clears them on unbind.
 */
package com.welrovo.ouchef.ui.accounts.connections;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class WelrovoConnectionFragment_ViewBinding implements Unbinder {
    private WelrovoConnectionFragment target;

    public WelrovoConnectionFragment_ViewBinding(WelrovoConnectionFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the message
        // names the field.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // Field and id names differ here: recyclerView comes from connectionListView and
        // swipeRefreshLayout from refreshView. Renaming either id means updating these lookups.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.connectionListView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WelrovoConnectionFragment target = this.target;
        // A second unbind throws instead of succeeding silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditText = null;
        target.content = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
