/*
 * Connects a result cell holder to its views through ButterKnife. The constructor looks up each of
 * the five views by id in the inflated item and stores it on the holder, and unbind clears them
 * again. Each lookup is required, so the item layout must contain all five ids with matching view
 * types.
 */
package com.welrovo.ouchef.ui.search.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class DishResultFragment$ResultsAdapter$Holder_ViewBinding implements Unbinder {
    private DishResultFragment.ResultsAdapter.Holder target;

    public DishResultFragment$ResultsAdapter$Holder_ViewBinding(DishResultFragment.ResultsAdapter.Holder target, View source) {
        this.target = target;

        target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
        target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
        target.chefNameTextView = Utils.findRequiredViewAsType(source, R.id.chefNameTextView, "field 'chefNameTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        DishResultFragment.ResultsAdapter.Holder target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first marks the binding as cleared before the fields are nulled.
        this.target = null;

        target.dishImgView = null;
        target.dishNameTextView = null;
        target.chefNameTextView = null;
        target.priceTextView = null;
        target.ratingBar = null;
    }
}
