/*
 * Connects the seven views of an order row to the fields of its holder, and disconnects them
 * again. The constructor looks up each required view in the inflated row by its resource id and
 * casts it to the field's type, so a row layout that lacks one of these ids fails when the holder
 * is built. unbind sets the same fields to null and then clears target, so a second unbind call on
 * the same binding throws IllegalStateException instead of running again.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ToBeOrderFragment$OrderAdapter$Holder_ViewBinding implements Unbinder {
  private ToBeOrderFragment.OrderAdapter.Holder target;

  public ToBeOrderFragment$OrderAdapter$Holder_ViewBinding(ToBeOrderFragment.OrderAdapter.Holder target,
      View source) {
    this.target = target;

    target.productImgView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
    target.cancelAction = Utils.findRequiredViewAsType(source, R.id.cancelAction, "field 'cancelAction'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToBeOrderFragment.OrderAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later call fail the check above.
    this.target = null;

    target.productImgView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.cancelAction = null;
    target.timeTextView = null;
    target.statusTextView = null;
    target.nameTextView = null;
  }
}
