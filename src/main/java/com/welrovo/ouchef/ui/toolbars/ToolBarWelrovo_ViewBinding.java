/*
 * Connects a ToolBarWelrovo to its views. The constructor sets the title view and puts a debounced
 * click listener on the cart view that calls onClickCart; unbind reverses both, once only.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ToolBarWelrovo_ViewBinding implements Unbinder {
  private ToolBarWelrovo target;

  private View cartView;

  public ToolBarWelrovo_ViewBinding(final ToolBarWelrovo target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarCart, "method 'onClickCart'");
    // The cart view is kept only so unbind can remove its listener.
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCart();
      }
    });
  }

  @Override
  public void unbind() {
    ToolBarWelrovo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;

    // Removing the listener drops the anonymous class's hold on the former target.
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
