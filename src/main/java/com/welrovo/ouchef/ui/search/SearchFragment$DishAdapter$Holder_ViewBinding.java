/*
 * Binds and releases the views of one dish result row. The constructor looks up each required
 * child of the row view by id, casts it and stores it on the holder. ButterKnife throws if any of
 * them is missing, and the quoted field name goes into that error message. unbind clears the
 * holder's five view fields so it no longer keeps those views.
 */
package com.welrovo.ouchef.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SearchFragment$DishAdapter$Holder_ViewBinding implements Unbinder {
  private SearchFragment.DishAdapter.Holder target;

  public SearchFragment$DishAdapter$Holder_ViewBinding(SearchFragment.DishAdapter.Holder target,
      View source) {
    this.target = target;

    target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.chefNameTextView = Utils.findRequiredViewAsType(source, R.id.chefNameTextView, "field 'chefNameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    SearchFragment.DishAdapter.Holder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dishImgView = null;
    target.dishNameTextView = null;
    target.chefNameTextView = null;
    target.priceTextView = null;
    target.ratingBar = null;
  }
}
