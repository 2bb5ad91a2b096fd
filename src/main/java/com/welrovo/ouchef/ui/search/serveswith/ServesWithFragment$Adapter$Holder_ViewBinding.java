/*
 * Binds and releases the single checkbox of a serves-with list row.
 */
package com.welrovo.ouchef.ui.search.serveswith;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class ServesWithFragment$Adapter$Holder_ViewBinding implements Unbinder {

  private ServesWithFragment.Adapter.Holder holder;

  /**
   * Finds the checkbox by id in the row view and stores it on the holder; a missing or mistyped
   * view fails here.
   */
  public ServesWithFragment$Adapter$Holder_ViewBinding(
      ServesWithFragment.Adapter.Holder holder, View source) {
    this.holder = holder;

    holder.contentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'contentTextView'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    ServesWithFragment.Adapter.Holder holder = this.holder;
    // A second unbind finds the reference already cleared and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.contentTextView = null;
  }
}
