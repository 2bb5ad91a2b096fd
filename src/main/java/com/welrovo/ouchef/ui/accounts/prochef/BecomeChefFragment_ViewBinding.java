/*
 * Connects a BecomeChefFragment to its layout. The constructor finds the four text fields and the
 * confirm button in the given root view, and it wires the button to onClickConfirm. unbind undoes
 * both steps. A missing or wrongly typed view makes the lookup throw during binding, and the
 * message carries the quoted field or method name.
 */
package com.welrovo.ouchef.ui.accounts.prochef;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class BecomeChefFragment_ViewBinding implements Unbinder {
  private BecomeChefFragment target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View confirmView;

  public BecomeChefFragment_ViewBinding(final BecomeChefFragment target, View source) {
    this.target = target;

    View view;
    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.usernameEdt, "field 'userNameEdt'", EditText.class);
    target.emailEdt = Utils.findRequiredViewAsType(source, R.id.emailEdt, "field 'emailEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'phoneEdt'", EditText.class);
    target.messageEdt = Utils.findRequiredViewAsType(source, R.id.messageEdt, "field 'messageEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClickConfirm'");
    confirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not submit the
    // form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    BecomeChefFragment target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEdt = null;
    target.emailEdt = null;
    target.phoneEdt = null;
    target.messageEdt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
