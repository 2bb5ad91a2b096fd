/*
 * Binds the row holder's checkbox field to the R.id.checkbox view; findRequiredViewAsType fails if
 * the view is missing. unbind clears both the field and the target, so a second call throws.
 */
package com.welrovo.ouchef.ui.search.selecttype;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SelectTypeFragment$Adapter$Holder_ViewBinding implements Unbinder {
  private SelectTypeFragment.Adapter.Holder target;

  public SelectTypeFragment$Adapter$Holder_ViewBinding(SelectTypeFragment.Adapter.Holder target,
      View source) {
    this.target = target;

    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'contentTextView'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    SelectTypeFragment.Adapter.Holder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
  }
}
