/*
 * Binds the feedback fragment's four text fields and confirm button from the inflated layout and
 * clears them again on unbind. Each lookup throws if a required view id is missing or has the
 * wrong type.
 */
package com.welrovo.ouchef.ui.accounts.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View confirmButtonView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.usernameEdt = Utils.findRequiredViewAsType(source, R.id.usernameEdt, "field 'usernameEdt'", EditText.class);
    target.emailEdt = Utils.findRequiredViewAsType(source, R.id.emailEdt, "field 'emailEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'phoneEdt'", EditText.class);
    target.messageEdt = Utils.findRequiredViewAsType(source, R.id.messageEdt, "field 'messageEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClickConfirm'");
    confirmButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps calls
    // onClickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdt = null;
    target.emailEdt = null;
    target.phoneEdt = null;
    target.messageEdt = null;

    // The listener is removed so the button no longer calls into the fragment after unbinding.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
