/*
 * Binds the category label of one quick search row to its holder and clears it again on unbind.
 */
package com.welrovo.ouchef.ui.search.dish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class SearchDishFragment$QuickSearchAdapter$Holder_ViewBinding implements Unbinder {
  private SearchDishFragment.QuickSearchAdapter.Holder target;

  public SearchDishFragment$QuickSearchAdapter$Holder_ViewBinding(SearchDishFragment.QuickSearchAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks a TextView with this id.
    target.categoryTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDishFragment.QuickSearchAdapter.Holder target = this.target;
    // A second unbind fails instead of passing silently, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTextView = null;
  }
}
