/*
 * Fills ToolBarMessage.titleTextView from source when constructed and clears it on unbind. A
 * second unbind throws, because target is nulled on the first call.
 */
package com.welrovo.ouchef.ui.toolbars;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ToolBarMessage_ViewBinding implements Unbinder {
  private ToolBarMessage target;

  public ToolBarMessage_ViewBinding(ToolBarMessage target, View source) {
    this.target = target;

    // Throws if toolbarTitle is missing or is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolBarMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
