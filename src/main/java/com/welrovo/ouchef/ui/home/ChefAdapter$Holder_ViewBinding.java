/*
 * Binds the five child views of a chef row to the holder's fields, and clears them again. The
 * constructor looks up each view by resource id inside the row view and casts it to the field's
 * type. ButterKnife's required lookup throws if a view is absent. unbind nulls every field and its
 * own reference to the holder.
 */
package com.welrovo.ouchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ChefAdapter$Holder_ViewBinding implements Unbinder {
  private ChefAdapter.Holder target;

  public ChefAdapter$Holder_ViewBinding(ChefAdapter.Holder target, View source) {
    this.target = target;

    target.chefImgView = Utils.findRequiredViewAsType(source, R.id.chefImgView, "field 'chefImgView'", ImageView.class);
    target.chefNameTextView = Utils.findRequiredViewAsType(source, R.id.chefNameTextView, "field 'chefNameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.suburbTextView = Utils.findRequiredViewAsType(source, R.id.suburbTextView, "field 'suburbTextView'", TextView.class);
    target.addFriendAction = Utils.findRequiredViewAsType(source, R.id.addFriendAction, "field 'addFriendAction'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChefAdapter.Holder target = this.target;
    // The first unbind clears target, so a second call on the same binding throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chefImgView = null;
    target.chefNameTextView = null;
    target.descriptionTextView = null;
    target.suburbTextView = null;
    target.addFriendAction = null;
  }
}
