/*
 * Binds and releases the four views of one user result row: image, two texts and rating bar. Each
 * view is found by id, cast and stored on the holder, and ButterKnife throws, naming the field,
 * when one is missing. unbind drops those references.
 */
package com.welrovo.ouchef.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SearchFragment$UserAdapter$Holder_ViewBinding implements Unbinder {
  private SearchFragment.UserAdapter.Holder target;

  public SearchFragment$UserAdapter$Holder_ViewBinding(SearchFragment.UserAdapter.Holder target,
      View source) {
    this.target = target;

    target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.chefNameTextView = Utils.findRequiredViewAsType(source, R.id.chefNameTextView, "field 'chefNameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    SearchFragment.UserAdapter.Holder target = this.target;
    // The first unbind sets target to null, so a repeated call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dishImgView = null;
    target.dishNameTextView = null;
    target.chefNameTextView = null;
    target.ratingBar = null;
  }
}
