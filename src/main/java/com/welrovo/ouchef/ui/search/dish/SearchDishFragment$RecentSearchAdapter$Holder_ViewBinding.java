/*
 * Binds the keyword label of one recent search row to its holder and clears it again on unbind.
 */
package com.welrovo.ouchef.ui.search.dish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class SearchDishFragment$RecentSearchAdapter$Holder_ViewBinding implements Unbinder {
  private SearchDishFragment.RecentSearchAdapter.Holder target;

  public SearchDishFragment$RecentSearchAdapter$Holder_ViewBinding(SearchDishFragment.RecentSearchAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks a TextView with this id.
    target.recentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recentTextView, "field 'recentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDishFragment.RecentSearchAdapter.Holder target = this.target;
    // A second unbind fails instead of passing silently, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentTextView = null;
  }
}
