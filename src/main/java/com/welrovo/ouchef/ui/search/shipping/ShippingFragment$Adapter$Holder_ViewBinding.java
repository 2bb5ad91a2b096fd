/*
 * Binds and releases the label view of a shipping list row.
 */
package com.welrovo.ouchef.ui.search.shipping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class ShippingFragment$Adapter$Holder_ViewBinding implements Unbinder {

  private ShippingFragment.Adapter.Holder holder;

  /**
   * Finds the TextView by id in the row view and stores it on the holder; a missing or mistyped
   * view fails here.
   */
  public ShippingFragment$Adapter$Holder_ViewBinding(ShippingFragment.Adapter.Holder holder,
      View source) {
    this.holder = holder;

    holder.contentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShippingFragment.Adapter.Holder holder = this.holder;
    // A second unbind finds the reference already cleared and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.contentTextView = null;
  }
}
