/*
 * Connects OptionDateFragment's four fields and three row click handlers to views in the inflated
 * layout, and undoes all of it in unbind. Each required lookup throws if its id is missing or has
 * the wrong type, and the message names the field or method. Click handlers use ButterKnife's
 * debouncing listener, which ignores repeat clicks that arrive in quick succession.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class OptionDateFragment_ViewBinding implements Unbinder {
  private OptionDateFragment target;

  /**
   * Row views are kept so that unbind can remove their listeners.
   */
  private View selectDateLayout;

  private View startTimeLayout;

  private View endTimeLayout;

  public OptionDateFragment_ViewBinding(final OptionDateFragment target, View source) {
    this.target = target;

    target.alwaysAvailableSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alwaysAvailableSwitch, "field 'alwaysAvailableSwitch'", Switch.class);
    target.timeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.timeEndTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timeEndTextView, "field 'timeEndTextView'", TextView.class);
    target.timePicker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    // Rows are looked up for click handling only, so their view type is not checked.
    selectDateLayout = butterknife.internal.Utils.findRequiredView(source, R.id.selectDateLayout, "method 'onClickSelectDateLayout'");
    selectDateLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSelectDateLayout();
      }
    });
    startTimeLayout = butterknife.internal.Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onClickPickupStart'");
    startTimeLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPickupStart();
      }
    });
    endTimeLayout = butterknife.internal.Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onClickPickupEnd'");
    endTimeLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPickupEnd();
      }
    });
  }

  @Override
  public void unbind() {
    OptionDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of touching cleared views.
    this.target = null;

    target.alwaysAvailableSwitch = null;
    target.timeTextView = null;
    target.timeEndTextView = null;
    target.timePicker = null;

    // Removing the listeners stops the rows from holding on to the fragment after unbind.
    selectDateLayout.setOnClickListener(null);
    selectDateLayout = null;
    startTimeLayout.setOnClickListener(null);
    startTimeLayout = null;
    endTimeLayout.setOnClickListener(null);
    endTimeLayout = null;
  }
}
