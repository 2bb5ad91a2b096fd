/*
 * Binds SettingsFragment's version text and attaches click handlers to eight tappable views, each
 * calling the matching onClick method of the fragment, and undoes all of this in unbind. Every
 * view is looked up as required, so binding fails if the layout lacks any of these ids. The views
 * are kept in fields only so unbind can remove their listeners.
 */
package com.welrovo.ouchef.ui.accounts.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept so unbind can detach each listener. The fragment itself holds only versionTextView.
   */
  private View versionView;
  private View editProfileView;
  private View connectView;
  private View proChefView;
  private View getStartedView;
  private View feedbackView;
  private View aboutView;
  private View signOutView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The version view is both a bound field and a click target, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.versionTxv, "field 'versionTextView' and method 'onClickVersion'");
    target.versionTextView = Utils.castView(view, R.id.versionTxv, "field 'versionTextView'", TextView.class);
    versionView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap on a
    // row runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.editProfileFunc, "method 'onClickEditProfile'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectFunc, "method 'onClickConnect'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.proChefFunc, "method 'onClickProChef'");
    proChefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProChef();
      }
    });
    view = Utils.findRequiredView(source, R.id.getStartedFunc, "method 'onClickGetStarted'");
    getStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetStarted();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackFunc, "method 'onClickFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutFunc, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
    // Sign-out is wired like the rows, and its tap reaches presenter.signOut through
    // onClickSignOut.
    view = Utils.findRequiredView(source, R.id.signOutButton, "method 'onClickSignOut'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignOut();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // target is set to null on the first call, so unbinding twice throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTextView = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // fragment through the anonymous listeners that capture it.
    versionView.setOnClickListener(null);
    versionView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    proChefView.setOnClickListener(null);
    proChefView = null;
    getStartedView.setOnClickListener(null);
    getStartedView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
  }
}
