/*
 * Binds SignUpFragment's view fields from the inflated layout and wires three click views to
 * onClickNext, onClickGooglePlus and onClickFacebook. unbind reverses every binding. The Facebook
 * LoginButton is bound from R.id.facebookButton, while the Facebook click handler sits on the
 * separate R.id.facebook view.
 */
package com.welrovo.ouchef.ui.welcome.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.welrovo.ouchef.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View nextView;
  private View googlePlusView;
  private View facebookView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has a different view
    // type.
    target.usernameEdt = Utils.findRequiredViewAsType(source, R.id.usernameEdt, "field 'usernameEdt'", EditText.class);
    target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.passwordEdt, "field 'passwordEdt'", EditText.class);
    target.password2Edt = Utils.findRequiredViewAsType(source, R.id.password2Edt, "field 'password2Edt'", EditText.class);
    target.firstNameEdt = Utils.findRequiredViewAsType(source, R.id.firstNameEdt, "field 'firstNameEdt'", EditText.class);
    target.lastNameEdt = Utils.findRequiredViewAsType(source, R.id.lastNameEdt, "field 'lastNameEdt'", EditText.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.facebookButton, "field 'loginButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClickNext'");
    nextView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
    // start two sign-ups or logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.googlePlus, "method 'onClickGooglePlus'");
    googlePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGooglePlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onClickFacebook'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
  }

  /**
   * Clears target before anything else, so a second unbind throws instead of nulling fields twice.
   * The listeners are removed so the views no longer hold on to the fragment.
   */
  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdt = null;
    target.passwordEdt = null;
    target.password2Edt = null;
    target.firstNameEdt = null;
    target.lastNameEdt = null;
    target.noteTextView = null;
    target.loginButton = null;

    nextView.setOnClickListener(null);
    nextView = null;
    googlePlusView.setOnClickListener(null);
    googlePlusView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
  }
}
