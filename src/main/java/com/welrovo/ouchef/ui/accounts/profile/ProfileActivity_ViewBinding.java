/*
 * Looks up the menuMode and addMode views in the activity's root view and assigns them to its
 * fields; unbind nulls both and throws if called twice.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // If either id is missing from the content view, binding throws during onCreate.
    target.menuMode = Utils.findRequiredView(source, R.id.menuMode, "field 'menuMode'");
    target.addMode = Utils.findRequiredView(source, R.id.addMode, "field 'addMode'");
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuMode = null;
    target.addMode = null;
  }
}
