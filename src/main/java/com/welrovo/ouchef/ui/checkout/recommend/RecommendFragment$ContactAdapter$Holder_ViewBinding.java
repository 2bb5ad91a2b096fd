/*
 * Butterknife binding for a contact row holder: the constructor finds the avatar, name, phone and
 * checkbox views in the row by id and assigns them to the holder, failing when an id is missing or
 * has another type, and unbind clears those fields.
 */
package com.welrovo.ouchef.ui.checkout.recommend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class RecommendFragment$ContactAdapter$Holder_ViewBinding implements Unbinder {
  private RecommendFragment.ContactAdapter.Holder target;

  public RecommendFragment$ContactAdapter$Holder_ViewBinding(RecommendFragment.ContactAdapter.Holder target, View source) {
    this.target = target;

    target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.contactCheckBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RecommendFragment.ContactAdapter.Holder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImgView = null;
    target.nameTextView = null;
    target.phoneTextView = null;
    target.checkBox = null;
  }
}
