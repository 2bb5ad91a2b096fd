/*
 * Wires PickupDateFragment's view fields and its date and time click handlers to views in the
 * inflated layout, and undoes the wiring on unbind. The constructor looks up each view, which
 * throws if it is missing or has the wrong type. It then stores the two clickable views so unbind
 * can remove their listeners. unbind may run once; a second call throws.
 */
package com.welrovo.ouchef.ui.checkout.pickupdate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.squareup.timessquare.CalendarPickerView;

public class PickupDateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PickupDateFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; viewTime serves the same purpose.
   */
  private View viewDate;

  private View viewTime;

  public PickupDateFragment_ViewBinding(final PickupDateFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is missing or
    // has the wrong type.
    target.calendarPickerView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarPickerView'", CalendarPickerView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TimePicker.class);
    target.timeInfoTextView = Utils.findRequiredViewAsType(source, R.id.timeInfoTextView, "field 'timeInfoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'dateButton' and method 'onClickDate'");
    target.dateButton = Utils.castView(view, R.id.date, "field 'dateButton'", Button.class);
    viewDate = view;
    // The debouncing listener ignores a rapid repeat click before forwarding it to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'timeButton' and method 'onClickTime'");
    target.timeButton = Utils.castView(view, R.id.time, "field 'timeButton'", Button.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
  }

  @Override
  public void unbind() {
    PickupDateFragment target = this.target;
    // Clearing the target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarPickerView = null;
    target.timeView = null;
    target.timeInfoTextView = null;
    target.dateButton = null;
    target.timeButton = null;

    // Removing the listeners stops clicks from reaching the fragment after it has been unbound.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
  }
}
