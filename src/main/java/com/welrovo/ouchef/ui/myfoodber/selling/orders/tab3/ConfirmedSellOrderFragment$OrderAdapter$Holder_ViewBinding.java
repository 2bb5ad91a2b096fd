/*
 * Connects one confirmed-order row to its layout: the constructor looks up seven views by id in
 * the row's view and stores them in the holder's fields, and unbind releases them.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ConfirmedSellOrderFragment$OrderAdapter$Holder_ViewBinding implements Unbinder {
  private ConfirmedSellOrderFragment.OrderAdapter.Holder target;

  public ConfirmedSellOrderFragment$OrderAdapter$Holder_ViewBinding(
      ConfirmedSellOrderFragment.OrderAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the row
    // layout or the view is not of the given class, so the layout must provide all seven ids.
    target.productImgView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
    target.confirmAction = Utils.findRequiredViewAsType(source, R.id.confirmAction, "field 'confirmAction'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmedSellOrderFragment.OrderAdapter.Holder target = this.target;
    // Unbinding works once: the first call nulls the target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImgView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.confirmAction = null;
    target.timeTextView = null;
    target.statusTextView = null;
    target.nameTextView = null;
  }
}
