/*
 * Binds and releases the calendar dialog's title, two buttons and calendar view for ButterKnife.
 * Each id is looked up in the source view and cast to its field's type, so a missing or mismatched
 * view fails at bind time; unbind nulls the fields and throws if called a second time.
 */
package com.welrovo.ouchef.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarChooser_ViewBinding implements Unbinder {
  private CalendarChooser target;

  public CalendarChooser_ViewBinding(CalendarChooser target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    target.button1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
    target.calendarView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarPickerView.class);
  }

  @Override
  public void unbind() {
    CalendarChooser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    target.title = null;
    target.button1 = null;
    target.button2 = null;
    target.calendarView = null;
  }
}
