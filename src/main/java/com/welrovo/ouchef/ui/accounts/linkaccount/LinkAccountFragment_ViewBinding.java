/*
 * Connects LinkAccountFragment to its inflated layout: it looks up the two text views and the
 * Facebook login button, assigns them to the fragment's fields, and attaches debounced click
 * listeners on the two row layouts that call onClickLinkFB and onClickLinkGoogle. unbind reverses
 * all of this.
 */
package com.welrovo.ouchef.ui.accounts.linkaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.welrovo.ouchef.R;

public class LinkAccountFragment_ViewBinding implements Unbinder {
  private LinkAccountFragment target;

  /**
   * Kept so unbind can remove the listener set on this row.
   */
  private View facebookLinkLayout;

  private View googleLinkLayout;

  public LinkAccountFragment_ViewBinding(final LinkAccountFragment target, View source) {
    this.target = target;

    View view;
    target.facebookTextView = Utils.findRequiredViewAsType(source, R.id.facebookTextView, "field 'facebookTextView'", TextView.class);
    target.googleTextView = Utils.findRequiredViewAsType(source, R.id.googleTextView, "field 'googleTextView'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.facebookButton, "field 'loginButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.linkFacebookLayout, "method 'onClickLinkFB'");
    facebookLinkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLinkFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkGooglePlusLayout, "method 'onClickLinkGoogle'");
    googleLinkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLinkGoogle();
      }
    });
  }

  @Override
  public void unbind() {
    LinkAccountFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookTextView = null;
    target.googleTextView = null;
    target.loginButton = null;

    // Removing the listeners stops the row views from holding a reference to the fragment after
    // unbind.
    facebookLinkLayout.setOnClickListener(null);
    facebookLinkLayout = null;
    googleLinkLayout.setOnClickListener(null);
    googleLinkLayout = null;
  }
}
