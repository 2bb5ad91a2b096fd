/*
 * Finds the five form views of SellSettingsFragment by id in the constructor and assigns them to
 * its fields, and clears them in unbind. Each lookup requires the view to exist with the given
 * type and fails with the field name in its message otherwise.
 */
package com.welrovo.ouchef.ui.accounts.sellsetting;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SellSettingsFragment_ViewBinding implements Unbinder {
  private SellSettingsFragment target;

  public SellSettingsFragment_ViewBinding(SellSettingsFragment target, View source) {
    this.target = target;

    target.deliverEdt = Utils.findRequiredViewAsType(source, R.id.deliverEdt, "field 'deliverEdt'", EditText.class);
    target.deliverFeeEdt = Utils.findRequiredViewAsType(source, R.id.deliverFeeEdt, "field 'deliverFeeEdt'", EditText.class);
    target.orderNoticeEdt = Utils.findRequiredViewAsType(source, R.id.orderNoticeEdt, "field 'orderNoticeEdt'", EditText.class);
    target.paypalSwitch = Utils.findRequiredViewAsType(source, R.id.paypalSwitch, "field 'paypalSwitch'", Switch.class);
    target.cashSwitch = Utils.findRequiredViewAsType(source, R.id.cashSwitch, "field 'cashSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    SellSettingsFragment target = this.target;
    // The first call sets target to null, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliverEdt = null;
    target.deliverFeeEdt = null;
    target.orderNoticeEdt = null;
    target.paypalSwitch = null;
    target.cashSwitch = null;
  }
}
