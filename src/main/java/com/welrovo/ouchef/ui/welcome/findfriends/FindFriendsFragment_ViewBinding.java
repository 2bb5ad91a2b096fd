/*
 * Wires FindFriendsFragment's two clickable views to its handlers. The constructor looks up
 * searchFriendButton and skipTextView in the inflated view and attaches debouncing listeners that
 * call onClickSearchFriend and onClickSkip. It keeps both views so that unbind can detach those
 * listeners.
 */
package com.welrovo.ouchef.ui.welcome.findfriends;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class FindFriendsFragment_ViewBinding implements Unbinder {
  private FindFriendsFragment target;

  private View searchFriendView;

  private View skipView;

  public FindFriendsFragment_ViewBinding(final FindFriendsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // handler in that failure message.
    view = Utils.findRequiredView(source, R.id.searchFriendButton, "method 'onClickSearchFriend'");
    searchFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.skipTextView, "method 'onClickSkip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchFriendView.setOnClickListener(null);
    searchFriendView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
