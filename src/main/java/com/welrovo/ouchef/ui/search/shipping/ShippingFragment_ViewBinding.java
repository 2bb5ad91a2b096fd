/*
 * Binds the fragment's RecyclerView from its inflated layout and clears it again on unbind.
 */
package com.welrovo.ouchef.ui.search.shipping;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class ShippingFragment_ViewBinding implements Unbinder {

  private ShippingFragment target;

  /**
   * Fails on creation if the layout lacks a RecyclerView with that id.
   */
  public ShippingFragment_ViewBinding(ShippingFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShippingFragment target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
