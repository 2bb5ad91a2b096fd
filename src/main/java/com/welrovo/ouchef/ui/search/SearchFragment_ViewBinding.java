/*
 * Connects SearchFragment's annotated fields and click methods to the fragment's layout, and
 * undoes that link. The constructor finds each required view by id, casts it and stores it on the
 * fragment, and throws if one is missing. The two "more" buttons get listeners that call
 * onClickMoreUser and onClickMoreDish. unbind sets the fields to null and removes those listeners,
 * and a second call throws.
 */
package com.welrovo.ouchef.ui.search;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * The button references are kept only so that unbind can remove their listeners.
   */
  private View moreUserButtonView;

  private View moreDishButtonView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyText'", TextView.class);
    target.userList = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userList'", RecyclerView.class);
    target.dishList = Utils.findRequiredViewAsType(source, R.id.dishRecyclerView, "field 'dishList'", RecyclerView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    target.dishLayout = Utils.findRequiredViewAsType(source, R.id.dishLayout, "field 'dishLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.moreUserButton, "method 'onClickMoreUser'");
    moreUserButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreDishButton, "method 'onClickMoreDish'");
    moreDishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreDish();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of touching the
    // fragment again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nestedScrollView = null;
    target.emptyText = null;
    target.userList = null;
    target.dishList = null;
    target.userLayout = null;
    target.dishLayout = null;

    moreUserButtonView.setOnClickListener(null);
    moreUserButtonView = null;
    moreDishButtonView.setOnClickListener(null);
    moreDishButtonView = null;
  }
}
