/*
 * Shows the find-friends layout with two actions: searching opens UserResultActivity and skipping
 * opens HomeActivity, both through UiUtils.startActivityClearTop. Views are bound with ButterKnife
 * in onViewCreated and unbound in onDestroyView. The presenter is subscribed in onResume and
 * unsubscribed when the view is destroyed, so setPresenter must run before the fragment resumes.
 */
package com.welrovo.ouchef.ui.welcome.findfriends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.util.Preconditions;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.search.user.UserResultActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.UiUtils;

public class FindFriendsFragment extends Fragment implements FindFriendsContract.View2 {

    private FindFriendsContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Instantiates FindFriendsFragment
     *
     * @return - new instance of FindFriendsFragment
     */
    public static FindFriendsFragment newInstance() {
        return new FindFriendsFragment();
    }

    @Override
    public void setPresenter(FindFriendsContract.Presenter presenter) {
        // checkNotNull throws on a null presenter, so a missing presenter fails here and not later
        // in onResume.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable t, int errorCode) {
        // The error code is not used; ApiErrorHandler receives only the throwable and the context.
        ApiErrorHandler.handleError(t, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.find_friends_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The Unbinder is kept so that onDestroyView can detach the click listeners attached here.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
        // Unbinding runs after the presenter is stopped. A second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.searchFriendButton)
    public void onClickSearchFriend() {
        UiUtils.startActivityClearTop(getContext(), UserResultActivity.class);
    }

    @OnClick(R.id.skipTextView)
    public void onClickSkip() {
        UiUtils.startActivityClearTop(getContext(), HomeActivity.class);
    }
}
