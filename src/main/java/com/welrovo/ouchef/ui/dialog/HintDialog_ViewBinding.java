/*
 * Assigns the HintDialog's title, content and confirm button from a source view, and clears them
 * on unbind.
 */
package com.welrovo.ouchef.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  public HintDialog_ViewBinding(HintDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'content'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'button1'", Button.class);
  }

  @Override
  public void unbind() {
    HintDialog target = this.target;
    // Calling unbind a second time throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.button1 = null;
  }
}
