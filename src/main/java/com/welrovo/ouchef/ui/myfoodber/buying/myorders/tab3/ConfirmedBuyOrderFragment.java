/*
 * Shows the buyer's confirmed orders as a paged, pull-to-refresh list and lets the buyer open an
 * order or mark it finished. onCreate builds the presenter, whose constructor hands itself back
 * through onResult, so presenter is set before onViewCreated, onResume, onRefresh or any row tap
 * can use it. onViewCreated wires the adapter and paging, onResume subscribes the presenter, and
 * the presenter answers through showOrders, appendOrders and onError2. Row taps go from the holder
 * through itemListener either to the details screen or to a confirm dialog that calls finishOrder.
 * onDestroyView unsubscribes, which lets the next created view load its first page again.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.myfoodber.LoadType;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;
import com.welrovo.ouchef.ui.views.recyclerview.OnLoadMoreListener;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.welrovo.ouchef.utils.SessionManager;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ConfirmedBuyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrderListContract.OrderListView {

    private OrderListPresenterImpl presenterImpl;

    @BindView(R.id.orderList)
    MyRecyclerView orderList;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.emptyInfo)
    TextView empty;

    private OrderAdapter adapter;

    private Unbinder unbinder;

    private OrderListContract.OrderListPresenter presenter;


    /**
     * Held in a field so the confirm button's click handler can dismiss the dialog it belongs to.
     */
    private Chooser dialog;

    public static ConfirmedBuyOrderFragment newInstance() {
        return new ConfirmedBuyOrderFragment();
    }


    @Override
    public void onRefresh() {
        // Called by the swipe gesture; the presenter restarts at page 0, and its answer arrives in
        // showOrders.
        presenter.refresh();
    }


    /**
     * Receives row taps from OrderAdapter.Holder, which passes the order at the tapped position.
     */
    private ConfirmedBuyOrderFragment.ItemActionListener itemListener = new ConfirmedBuyOrderFragment.ItemActionListener() {
        @Override
        public void onOrderClick(final UserBuyingsResult.UserBuyingItem order) {
            // Opens the order details screen for this order's id, started for a result from the
            // hosting activity.
            OrderDetailsActivity.startBuyerForResult(getActivity(), 2, false, order.getOrderId(), 0);
        }


        @Override
        public void onConfirmClick(final UserBuyingsResult.UserBuyingItem order) {
            // Asks for confirmation first; only the second button calls finishOrder, and the first
            // button is given just a label here.
            dialog = new Chooser.ChooserBuilder(getActivity())
                    .setContent(R.string.msg_finish_order)
                    .setButton1Text(R.string.dialog_cancel)
                    .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finishOrder shows the waiting dialog and, on success, reloads the
                            // first page, so the list is fetched anew after the status change.
                            presenter.finishOrder(order);
                            dialog.dismiss();
                        }
                    })
                    .createAndShow();
        }
    };

    @Override
    public void onResult(OrderListContract.OrderListPresenter result) {
        // Called from the presenter's constructor during onCreate; a null presenter fails here
        // instead of at the first refresh.
        presenter = Preconditions.checkNotNull(result);
    }

    /**
     * Shared failure path for every presenter request: it reports the error, closes both the
     * waiting dialog and the swipe spinner, and clears the session's tags-loaded flag. Only a
     * LoadMore tag also turns paging off, so scrolling further does not retry a failed page; other
     * tags leave paging as it was. Any exception thrown while doing this is logged rather than
     * passed on.
     */
    @Override
    public void onError2(Throwable error, int tag) {
        try {
            ApiErrorHandler.handleError(error, getContext());
            WaitingDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            switch (LoadType.fromCode(tag)) {
                case LoadMore:
                    orderList.setHasMore(false);
                    break;
            }
            SessionManager.getInstance().clearTagsLoaded();
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Replaces the whole list with a first page and shows the empty info only for an empty page. Example: 7 orders
     * stop paging, while 10 orders reset the loading flag so the next scroll can load more.
     */
    @Override
    public void showOrders(List<UserBuyingsResult.UserBuyingItem> menuItems) {
        this.swipeRefreshLayout.setRefreshing(false);
        this.adapter.setOrders(menuItems);
        this.empty.setVisibility(menuItems.isEmpty() ? View.VISIBLE : View.GONE);
        // a page holds 10 orders; a shorter page is the last one
        if (menuItems.size() < 10) {
            this.orderList.setHasMore(false);
        } else {
            this.orderList.setLoading(false);
        }
        // With the flag cleared, the next onResume subscribes without an extra refresh until
        // something sets the flag again.
        SessionManager.getInstance().clearTagsLoaded();
    }

    @Override
    public void showLoading() {
        WaitingDialog.show(getContext(), "Waiting...");
    }

    /**
     * Adds a further page below the current rows. Exactly 10 orders reset the loading flag for
     * another page; 4 orders, or 0, mark the end of the list.
     */
    @Override
    public void appendOrders(List<UserBuyingsResult.UserBuyingItem> order) {
        this.swipeRefreshLayout.setRefreshing(false);
        this.adapter.addOrders(order);
        if (order.size() == 10) {
            this.orderList.setLoading(false);
        } else {
            this.orderList.setHasMore(false);
        }
    }

    @Override
    public void hideLoading() {
        WaitingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls onResult on this fragment, and that call is what sets the
        // presenter field used by onResume and onRefresh.
        presenterImpl = new OrderListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the views are unbound resets the presenter's first-load flag, so a
        // recreated view loads its first page on its next subscribe.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A refresh happens only while the session's tags-loaded flag is set. subscribe loads the
     * first page only on the first subscribe after the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SessionManager.getInstance().isTagsLoaded()) {
            presenter.refresh();
        }
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Views must be bound before any of the following lines touch orderList or
        // swipeRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderAdapter(itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // Rows are separated by an 8 dp pale grey divider, converted to pixels for the current
        // screen density.
        orderList.addItemDecoration(new DividerBuilder()
                .setHeight((int) ScreenUtils.dpToPx(8.0F, getContext()))
                .setColor(getActivity()
                        .getResources()
                        .getColor(R.color.paleGrey)));
        orderList.setAdapter(this.adapter);
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Shows the swipe spinner while the next page loads; appendOrders or onError2
                    // turns it off again.
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.loadMore();
                } catch (Exception e) {
                }

            }
        });
        this.swipeRefreshLayout.setEnabled(true);
        this.swipeRefreshLayout.setOnRefreshListener(this);

        super.onViewCreated(view, savedInstanceState);
    }

    public interface ItemActionListener {

        void onOrderClick(UserBuyingsResult.UserBuyingItem order);

        void onConfirmClick(UserBuyingsResult.UserBuyingItem order);

    }


    /**
     * Holds the rows as a list of orders in which a null entry becomes a loading row, and forwards
     * row taps to the listener it was built with.
     */
    public class OrderAdapter extends LoadingItemAdapter {

        private List<UserBuyingsResult.UserBuyingItem> orders = new ArrayList<>();

        private ItemActionListener listener;

        public OrderAdapter(ItemActionListener listener) {

            this.listener = listener;
        }

        /**
         * Keeps the given list itself rather than a copy, so a later addOrders appends to the list
         * passed here.
         */
        public void setOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
            this.orders = orders;
            this.notifyDataSetChanged();
        }

        public void addOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
            this.orders.addAll(orders);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return (orders == null) ? 0 : orders.size();
        }

        @Override
        public int getItemViewType(int position) {
            // a null entry stands for the loading row (type 1), any order is type 0
            return (orders.get(position) == null) ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            } else {
                UserBuyingsResult.UserBuyingItem item = this.orders.get(position);
                Holder orderHolder = (Holder) holder;
                // The order's picture path is appended to the configured image base URL, and the
                // loading icon shows until the image arrives.
                loadImage(orderHolder.productImgView, AppConfig.getImageBaseUrl() + item.getDishTitlePicture(), R.drawable.icon_loading);
                orderHolder.titleTextView.setText(String.format("%s", item.getDishTitle()));
                // Example: quantity 2 and total price 15 give x2 $15.
                orderHolder.subTitleTextView.setText(String.format("x%s $%s", item.getOrderQuantity(), item.getTotalPrice()));
                // The label reads pick-up date or delivery date according to the delivery type;
                // any other type leaves it blank.
                if (item.getDeliveryType() == DeliveryType.Pickup.getValue()) {
                    orderHolder.statusTextView.setText(R.string.lb_order_pick_up_date);
                } else if (item.getDeliveryType() == DeliveryType.Delivery.getValue()) {
                    orderHolder.statusTextView.setText(R.string.lb_order_delivery_date);
                } else {
                    orderHolder.statusTextView.setText("");
                }
                try {
                    // The arrival time is reformatted to the app's date format; a value that
                    // cannot be parsed leaves the time blank.
                    orderHolder.timeTextView.setText(DataRepository.reformatDate(item.getArrivalTime(), AppConfig.dateFormat));
                } catch (Exception e) {
                    orderHolder.timeTextView.setText("");
                    e.printStackTrace();
                }
                try {
                    // Shows the chef's first and last name separated by one space.
                    orderHolder.nameTextView.setText(item.getChefFirstName() + " " + item.getChefLastName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            } else {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_finish, parent, false));
            }
        }

        /**
         * Row for one confirmed order; its view fields are filled in by the generated
         * ConfirmedBuyOrderFragment$OrderAdapter$Holder_ViewBinding.
         */
        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.productImgView)
            ImageView productImgView;

            @BindView(R.id.titleTextView)
            TextView titleTextView;

            @BindView(R.id.subTitleTextView)
            TextView subTitleTextView;

            @BindView(R.id.confirmAction)
            TextView confirmAction;

            @BindView(R.id.timeTextView)
            TextView timeTextView;

            @BindView(R.id.statusTextView)
            TextView statusTextView;

            @BindView(R.id.nameTextView)
            TextView nameTextView;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row being removed or not yet laid out has no adapter position, and
                        // reading orders at that position would fail, so the tap is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onOrderClick(orders.get(getAdapterPosition()));
                    }
                });

                // The confirm label has its own listener, so tapping it reports a confirm rather
                // than an order click.
                confirmAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onConfirmClick(orders.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
}
