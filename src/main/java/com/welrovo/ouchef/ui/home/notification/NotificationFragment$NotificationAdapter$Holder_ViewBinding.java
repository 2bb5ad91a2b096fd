/*
 * Connects the four views of one notification row to the Holder fields by id, and clears them
 * again. The constructor looks up each view in the row and requires it to exist with the stated
 * type. unbind nulls every field and forgets the holder.
 */
package com.welrovo.ouchef.ui.home.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class NotificationFragment$NotificationAdapter$Holder_ViewBinding implements Unbinder {
  private NotificationFragment.NotificationAdapter.Holder holder;

  public NotificationFragment$NotificationAdapter$Holder_ViewBinding(NotificationFragment.NotificationAdapter.Holder holder, View source) {
    this.holder = holder;

    holder.photoImgView = Utils.findRequiredViewAsType(source, R.id.photoImgView, "field 'photoImgView'", ImageView.class);
    holder.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    holder.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    holder.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment.NotificationAdapter.Holder holder = this.holder;
    // A second unbind finds the holder already cleared and throws instead of doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.photoImgView = null;
    holder.titleTextView = null;
    holder.timeTextView = null;
    holder.subTitleTextView = null;
  }
}
