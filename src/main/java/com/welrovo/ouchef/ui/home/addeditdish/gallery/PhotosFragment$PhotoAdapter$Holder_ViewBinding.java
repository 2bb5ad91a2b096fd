/*
 * ButterKnife binder for one grid cell. It fills the holder's image view and background layout
 * from the inflated item view and clears them again on unbind.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class PhotosFragment$PhotoAdapter$Holder_ViewBinding implements Unbinder {
  private PhotosFragment.PhotoAdapter.Holder target;

  public PhotosFragment$PhotoAdapter$Holder_ViewBinding(PhotosFragment.PhotoAdapter.Holder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.backgroundLayout = Utils.findRequiredView(source, R.id.backgroundLayout, "field 'backgroundLayout'");
  }

  @Override
  public void unbind() {
    PhotosFragment.PhotoAdapter.Holder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.backgroundLayout = null;
  }
}
