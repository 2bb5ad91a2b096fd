/*
 * Connects the details fragment to its layout. The constructor looks up each annotated view by id,
 * writes it into the fragment's fields, and wires the send-message view to onClickSendMessage.
 * unbind reverses this by nulling every field and removing the click listener, and it may run only
 * once.
 */
package com.welrovo.ouchef.ui.home.requestdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.ProfileButton;

public class RequestDetailsFragment_ViewBinding implements Unbinder {
  private RequestDetailsFragment target;

  private View sendMsgView;

  public RequestDetailsFragment_ViewBinding(final RequestDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted text names the field in that error.
    target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.requestButton = Utils.findRequiredViewAsType(source, R.id.requestButton, "field 'requestButton'", ProfileButton.class);
    target.qtyButton = Utils.findRequiredViewAsType(source, R.id.qtyButton, "field 'qtyButton'", ProfileButton.class);
    target.dateButton = Utils.findRequiredViewAsType(source, R.id.dateButton, "field 'dateButton'", ProfileButton.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendMsgTextView, "method 'onClickSendMessage'");
    sendMsgView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the chat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    RequestDetailsFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImgView = null;
    target.nameTextView = null;
    target.ratingBar = null;
    target.requestButton = null;
    target.qtyButton = null;
    target.dateButton = null;
    target.descTextView = null;

    // Clearing the listener drops the anonymous listener's hold on the fragment.
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
