/*
 * Binds the four views of one user result row to the fields of an adapter holder, and clears those
 * fields again on unbind.
 */
package com.welrovo.ouchef.ui.search.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class UserResultFragment$UserAdapter$Holder_ViewBinding implements Unbinder {
  private UserResultFragment.UserAdapter.Holder target;

  public UserResultFragment$UserAdapter$Holder_ViewBinding(UserResultFragment.UserAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type; the quoted field name is
    // used in the failure message when the view is absent.
    target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.chefNameTextView = Utils.findRequiredViewAsType(source, R.id.chefNameTextView, "field 'chefNameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    UserResultFragment.UserAdapter.Holder target = this.target;
    // Unbinding is allowed only once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding keeps no link
    // to the holder afterwards.
    this.target = null;

    target.dishImgView = null;
    target.dishNameTextView = null;
    target.chefNameTextView = null;
    target.ratingBar = null;
  }
}
