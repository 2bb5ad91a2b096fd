/*
 * Turns clicks on the seller menu buttons into activity launches. The orders button opens
 * OrdersActivity in mode 1, so it shows received orders with the selling tabs. The presenter has
 * empty subscribe and unsubscribe methods, so its lifecycle calls currently do no work.
 */
package com.welrovo.ouchef.ui.myfoodber.selling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.accounts.prochef.BecomeChefActivity;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.accounts.sellsetting.SellSettingsActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.myreviews.MyReviewActivity;
import com.welrovo.ouchef.ui.myfoodber.orders.OrdersActivity;
import com.welrovo.ouchef.ui.views.FunctionButton;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SessionManager;
import com.google.common.base.Preconditions;

/**
 * A menu of seller shortcuts, where each button starts another activity. The presenter is created
 * in onCreate, set to null in onDestroyView and created again in onViewCreated when needed.
 */
public class SellingFragment extends BaseFragment
    implements SellingContract.View2 {

  @BindView(R.id.menuFunction)
  FunctionButton menuFunction;
  @BindView(R.id.orderFunction)
  FunctionButton orderFunction;
  @BindView(R.id.reviewFunction)
  FunctionButton reviewFunction;
  @BindView(R.id.proChefFunction)
  FunctionButton proChefFunction;
  private Unbinder unbinder;
  private SellingContract.Presenter presenter;

  public SellingFragment() {
  }

  public static SellingFragment newInstance() {
    SellingFragment fragment = new SellingFragment();
    return fragment;
  }

  @Override
  public void setPresenter(SellingContract.Presenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void onError2(Throwable error, int requestCode) {
    ApiErrorHandler.handleError(error, getContext());
  }

  @OnClick(R.id.menuFunction)
  public void onClickMenu() {
    // With no current user the click is ignored; otherwise the profile opens with 0 as its first
    // argument and the user's id.
    UserProfile currentUser = SessionManager.getInstance().getCurrentUser();
    if (currentUser != null) {
      int userId = currentUser.getId();
      ProfileActivity.start(getActivity(), 0, userId);
    }
  }

  @OnClick(R.id.orderFunction)
  public void onClickOrders() {
    // Mode 1 makes OrdersActivity use the received-orders title and, because it is not 0, the
    // selling tabs.
    OrdersActivity.start(getContext(), 1);
  }

  @OnClick(R.id.proChefFunction)
  public void onClickProChef() {
    BecomeChefActivity.start(getActivity());
  }

  @OnClick(R.id.reviewFunction)
  public void onClickReviews() {
    MyReviewActivity.startSellReviews(getActivity());
  }

  @OnClick(R.id.sellSettingsFunction)
  public void onClickSellSettings() {
    SellSettingsActivity.start(getActivity());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // the presenter registers itself with this view
    new SellingPresenter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.selling_frag, container, false);
  }

  @Override
  public void onDestroyView() {
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
    // Clearing the presenter makes onViewCreated build a new one when the view is created again.
    presenter = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // presenter is set here in both cases, either from onCreate or from onViewCreated after a view
    // was destroyed.
    presenter.subscribe();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    // The pro chef button keeps its layout space, but its number is hidden.
    proChefFunction.setNumberVisible(View.INVISIBLE);
    // On the first view the presenter from onCreate is already set, so this branch only runs after
    // onDestroyView has cleared it.
    if (presenter == null) {
      new SellingPresenter(this);
    }
    super.onViewCreated(view, savedInstanceState);
  }
}
