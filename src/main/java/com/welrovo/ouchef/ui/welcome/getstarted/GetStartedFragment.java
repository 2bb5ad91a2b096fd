/*
 * Runs the get-started walkthrough: a ViewPager of slides from SlidePagerAdapter with a circle
 * indicator, left and right arrow images that change with the page, and a welcome line for the
 * session user. onViewCreated binds the views and then builds all of this in order. The skip text
 * and the begin button both open WelcomePageActivity. The presenter is subscribed in onResume and
 * unsubscribed in onDestroyView, before the views are unbound.
 */
package com.welrovo.ouchef.ui.welcome.getstarted;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.util.Preconditions;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.welcome.WelcomePageActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.GlideHelper;
import com.welrovo.ouchef.utils.SessionManager;
import com.welrovo.ouchef.utils.UiUtils;

public class GetStartedFragment extends Fragment implements GetStartedContract.View2 {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    com.viewpagerindicator.CirclePageIndicator mIndicator;
    @BindView(R.id.welcome)
    TextView welcome;
    @BindView(R.id.arrowLeftAction)
    ImageView arrowLeft;
    @BindView(R.id.arrowRightAction)
    ImageView arrowRight;
    private SlidePagerAdapter pagerAdapter;
    private GetStartedContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Instantiates GetStartedFragment
     *
     * @return - new instance of GetStartedFragment
     */
    public static GetStartedFragment newInstance() {
        return new GetStartedFragment();
    }

    /**
     * With no user in the session the name is empty, giving "Welcome " and then "You are now
     * ready!" on a second line. Otherwise the user's first name fills the %s slot.
     */
    private void showWelcomeMessage() {
        UserProfile currentUser = SessionManager.getInstance().getCurrentUser();
        String firstName = "";
        if (currentUser != null) {
            firstName = currentUser.getFirstName();
        }
        welcome.setText(String.format("Welcome %s\nYou are now ready!", firstName));
    }

    /**
     * First page: the left arrow gets icon_arrow_left_d and the right arrow the plain
     * icon_arrow_right, loaded through the request manager GlideHelper returns for this fragment.
     */
    private void setFirstPageArrows() {
        GlideHelper.getRequestManagerFromFragment(this).load(R.drawable.icon_arrow_left_d).into(arrowLeft);
        GlideHelper.getRequestManagerFromFragment(this).load(R.drawable.icon_arrow_right).into(arrowRight);
    }

    /**
     * Last page: the left arrow gets the plain icon_arrow_left and the right arrow
     * icon_arrow_right_d.
     */
    private void setLastPageArrows() {
        GlideHelper.getRequestManagerFromFragment(this).load(R.drawable.icon_arrow_left).into(arrowLeft);
        GlideHelper.getRequestManagerFromFragment(this).load(R.drawable.icon_arrow_right_d).into(arrowRight);
    }

    /**
     * Middle pages use the plain drawables for both arrows.
     */
    private void setMiddlePageArrows() {
        GlideHelper.getRequestManagerFromFragment(this).load(R.drawable.icon_arrow_left).into(arrowLeft);
        GlideHelper.getRequestManagerFromFragment(this).load(R.drawable.icon_arrow_right).into(arrowRight);
    }

    @Override
    public void setPresenter(GetStartedContract.Presenter presenter) {
        // checkNotNull throws on null, so onResume and onDestroyView can call the presenter
        // without a null check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable t, int errorCode) {
        // The error code is not used; only the throwable and the context reach ApiErrorHandler.
        ApiErrorHandler.handleError(t, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.get_started_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every following line uses the bound views. The Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Slide fragments are managed by this fragment's child FragmentManager.
        pagerAdapter = new SlidePagerAdapter(getContext(), getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mPager);
        // The listener goes on the indicator because CirclePageIndicator.setViewPager makes the
        // indicator the pager's own page listener, and the indicator forwards page changes to the
        // listener set here.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four icons, the last index is 3. Position 0 gives the first-page arrows, 3
                // gives the last-page arrows, and 1 and 2 give the middle arrows.
                if (position == 0)
                    setFirstPageArrows();
                else if (position == SlidePagerAdapter.iconResIds.length - 1)
                    setLastPageArrows();
                else
                    setMiddlePageArrows();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page shown at start is not reported through onPageSelected, so the first-page arrows
        // are set directly here.
        setFirstPageArrows();
        showWelcomeMessage();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the views are released; unbinding nulls the bound
        // fields, so no view may be used after this.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves both the skip text and the begin button, so both lead to the same screen.
     */
    @OnClick({R.id.skipTextView, R.id.beginButton})
    public void onClickSkip() {
        UiUtils.startActivityClearTop(getContext(), WelcomePageActivity.class);
    }
}
