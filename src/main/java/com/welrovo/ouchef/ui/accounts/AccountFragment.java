/*
 * Account screen view. onViewCreated binds views through ButterKnife, wires the notification
 * switch straight to Preferences, and creates a presenter, which registers itself through
 * setPresenter. The presenter is subscribed in onResume and unsubscribed in onDestroyView, before
 * the bindings are released and the reference is dropped. Most show methods skip work when
 * unbinding has set their view to null. Click handlers only open other screens.
 */
package com.welrovo.ouchef.ui.accounts;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.connections.WelrovoConnectionActivity;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.accounts.sellsetting.SellSettingsActivity;
import com.welrovo.ouchef.ui.accounts.settings.SettingsActivity;
import com.welrovo.ouchef.ui.accounts.share.ShareFriendActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.home.notification.NotificationActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.common.base.Preconditions;

public class AccountFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        AccountContract.AccountView {
    private static final String TAG = AccountFragment.class.getSimpleName();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.accountImgView) ImageView accountImgView;
    @BindView(R.id.nameTextView) TextView nameTextView;
    @BindView(R.id.ratingBar) RatingBar ratingBar;

    @BindView(R.id.itemNumberTxv) TextView itemNumberTxv;
    @BindView(R.id.reviewNumberTxv) TextView reviewNumberTxv;
    @BindView(R.id.friendNumberTxv) TextView friendNumberTxv;

    @BindView(R.id.notificationSwitch) Switch notificationSwitch;

    private AccountContract.AccountPresenter presenter;

    private Unbinder unbinder;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * The annotation carries no id; the generated binding wires this to the connectFunc view.
     */
    @OnClick
    public void onClickConnect() {
        UiUtils.startActivity(getContext(), WelrovoConnectionActivity.class);
    }

    /**
     * A pull to refresh always reloads, whatever state the presenter's load-once flag is in.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * Called from the presenter's constructor; a null presenter throws here instead of failing
     * later in onResume.
     */
    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showName(String name) {
        if(nameTextView != null) {
            nameTextView.setText(name);
        }
    }

    /**
     * Dismisses any waiting dialog first, then loads the image base URL plus the avatar path, with
     * navigation_account as the placeholder.
     */
    @Override
    public void showAvatar(String avatar, String updatedAt) {
        WaitingDialog.dismiss();

        if(accountImgView != null) {
            loadImageWithKey(accountImgView, AppConfig.getImageBaseUrl() + avatar, R.drawable.navigation_account, updatedAt);
        }
    }

    @Override
    public void showItemCount(int itemCount) {
        if(itemNumberTxv != null) {
            itemNumberTxv.setText(String.valueOf(itemCount));
        }
    }

    @Override
    public void showReviewCount(int reviewCount) {
        if(reviewNumberTxv != null) {
            reviewNumberTxv.setText(String.valueOf(reviewCount));
        }
    }

    @Override
    public void showFriendCount(int friendCount) {
        if(friendNumberTxv != null) {
            friendNumberTxv.setText(String.valueOf(friendCount));
        }
    }

    @Override
    public void showRating(int rating) {
        if(ratingBar != null) {
            ratingBar.setRating(rating);
        }
    }

    /**
     * Unlike the other show methods this has no null check, so it expects to run while the views
     * are still bound.
     */
    @Override
    public void showRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * errorResId is not read; the throwable alone goes to ApiErrorHandler with the fragment's
     * context.
     */
    @Override
    public void onError2(Throwable throwable, int errorResId) {
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(throwable, getContext());
    }

    /**
     * Starts the edit screen with request code 1.
     */
    @OnClick
    public void onClickEditProfile() {
        EditProfileActivity.start(getActivity(), 1);
    }

    @OnClick
    public void onClickProfile() {
        AuthTokenModel authToken = Preferences.getInstance().getLoginResult();
        // Does nothing when no login is stored or the stored user id is zero or negative.
        if(authToken == null || authToken.getAuthUserId() <= 0) return;

        // Request code 2, with the signed-in user's id as the profile to show.
        ProfileActivity.start(getActivity(), 2, authToken.getAuthUserId());
    }

    @OnClick
    public void onClickSetting() {
        UiUtils.startActivity(getContext(), SettingsActivity.class);
    }

    @OnClick
    public void onClickNotification() {
        NotificationActivity.start(getActivity());
    }

    @OnClick
    public void onClickSellSettings() {
        SellSettingsActivity.start(getActivity());
    }

    @OnClick
    public void onClickShare() {
        UiUtils.startActivity(getContext(), ShareFriendActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_frag, container, false);
    }

    /**
     * Unsubscribes while the views are still bound, then unbinds, which nulls the view fields. The
     * presenter reference is cleared, so the next onResume relies on onViewCreated having created
     * a fresh presenter.
     */
    @Override
    public void onDestroyView() {
        presenter.unsubscribe();

        super.onDestroyView();
        unbinder.unbind();

        presenter = null;

    }

    /**
     * subscribe loads data only on the first resume after a presenter is created or unsubscribed.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    /**
     * Binding must come first, because the switch and the swipe layout used below are bound
     * fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        // The initial state is set before the listener is attached, so restoring it does not write
        // back to Preferences.
        notificationSwitch.setChecked(Preferences.getInstance().isNotificationEnabled());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Preferences.getInstance().saveNotification(checked);
            }
        });

        setupSwipeRefreshLayout();

        // Create the presenter
        new AccountPresenterImpl(this);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Initializes the {@code SwipeRefreshLayout} used to display the refreshing progress indicator.
     */
    private void setupSwipeRefreshLayout() {
        swipeRefreshLayout.setNestedScrollingEnabled(false);
        // A pull gesture now calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

}
