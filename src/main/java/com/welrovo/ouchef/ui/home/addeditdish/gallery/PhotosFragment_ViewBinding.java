/*
 * ButterKnife binder for the photo picker fragment. It assigns the title text view and the photo
 * grid from the fragment's inflated view and sets them back to null on unbind.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class PhotosFragment_ViewBinding implements Unbinder {
  private PhotosFragment target;

  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.photoTitle, "field 'photoTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photosRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotosFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoTitle = null;
    target.recyclerView = null;
  }
}
