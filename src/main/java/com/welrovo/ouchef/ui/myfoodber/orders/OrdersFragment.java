/*
 * Hosts a tab strip over a view pager that switches between order lists. The presenter must be set
 * before onResume, which calls subscribe, and before onDestroyView, which calls unsubscribe. The
 * views are bound in onViewCreated, so the presenter's call to setupTabs can only work after that.
 */
package com.welrovo.ouchef.ui.myfoodber.orders;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.myorders.MyOrdersPagerAdapter;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.SellingOrdersPagerAdapter;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

public class OrdersFragment extends BaseFragment
    implements OrdersContract.View2 {

  @BindView(R.id.slidingTab)
  TabLayout tabLayout;
  @BindView(R.id.viewpager)
  ViewPager viewPager;

  private Unbinder unbinder;
  private OrdersContract.Presenter presenter;

  public OrdersFragment() {
  }

  public static OrdersFragment newInstance() {
    OrdersFragment fragment = new OrdersFragment();
    return fragment;
  }

  /**
   * Mode 0 gets the buying tabs and any other mode gets the selling tabs. Both adapters use this
   * fragment's child fragment manager.
   */
  @Override
  public void setupTabs(int mode) {
    if (mode == 0) {
      viewPager.setAdapter(
          new MyOrdersPagerAdapter(getChildFragmentManager()));
    } else {
      viewPager.setAdapter(
          new SellingOrdersPagerAdapter(getChildFragmentManager()));
    }
    // Tab titles and pages come from whichever adapter was just set.
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public void setPresenter(OrdersContract.Presenter presenter) {
    // A null presenter makes checkNotNull throw a NullPointerException instead of failing later in
    // a lifecycle callback.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void onError2(Throwable error, int requestCode) {
    // The request code is ignored, so every error takes the same handling path.
    ApiErrorHandler.handleError(error, getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.orders_frag, container, false);
  }

  @Override
  public void onDestroyView() {
    // Unsubscribe runs while the views are still bound, and unbind clears them last.
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);

    super.onViewCreated(view, savedInstanceState);
  }
}
