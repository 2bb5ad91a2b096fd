/*
 * Looks up the label and counter views under source and stores them in a FunctionButton, failing
 * if either id is missing or is not a TextView. unbind nulls both fields and throws on a repeat
 * call.
 */
package com.welrovo.ouchef.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class FunctionButton_ViewBinding implements Unbinder {
  private FunctionButton target;

  public FunctionButton_ViewBinding(FunctionButton target, View source) {
    this.target = target;

    target.funcNameTxv = Utils.findRequiredViewAsType(source, R.id.funcNameTxv, "field 'funcNameTxv'", TextView.class);
    target.numberTxv = Utils.findRequiredViewAsType(source, R.id.numberTxv, "field 'numberTxv'", TextView.class);
  }

  @Override
  public void unbind() {
    FunctionButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.funcNameTxv = null;
    target.numberTxv = null;
  }
}
