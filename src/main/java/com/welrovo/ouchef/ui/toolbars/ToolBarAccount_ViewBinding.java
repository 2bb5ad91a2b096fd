/*
 * Connects a ToolBarAccount to its inflated children. The constructor looks up the title, search
 * and add views under source, stores the title in the target, and attaches debounced click
 * listeners that call the target's handlers; unbind undoes all of it exactly once.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ToolBarAccount_ViewBinding implements Unbinder {
  private ToolBarAccount target;

  private View searchView;

  private View addView;

  public ToolBarAccount_ViewBinding(final ToolBarAccount target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent under
    // source or the view found is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarSearch, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarAdd, "method 'onClickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    ToolBarAccount target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
