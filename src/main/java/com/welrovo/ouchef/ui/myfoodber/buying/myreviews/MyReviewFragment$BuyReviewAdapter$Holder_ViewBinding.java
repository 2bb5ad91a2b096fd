/*
 * Connects the four row views of a buy-review holder to their layout ids and clears them again.
 * The constructor looks each view up in the given row and fails at once if one is missing or has
 * the wrong type. unbind may run only once per binding.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class MyReviewFragment$BuyReviewAdapter$Holder_ViewBinding implements Unbinder {
  private MyReviewFragment.BuyReviewAdapter.Holder target;

  public MyReviewFragment$BuyReviewAdapter$Holder_ViewBinding(MyReviewFragment.BuyReviewAdapter.Holder target, View source) {
    this.target = target;

    target.chefImgView = Utils.findRequiredViewAsType(source, R.id.chefImgView, "field 'chefImgView'", ImageView.class);
    target.chefNameTxv = Utils.findRequiredViewAsType(source, R.id.chefNameTxv, "field 'chefNameTxv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.dateTxv = Utils.findRequiredViewAsType(source, R.id.dateTxv, "field 'dateTxv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReviewFragment.BuyReviewAdapter.Holder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chefImgView = null;
    target.chefNameTxv = null;
    target.ratingBar = null;
    target.dateTxv = null;
  }
}
