/*
 * Binds and releases the dialog's five view fields for ButterKnife. The constructor looks up each
 * id inside the source view and casts it to the field's type, so a layout missing one of these
 * ids, or holding a view of another type, fails at bind time. unbind nulls the fields and works
 * only once.
 */
package com.welrovo.ouchef.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.edt.CustomAutoCompleteTextView;

public class AutoCompleteChooser_ViewBinding implements Unbinder {
  private AutoCompleteChooser target;

  public AutoCompleteChooser_ViewBinding(AutoCompleteChooser target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.valueEditText, "field 'content'", CustomAutoCompleteTextView.class);
    target.checkBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rememberCheckBox, "field 'checkBox'", CheckBox.class);
    target.button1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'button1'", Button.class);
    target.button2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    AutoCompleteChooser target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.checkBox = null;
    target.button1 = null;
    target.button2 = null;
  }
}
