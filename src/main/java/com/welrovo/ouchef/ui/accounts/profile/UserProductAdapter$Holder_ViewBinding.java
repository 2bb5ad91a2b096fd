/*
 * Binds the five view fields of one UserProductAdapter.Holder from a dish row and releases them in
 * unbind. Each lookup throws straight away if its id is missing or the view has a different type,
 * and the message names the field. unbind sets every field to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class UserProductAdapter$Holder_ViewBinding implements Unbinder {
    private UserProductAdapter.Holder target;

    public UserProductAdapter$Holder_ViewBinding(UserProductAdapter.Holder target, View source) {
        this.target = target;

        target.productTextView = Utils.findRequiredViewAsType(source, R.id.productTextView, "field 'productTextView'", TextView.class);
        // The info1TextView field is declared as an ImageView and bound to R.id.info1ImageView, so
        // the type check expects an image view.
        target.info1TextView = Utils.findRequiredViewAsType(source, R.id.info1ImageView, "field 'info1TextView'", ImageView.class);
        target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
        target.info2TextView = Utils.findRequiredViewAsType(source, R.id.info2TextView, "field 'info2TextView'", TextView.class);
        target.productImgView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserProductAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productTextView = null;
        target.info1TextView = null;
        target.productPriceTextView = null;
        target.info2TextView = null;
        target.productImgView = null;
    }
}
