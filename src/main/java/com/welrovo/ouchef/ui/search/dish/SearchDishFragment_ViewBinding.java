/*
 * Wires the search fragment to its layout. It fills both list fields and routes taps on the
 * current location and new address views to the fragment's click methods. It keeps those views so
 * unbind can detach their listeners and drop every reference.
 */
package com.welrovo.ouchef.ui.search.dish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

public class SearchDishFragment_ViewBinding implements Unbinder {
  private SearchDishFragment target;

  private View currentLocationView;

  private View newAddressView;

  public SearchDishFragment_ViewBinding(final SearchDishFragment target, View source) {
    this.target = target;

    View view;
    target.recentSearchList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recentSearchList, "field 'recentSearchList'", RecyclerView.class);
    target.quickSearchList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quickSearchList, "field 'quickSearchList'", RecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.currentLocationTextView, "method 'onClickCurrentLocation'");
    currentLocationView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap acts once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCurrentLocation();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.newAddressTextView, "method 'onClickNewAddress'");
    newAddressView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewAddress();
      }
    });
  }

  @Override
  public void unbind() {
    SearchDishFragment target = this.target;
    // Unbinding twice throws; after the first call the fragment's list fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentSearchList = null;
    target.quickSearchList = null;

    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    newAddressView.setOnClickListener(null);
    newAddressView = null;
  }
}
