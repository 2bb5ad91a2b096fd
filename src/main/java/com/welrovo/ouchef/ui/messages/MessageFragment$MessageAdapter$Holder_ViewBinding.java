/*
 * Binds a message row holder to its item layout, copying the avatar, name, time and text views
 * into the holder's fields. unbind nulls them again and may run only once.
 */
package com.welrovo.ouchef.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class MessageFragment$MessageAdapter$Holder_ViewBinding implements Unbinder {
  private MessageFragment.MessageAdapter.Holder target;

  public MessageFragment$MessageAdapter$Holder_ViewBinding(MessageFragment.MessageAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has the wrong type.
    target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
    target.nickNameTxv = Utils.findRequiredViewAsType(source, R.id.nickNameTxv, "field 'nickNameTxv'", TextView.class);
    target.datetimeTxv = Utils.findRequiredViewAsType(source, R.id.datetimeTxv, "field 'datetimeTxv'", TextView.class);
    // The text field is named contentTxv but is bound to the contentTextView id.
    target.contentTxv = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTxv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment.MessageAdapter.Holder target = this.target;
    // Clearing target first makes a repeated unbind fail here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImgView = null;
    target.nickNameTxv = null;
    target.datetimeTxv = null;
    target.contentTxv = null;
  }
}
