/*
 * Fills the five view fields of a NearbyAdapter row holder from its item view. Each lookup fails
 * if the id is missing or the view has another type. unbind nulls the fields again and throws if
 * it is called a second time.
 */
package com.welrovo.ouchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class NearbyAdapter$Holder_ViewBinding implements Unbinder {
  private NearbyAdapter.Holder target;

  public NearbyAdapter$Holder_ViewBinding(NearbyAdapter.Holder target, View source) {
    this.target = target;

    target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.chefNameTextView = Utils.findRequiredViewAsType(source, R.id.chefNameTextView, "field 'chefNameTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    NearbyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail the check above.
    this.target = null;

    target.dishImgView = null;
    target.dishNameTextView = null;
    target.chefNameTextView = null;
    target.priceTextView = null;
    target.ratingBar = null;
  }
}
