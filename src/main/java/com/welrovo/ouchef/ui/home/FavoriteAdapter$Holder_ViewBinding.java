/*
 * Binds a favorite row's image, title text and rating bar to the holder's fields by resource id,
 * throwing if any is absent. unbind nulls them and forgets the holder.
 */
package com.welrovo.ouchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class FavoriteAdapter$Holder_ViewBinding implements Unbinder {
  private FavoriteAdapter.Holder target;

  public FavoriteAdapter$Holder_ViewBinding(FavoriteAdapter.Holder target, View source) {
    this.target = target;

    target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    FavoriteAdapter.Holder target = this.target;
    // Because target is nulled below, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishImgView = null;
    target.dishNameTextView = null;
    target.ratingBar = null;
  }
}
