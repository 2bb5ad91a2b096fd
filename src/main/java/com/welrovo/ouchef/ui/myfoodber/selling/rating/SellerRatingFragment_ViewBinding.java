/*
 * Connects a SellerRatingFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the matching fragment field and routes confirm button clicks to onClickConfirm.
 * unbind reverses all of it. The fragment must be bound before those fields are used, and unbound
 * at most once.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.rating;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SellerRatingFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind and used as the marker that the bindings were already released.
     */
    private SellerRatingFragment target;

    private View confirmButtonView;

    public SellerRatingFragment_ViewBinding(final SellerRatingFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception if the id is absent from the layout or the
        // view has another type. The string names the field for that message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'imageView'", ImageView.class);
        target.productNameTxv = Utils.findRequiredViewAsType(source, R.id.productNameTxv, "field 'productNameTxv'", TextView.class);
        target.productPriceTxv = Utils.findRequiredViewAsType(source, R.id.productPriceTxv, "field 'productPriceTxv'", TextView.class);
        target.chefOverallRatingBar = Utils.findRequiredViewAsType(source, R.id.chefOverallRatingBar, "field 'chefOverallRatingBar'", RatingBar.class);
        target.presentationRatingBar = Utils.findRequiredViewAsType(source, R.id.presentationRatingBar, "field 'presentationRatingBar'", RatingBar.class);
        target.freshnessRatingBar = Utils.findRequiredViewAsType(source, R.id.freshnessRatingBar, "field 'freshnessRatingBar'", RatingBar.class);
        target.tasteRatingBar = Utils.findRequiredViewAsType(source, R.id.tasteRatingBar, "field 'tasteRatingBar'", RatingBar.class);
        target.priceRatingBar = Utils.findRequiredViewAsType(source, R.id.priceRatingBar, "field 'priceRatingBar'", RatingBar.class);
        target.overallRatingBar = Utils.findRequiredViewAsType(source, R.id.overallRatingBar, "field 'overallRatingBar'", RatingBar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.commentEdt, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClickConfirm'");
        confirmButtonView = view;
        // The debouncing listener drops clicks that arrive too close together, so a quick double
        // tap does not submit the rating twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        SellerRatingFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.productNameTxv = null;
        target.productPriceTxv = null;
        target.chefOverallRatingBar = null;
        target.presentationRatingBar = null;
        target.freshnessRatingBar = null;
        target.tasteRatingBar = null;
        target.priceRatingBar = null;
        target.overallRatingBar = null;
        target.editText = null;

        // Removing the listener stops the button from calling back into a fragment whose views are
        // gone.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
