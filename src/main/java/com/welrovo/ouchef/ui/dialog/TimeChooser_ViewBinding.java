/*
 * Assigns the TimeChooser's title, time picker and two buttons from a source view, and nulls them
 * on unbind.
 */
package com.welrovo.ouchef.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class TimeChooser_ViewBinding implements Unbinder {
  private TimeChooser target;

  public TimeChooser_ViewBinding(TimeChooser target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'title'", TextView.class);
    // This is the picker that getHour and getMinute read; each lookup throws if its id is missing
    // or the view has another class.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
  }

  @Override
  public void unbind() {
    TimeChooser target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    // After this, getHour and getMinute would fail until views are bound again.
    target.timePicker = null;
    target.button1 = null;
    target.button2 = null;
  }
}
