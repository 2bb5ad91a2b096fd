/*
 * Binds AccountFragment to its layout. ButterKnife.bind creates it in onViewCreated. The
 * constructor finds each required view by id, assigns the typed views to the fragment's fields,
 * and attaches debouncing click listeners that forward to the fragment's onClick methods. It keeps
 * those clickable views so unbind can detach them. unbind clears all of this and may run only
 * once.
 */
package com.welrovo.ouchef.ui.accounts;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private AccountFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View editProfileView;

  private View settingsView;

  private View connectView;

  private View profileView;

  private View sellSettingsView;

  private View shareFriendView;

  private View notificationView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // This local is reused for each clickable view found below.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.accountImgView = Utils.findRequiredViewAsType(source, R.id.accountImgView, "field 'accountImgView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.itemNumberTxv = Utils.findRequiredViewAsType(source, R.id.itemNumberTxv, "field 'itemNumberTxv'", TextView.class);
    target.reviewNumberTxv = Utils.findRequiredViewAsType(source, R.id.reviewNumberTxv, "field 'reviewNumberTxv'", TextView.class);
    target.friendNumberTxv = Utils.findRequiredViewAsType(source, R.id.friendNumberTxv, "field 'friendNumberTxv'", TextView.class);
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'notificationSwitch'", Switch.class);
    // The description string names the handler method, so a missing view reports which click
    // binding failed.
    view = Utils.findRequiredView(source, R.id.editProfileTextView, "method 'onClickEditProfile'");
    editProfileView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsFunc, "method 'onClickSetting'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectFunc, "method 'onClickConnect'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileFunc, "method 'onClickProfile'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.sellSettingsFunc, "method 'onClickSellSettings'");
    sellSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSellSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFriendFunc, "method 'onClickShare'");
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationFunc, "method 'onClickNotification'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotification();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null before
   * anything else is cleared.
   */
  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment's show methods check for null before touching a
    // view.
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.accountImgView = null;
    target.nameTextView = null;
    target.ratingBar = null;
    target.itemNumberTxv = null;
    target.reviewNumberTxv = null;
    target.friendNumberTxv = null;
    target.notificationSwitch = null;

    // Removing each listener breaks the link from the view back to the fragment held in the
    // anonymous class.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    sellSettingsView.setOnClickListener(null);
    sellSettingsView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
