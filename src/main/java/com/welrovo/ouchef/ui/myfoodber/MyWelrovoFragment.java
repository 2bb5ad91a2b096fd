/*
 * Shows the logged-in user's profile header above a two-tab pager of buying and selling pages,
 * with swipe-to-refresh. onViewCreated binds the views, builds the pager and creates a
 * ProfileController, which registers itself as the presenter. onResume and onPause then subscribe
 * and unsubscribe it, and a swipe calls refresh. The presenter calls back showRefreshing and
 * showProfile to update the header.
 */
package com.welrovo.ouchef.ui.myfoodber;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.BuyingFragment;
import com.welrovo.ouchef.ui.myfoodber.selling.SellingFragment;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

public class MyWelrovoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyWelrovoContract.MyWelrovoView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.accountImgView)
    ImageView userImgView;

    @BindView(R.id.nameTxv)
    TextView nameTxv;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.profileTextView)
    TextView profileTextView;

    @BindView(R.id.slidingTab)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Unbinder unbinder;
    private MyWelrovoContract.MyWelrovoPresenter presenter;

    private TabPagerAdapter pagerAdapter;

    public static MyWelrovoFragment newInstance() {
        return new MyWelrovoFragment();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * Any exception while filling the header is logged and swallowed; the picture is loaded only
     * when the profile has one, with lastUpdate passed as the signature argument.
     */
    @Override
    public void showProfile(UserProfile userProfile) {
        try {
            nameTxv.setText(String.format("%s %s", userProfile.getFirstName(), userProfile.getLastName()));
            ratingBar.setRating(userProfile.getRating());

            if (userProfile.getPicture() != null) {
                loadImageWithSignature(userImgView, AppConfig.getImageBaseUrl() + userProfile.getPicture(), R.drawable.navigation_account, userProfile.getLastUpdate());
            }
            profileTextView.setText(userProfile.getProfile());
        } catch (Exception e) {
           ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void setPresenter(MyWelrovoContract.MyWelrovoPresenter presenter) {
        // A null presenter throws here, so the fragment never holds one silently.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable error, int action) {
        // The action code is ignored; every error goes to the shared handler with the fragment's
        // context.
        ApiErrorHandler.handleError(error, getContext());
    }


    @Override
    public void showRefreshing(boolean active) {
        swipeRefreshLayout.setRefreshing(active);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myfoodber_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, since the pager, tabs and refresh listener below all use bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        swipeRefreshLayout.setOnRefreshListener(this);


        // The result is not stored: the ProfileController constructor calls setPresenter, which
        // assigns the presenter that onResume relies on.
        new ProfileController(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The adapter and presenter references are dropped, and the bound views are cleared with
        // the unbinder, so nothing points at the old view hierarchy.
        pagerAdapter = null;
        super.onDestroyView();
        unbinder.unbind();
        this.presenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with subscribe in onResume, so a profile load starts on every resume and its
        // streams are released on every pause.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }


// adapter class
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at two pages; positions 0 and 1 are the only valid ones for getPageTitle.
     */
    final int pageCount = 2; //Buying and Selling
    private String titles[];
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // getString is the enclosing fragment's, so the adapter must be built while the fragment
        // is attached.
        titles = new String[]{getString(R.string.lb_buying), getString(R.string.lb_selling)};
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = BuyingFragment.newInstance();
                break;
            case 1:
                fragment = SellingFragment.newInstance();
                break;
            default:
                // Positions outside 0 and 1 fall back to the buying page.
                fragment = BuyingFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return titles[position];
    }

}

}
