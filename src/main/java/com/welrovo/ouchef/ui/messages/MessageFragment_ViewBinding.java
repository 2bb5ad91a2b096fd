/*
 * Binds the message list fragment to its layout, copying the search box, refresh layout and list
 * into its fields. unbind nulls them again and throws if called twice.
 */
package com.welrovo.ouchef.ui.messages;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list field is read from the messageList id; a missing or mistyped view throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the next unbind fail the null check above.
    this.target = null;

    target.searchEditText = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
