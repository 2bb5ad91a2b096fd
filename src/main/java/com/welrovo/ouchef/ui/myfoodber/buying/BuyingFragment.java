/*
 * Shows the buying menu of four function buttons, and each click opens another screen. onCreate
 * builds a BuyingPresenter, whose constructor hands itself back through setPresenter, so the
 * presenter exists before onResume calls subscribe. The view lifecycle then runs in order:
 * onViewCreated binds the buttons, onResume subscribes, and onDestroyView unsubscribes and
 * unbinds. onDestroy finally drops the presenter.
 */
package com.welrovo.ouchef.ui.myfoodber.buying;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.myfoodber.buying.BuyingContract.BuyingContractPresenter;
import com.welrovo.ouchef.ui.myfoodber.buying.BuyingContract.BuyingContractView;
import com.welrovo.ouchef.ui.myfoodber.buying.addrequest.AddRequestActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.myreviews.MyReviewActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.watchinglist.FavoriteListActivity;
import com.welrovo.ouchef.ui.myfoodber.orders.OrdersActivity;
import com.welrovo.ouchef.ui.views.FunctionButton;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

public class BuyingFragment extends Fragment implements BuyingContractView {
    private BuyingContractPresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.watchingFunction)
    FunctionButton watchingList;
    @BindView(R.id.orderFunction)
    FunctionButton orderList;
    @BindView(R.id.reviewFunction)
    FunctionButton reviewList;
    @BindView(R.id.addRequestFunction)
    FunctionButton addRequest;

    public static BuyingFragment newInstance() {
        return new BuyingFragment();
    }

    @Override
    public void setPresenter(BuyingContractPresenter presenter) {
        // checkNotNull throws on null, so the later subscribe and unsubscribe calls can use the
        // field without a null check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable t, int requestID) {
        ApiErrorHandler.handleError(t, getContext());
    }

    @OnClick(R.id.orderFunction)
    public void onClickOrder(){
        OrdersActivity.start(getContext(), 0);
    }

    @OnClick(R.id.addRequestFunction)
    public void onClickRequest(){
        AddRequestActivity.start(getActivity());
    }

    @OnClick(R.id.reviewFunction)
    public void onClickReview(){
        MyReviewActivity.startBuyReviews(getActivity());
    }

    @OnClick(R.id.watchingFunction)
    public void onClickWatching(){
        FavoriteListActivity.launch(getActivity(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is not stored here, because the presenter's constructor calls setPresenter on
        // this fragment and that call fills the field.
        new BuyingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buying_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribe runs first. The presenter field is kept until onDestroy, and only a new
        // onCreate sets it again.
        presenter.unsubscribe();
        super.onDestroyView();
        // Uses the Unbinder set in onViewCreated, and calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume and depends on the presenter set during onCreate.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bound fields are null until this call returns, so it must run before addRequest is
        // used on the next line.
        unbinder = ButterKnife.bind(this, view);
        addRequest.setNumberVisible(View.INVISIBLE);
        super.onViewCreated(view, savedInstanceState);
    }
}
