/*
 * Assigns the EditTextChooser's title, editable field and both buttons from a source view, and
 * clears them on unbind.
 */
package com.welrovo.ouchef.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class EditTextChooser_ViewBinding implements Unbinder {
  private EditTextChooser target;

  public EditTextChooser_ViewBinding(EditTextChooser target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    // This is the field behind getText and getContent; the buttons come from the confirm and
    // cancel ids.
    target.content = Utils.findRequiredViewAsType(source, R.id.valueEditText, "field 'content'", EditText.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'button1'", Button.class);
    // Each lookup throws if its id is absent or the view has another class.
    target.button2 = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    EditTextChooser target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.button1 = null;
    target.button2 = null;
  }
}
