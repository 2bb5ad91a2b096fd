/*
 * Binds calendarPickerView from the inflated view and clears it on unbind. The target reference is
 * nulled, so a second unbind throws IllegalStateException.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optioncalendar;

import android.view.View;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Throws if R.id.calendarView is missing or is not a CalendarPickerView.
    target.calendarPickerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarPickerView'", CalendarPickerView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarPickerView = null;
  }
}
