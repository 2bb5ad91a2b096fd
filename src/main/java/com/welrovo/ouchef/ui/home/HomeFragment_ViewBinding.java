/*
 * Connects HomeFragment's annotated fields and handlers to the inflated layout. The constructor
 * looks up each required view by id, stores it in the fragment and attaches listeners that forward
 * to onEditorAction, onSearch and onNotify. unbind reverses this by nulling the fragment's fields
 * and detaching the listeners; a second call throws IllegalStateException because target is
 * already null.
 */
package com.welrovo.ouchef.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can still detach the listeners after it has cleared the fragment's own fields.
   */
  private View editTextView;
  private View notificationView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.favoriteList = Utils.findRequiredViewAsType(source, R.id.favoriteList, "field 'favoriteList'", MyRecyclerView.class);
    target.nearbyList = Utils.findRequiredViewAsType(source, R.id.nearbyList, "field 'nearbyList'", MyRecyclerView.class);
    target.chefList = Utils.findRequiredViewAsType(source, R.id.chefList, "field 'chefList'", MyRecyclerView.class);
    target.dishList = Utils.findRequiredViewAsType(source, R.id.dishList, "field 'dishList'", MyRecyclerView.class);
    View view;
    // One lookup serves the field and both handlers, and findRequiredView throws if the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.searchEdt, "field 'editText', method 'onEditorAction', and method 'onSearch'");
    target.editText = Utils.castView(view, R.id.searchEdt, "field 'editText'", EditText.class);
    editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorAction();
      }
    });
    // Fires both when the view gains focus and when it loses it; onSearch checks hasFocus itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationAction, "field 'notificationAction' and method 'onNotify'");
    target.notificationAction = view;
    notificationView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread re-enables them, so a burst of taps reaches onNotify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNotify();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.favoriteList = null;
    target.nearbyList = null;
    target.chefList = null;
    target.dishList = null;
    target.editText = null;
    target.notificationAction = null;

    ((TextView) editTextView).setOnEditorActionListener(null);
    editTextView.setOnFocusChangeListener(null);
    editTextView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
