/*
 * Binds the fragment's recycler view field from the inflated layout and nulls it on unbind.
 */
package com.welrovo.ouchef.ui.search.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class UserResultFragment_ViewBinding implements Unbinder {
  private UserResultFragment target;

  public UserResultFragment_ViewBinding(UserResultFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productList, "field 'recyclerView'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserResultFragment target = this.target;
    // A second unbind finds no target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
