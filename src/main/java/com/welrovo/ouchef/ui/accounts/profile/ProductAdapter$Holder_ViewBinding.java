/*
 * Binds a ProductAdapter.Holder to its row view. Each of the six holder fields is filled from the
 * row by id and checked against its expected type, and unbind sets them back to null. A missing
 * view or a wrong type makes the constructor throw, and the message names the field.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ProductAdapter$Holder_ViewBinding implements Unbinder {
  private ProductAdapter.Holder target;

  public ProductAdapter$Holder_ViewBinding(ProductAdapter.Holder target, View source) {
    this.target = target;

    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageButton.class);
    target.productTextView = Utils.findRequiredViewAsType(source, R.id.productTextView, "field 'productTextView'", TextView.class);
    target.info1TextView = Utils.findRequiredViewAsType(source, R.id.info1TextView, "field 'info1TextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.info2TextView = Utils.findRequiredViewAsType(source, R.id.info2TextView, "field 'info2TextView'", TextView.class);
    target.productImgView = Utils.findRequiredViewAsType(source, R.id.productImgView, "field 'productImgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductAdapter.Holder target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind fails with
    // IllegalStateException instead of acting on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteButton = null;
    target.productTextView = null;
    target.info1TextView = null;
    target.productPriceTextView = null;
    target.info2TextView = null;
    target.productImgView = null;
  }
}
