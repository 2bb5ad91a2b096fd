/*
 * Looks up the fragment's two text views by id and assigns them to its fields; unbind sets them
 * back to null.
 */
package com.welrovo.ouchef.ui.checkout.menulocation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class MenuLocationFragment_ViewBinding implements Unbinder {
  private MenuLocationFragment target;

  public MenuLocationFragment_ViewBinding(MenuLocationFragment target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the layout lacks the id or the view is not a
    // TextView.
    target.pickupAddressTextView = Utils.findRequiredViewAsType(source, R.id.pickupAddressTextView, "field 'pickupAddressTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuLocationFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickupAddressTextView = null;
    target.timeTextView = null;
  }
}
