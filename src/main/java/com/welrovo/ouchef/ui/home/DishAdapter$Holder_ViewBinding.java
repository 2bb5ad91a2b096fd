/*
 * Binds the four child views of a dish row to the holder's fields by resource id, casting each to
 * its field type and throwing if one is absent. unbind drops the holder reference and nulls those
 * fields so the views can be released.
 */
package com.welrovo.ouchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class DishAdapter$Holder_ViewBinding implements Unbinder {
  private DishAdapter.Holder target;

  public DishAdapter$Holder_ViewBinding(DishAdapter.Holder target, View source) {
    this.target = target;

    target.dishImgView = Utils.findRequiredViewAsType(source, R.id.dishImgView, "field 'dishImgView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DishAdapter.Holder target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishImgView = null;
    target.dishNameTextView = null;
    target.descriptionTextView = null;
    target.nameTextView = null;
  }
}
