/*
 * Fills ProfileButton's three text views and its image view from source by id. Each lookup fails
 * with the field name if the view is missing or has the wrong type. unbind nulls all four fields
 * and rejects a second call.
 */
package com.welrovo.ouchef.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ProfileButton_ViewBinding implements Unbinder {
  private ProfileButton target;

  public ProfileButton_ViewBinding(ProfileButton target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
    // directImgView must be an ImageView, since ProfileButton may clear its drawable.
    target.directView = Utils.findRequiredViewAsType(source, R.id.directImgView, "field 'directView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subTitleTextView = null;
    target.valueTextView = null;
    target.directView = null;
  }
}
