/*
 * Assigns the MultiChooser's title, content and three buttons from a source view and sets them
 * back to null on unbind.
 */
package com.welrovo.ouchef.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class MultiChooser_ViewBinding implements Unbinder {
  private MultiChooser target;

  public MultiChooser_ViewBinding(MultiChooser target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another
    // class.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'content'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
  }

  @Override
  public void unbind() {
    MultiChooser target = this.target;
    // The target is cleared on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This releases the view references; the dialog's fields are null again afterwards, as before
    // onCreate.
    target.title = null;
    target.content = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
  }
}
