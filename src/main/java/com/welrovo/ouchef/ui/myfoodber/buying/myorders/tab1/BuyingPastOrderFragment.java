/*
 * Shows the buyer's past orders as a vertical list with pull-to-refresh and load-more paging. A
 * presenter created in onCreate passes itself back through onResult, then calls showData for a
 * first page, appendData for later pages and onError2 on failure. Each of these stops the spinner
 * and decides whether the list may ask for more, judging a page full at 10 items. A session-wide
 * regions flag, cleared after a first page or an error, makes onResume refresh while it is set,
 * and tapping a row opens that order's details.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.myfoodber.LoadType;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;
import com.welrovo.ouchef.ui.views.recyclerview.OnLoadMoreListener;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.welrovo.ouchef.utils.SessionManager;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class BuyingPastOrderFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, BuyingPastOrderContract.BuyingPastOrderView {

    @BindView(R.id.orderList)
    MyRecyclerView orderList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyInfo)
    TextView empty;

    private Unbinder unbinder;
    private BuyingPastOrderContract.BuyingPastOrderPresenter presenter;

    private BuyingPastOrderPresenterImpl presenterImpl;
    private OrderAdapter adapter;

    /**
     * Starts OrderDetailsActivity for a result, keyed by the tapped order's id.
     */
    private BuyingPastOrderFragment.OrderClickListener listener = new OrderClickListener() {
        @Override
        public void onOrderClick(UserBuyingsResult.UserBuyingItem order) {
            OrderDetailsActivity.
                    startBuyerForResult(getActivity(),
                            1,
                            true,
                            order.getOrderId(),
                            0);
        }
    };

    public static BuyingPastOrderFragment newInstance() {
        return new BuyingPastOrderFragment();
    }

    public interface OrderClickListener {
        void onOrderClick(UserBuyingsResult.UserBuyingItem order);
    }

    @Override
    public void onRefresh() {
        // Triggered by a swipe; the presenter restarts from the first page and replies through
        // showData.
        presenter.refreshOrders();
    }

    @Override
    public void onResult(BuyingPastOrderContract.BuyingPastOrderPresenter result) {
        // Called from the presenter's constructor during onCreate, so presenter is set before any
        // lifecycle method below uses it.
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onError2(Throwable t, int loadType) {
        // Any exception while reporting is logged, so a failure here cannot escape the presenter's
        // error callback.
        try {
            ApiErrorHandler.handleError(t, getContext());
            swipeRefreshLayout.setRefreshing(false);
            // Only a failed next-page load disables further paging; a failed first-page load just
            // hides the spinner.
            switch (LoadType.fromCode(loadType)) {
                case LoadMore:
                    orderList.setHasMore(false);
                    break;
                default:
                    break;
            }

            // Clears the regions flag so that onResume does not refresh again until the flag is
            // set once more.
            SessionManager.getInstance().clearRegionsLoaded();

        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Replaces the list with the first page and shows the empty-state text only for an empty page.
     */
    @Override
    public void showData(List<UserBuyingsResult.UserBuyingItem> items) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.setOrders(items);
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A first page under 10 items means there are no more pages; for example, 7 items stop
        // paging. A page of 10 or more only clears the loading state, so scrolling to the end can
        // request the next page.
        if (items.size() < 10) {
            orderList.setHasMore(false);
        } else {
            orderList.setLoading(false);
        }

        SessionManager.getInstance().clearRegionsLoaded();
    }

    @Override
    public void appendData(List<UserBuyingsResult.UserBuyingItem> orders) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.addOrders(orders);
        // Only a full batch of exactly 10 keeps paging open; for example, batches of 10 and then 4
        // end paging after the second batch.
        if (orders.size() == 10) {
            orderList.setLoading(false);
        } else {
            orderList.setHasMore(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterImpl = new BuyingPastOrderPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before the views are unbound, since its callbacks write to
        // these view fields and unbind sets them to null.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh runs before subscribe, and subscribe itself loads the first page only on its
        // first call since construction or the last unsubscribe.
        if (SessionManager.getInstance().isRegionsLoaded()) {
            presenter.refreshOrders();
        }

        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first because every following line uses the bound list and refresh
        // views.
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderAdapter(listener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // Separates rows with an 8 dp gap converted to pixels for this screen.
        orderList.addItemDecoration(new DividerBuilder()
                .setHeight((int) ScreenUtils.dpToPx(8.0F, getContext()))
                .setColor(getActivity().getResources().getColor(R.color.paleGrey)));
        orderList.setAdapter(adapter);
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Shows the swipe spinner while the next page loads; appendData or onError2
                    // hides it.
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.loadMoreOrders();
                } catch (Exception e) {
                }
            }
        });
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public class OrderAdapter extends LoadingItemAdapter {
        private List<UserBuyingsResult.UserBuyingItem> orders = new ArrayList<>();
        private OrderClickListener listener;

        public OrderAdapter(OrderClickListener listener) {
            this.listener = listener;
        }

        public void setOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
            // Keeps the given list itself rather than a copy, so addOrders later appends into the
            // caller's list.
            this.orders = orders;
            notifyDataSetChanged();
        }

        public void addOrders(List<UserBuyingsResult.UserBuyingItem> moreOrders) {
            orders.addAll(moreOrders);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return orders == null ? 0 : orders.size();
        }

        // a null entry stands for the loading row
        @Override
        public int getItemViewType(final int position) {
            if (orders.get(position) == null) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Loading rows only need an indeterminate progress bar and have no order data to bind.
            if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder h1 = (LoadingViewHolder) holder;
                h1.progressBar.setIndeterminate(true);
                return;
            }

            UserBuyingsResult.UserBuyingItem order = orders.get(position);

            Holder h2 = (Holder) holder;

            loadImageWithTransform(h2.productImgView, AppConfig.getImageBaseUrl() + order.getDishTitlePicture(), R.drawable.icon_loading);
            h2.titleTextView.setText(String.format("%s", order.getDishTitle()));
            // For example, quantity 2 and total 15.5 display as x2 $15.5.
            h2.priceTextView.setText(String.format("x%s $%s", order.getOrderQuantity(), order.getTotalPrice()));

            // Delivery type is compared with the enum's numeric values; an unknown value clears
            // the text so a recycled row does not keep an old label.
            if (order.getDeliveryType() == DeliveryType.Pickup.getValue()) {
                h2.statusTextView.setText(R.string.lb_pickup);
            } else if (order.getDeliveryType() == DeliveryType.Delivery.getValue()) {
                h2.statusTextView.setText(R.string.lb_delivery);
            } else {
                h2.statusTextView.setText("");
            }

            // A date that fails to reformat is logged and the time text is cleared.
            try {
                h2.timeTextView.setText(DataRepository.reformatDate(order.getArrivalTime(), AppConfig.displayTimeFormat));
            } catch (Exception e) {
                e.printStackTrace();
                h2.timeTextView.setText("");
            }

            // Indicator mode makes the bar show the dish rating without accepting touches.
            h2.ratingBar.setIsIndicator(true);
            h2.ratingBar.setRating(order.getOverallDishRating());

            try {
                // A failure while building the chef name is only printed, and the row keeps
                // whatever name text it showed before.
                h2.nameTextView.setText(order.getChefFirstName() + " " + order.getChefLastName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 must match what getItemViewType returns for null entries; any other type
            // inflates a past-order row.
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            } else {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_order, parent, false));
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.productImgView)
            ImageView productImgView;
            @BindView(R.id.titleTextView)
            TextView titleTextView;
            @BindView(R.id.priceTextView)
            TextView priceTextView;
            @BindView(R.id.statusTextView)
            TextView statusTextView;
            @BindView(R.id.timeTextView)
            TextView timeTextView;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;
            @BindView(R.id.nameTextView)
            TextView nameTextView;

            public Holder(View itemView) {
                super(itemView);
                // Ties this row's view fields to the ids in item_past_order.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the row has no current adapter position, such as while
                        // it is being removed, so no order is looked up.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Reads the order from the adapter's current list at click time, so rows
                        // from appended pages resolve correctly.
                        listener.onOrderClick(orders.get(position));
                    }
                });
            }
        }
    }
}
