/*
 * Binds a PhotoAdapter Holder's imageView to R.id.imageView in the item view and clears it again
 * on unbind. The lookup fails if the view is missing or is not an ImageView.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class AddEditDishFragment$PhotoAdapter$Holder_ViewBinding implements Unbinder {
  private AddEditDishFragment.PhotoAdapter.Holder target;

  public AddEditDishFragment$PhotoAdapter$Holder_ViewBinding(AddEditDishFragment.PhotoAdapter.Holder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddEditDishFragment.PhotoAdapter.Holder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
