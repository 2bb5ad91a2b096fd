/*
 * Binds and releases the category dialog's six view fields for ButterKnife: title, text field, two
 * buttons and the two spinners. Each id is looked up in the source view and cast to its field's
 * type, so a layout missing one or holding another view type fails at bind time. unbind nulls
 * every field and can run only once.
 */
package com.welrovo.ouchef.ui.dialog;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class CategoryChooser_ViewBinding implements Unbinder {
  private CategoryChooser target;

  public CategoryChooser_ViewBinding(CategoryChooser target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.valueEditText, "field 'content'", EditText.class);
    target.button1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'button1'", Button.class);
    target.button2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'button2'", Button.class);
    target.firstCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.firstCategory, "field 'firstCategory'", AppCompatSpinner.class);
    target.secondCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.secondCategory, "field 'secondCategory'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    CategoryChooser target = this.target;
    // Throws on a second call, since the first clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.button1 = null;
    target.button2 = null;
    target.firstCategory = null;
    target.secondCategory = null;
  }
}
