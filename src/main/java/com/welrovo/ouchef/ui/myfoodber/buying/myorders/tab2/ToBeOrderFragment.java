/*
 * Shows the buyer's current orders in a paged list with swipe-to-refresh, where each row can open
 * its details or be cancelled after a confirmation dialog. onCreate builds a ToBeOrderPresenter,
 * and that constructor passes the presenter back through onResult. onViewCreated binds the views
 * and sets up the adapter and listeners. onResume reloads if the session flag is set and then
 * subscribes the presenter. onDestroyView unsubscribes before unbinding. The presenter answers
 * through showOrders, showMoreOrders and onError2, which update the adapter, the empty text and
 * the spinners, and decide whether the list asks for more pages, counting 10 rows as a full page.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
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

public class ToBeOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ToBeOrderContract.View2 {
    /**
     * Kept only as a strong reference. All calls go through presenter, which is this same object
     * once its constructor has called onResult.
     */
    private ToBeOrderPresenter orderPresenter;
    private ToBeOrderContract.Presenter presenter;

    @BindView(R.id.orderList)
    MyRecyclerView orderList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyInfo)
    TextView empty;
    private Unbinder unbinder;
    private OrderAdapter adapter;
    /**
     * Kept in a field because the confirm button's listener is built before the dialog exists and
     * dismisses the dialog through this reference.
     */
    private Chooser cancelDialog;

    public static ToBeOrderFragment newInstance() {
        return new ToBeOrderFragment();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh starts again from page 0. The spinner stops in showOrders or in
        // onError2.
        presenter.reload();
    }

    @Override
    public void onResult(ToBeOrderContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable result, int code) {
        // Every failure is reported, closes any waiting dialog left open by a cancel, and stops
        // the refresh spinner, whatever its code.
        ApiErrorHandler.handleError(result, getContext());
        WaitingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        // Only a code that maps to LoadType.LoadMore changes the list, by turning its paging off
        // with setHasMore(false).
        switch (LoadType.fromCode(code)) {
            case LoadMore:
                orderList.setHasMore(false);
                break;
        }
        // This method and showOrders both clear the session flag that onResume checks, so a set
        // flag forces one reload.
        SessionManager.getInstance().clearCategoriesLoaded();
    }

    /**
     * Replaces the whole list with a first page. The empty text shows only when that page has no
     * rows, and the page size decides whether more pages exist.
     */
    @Override
    public void showOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.setOrders(orders);
        empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        // A page of fewer than 10 rows counts as the last one. For example, 7 rows turns paging
        // off, while 10 rows re-arms it with setLoading(false) so the list can call onLoadMore for
        // round 1.
        if (orders.size() < 10) {
            orderList.setHasMore(false);
        } else
            orderList.setLoading(false);
        SessionManager.getInstance().clearCategoriesLoaded();
    }

    @Override
    public void showCancelProgress() {
        WaitingDialog.show(getContext(), "Cancel order...");
    }

    /**
     * Appends another page. Exactly 10 rows keeps paging open; any other count, such as 4 or 0,
     * ends it.
     */
    @Override
    public void showMoreOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.addOrders(orders);
        if (orders.size() == 10)
            orderList.setLoading(false);
        else
            orderList.setHasMore(false);

    }

    @Override
    public void hideProgress() {
        WaitingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the presenter also sets the presenter field through onResult, so this must run
        // before onResume and onDestroyView use that field.
        orderPresenter = new ToBeOrderPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing resets the presenter's firstLoad, so the next onResume fetches again. It
        // runs before unbind, which sets to null the views that the presenter's callbacks update.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // showOrders or onError2 clears this flag again.
        if (SessionManager.getInstance().isCategoriesLoaded())
            presenter.reload();
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderAdapter(actionListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // Puts an 8 dp pale grey divider between rows, converted to pixels for this screen.
        orderList.addItemDecoration(new DividerBuilder().setHeight((int) ScreenUtils.dpToPx(8, getContext()))
                .setColor(getActivity().getResources().getColor(R.color.paleGrey)));
        orderList.setAdapter(adapter);
        // The list calls this for another page. The spinner stays on until showMoreOrders or
        // onError2 stops it, and any exception thrown while starting the request is swallowed.
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.loadMore();
                } catch (Exception ignored) {
                }
            }
        });

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives row taps from the adapter. It is set when the fragment is created, so it exists
     * before onViewCreated passes it to the adapter.
     */
    private OrderActionListener actionListener = new OrderActionListener() {
        @Override
        public void onOpenDetails(UserBuyingsResult.UserBuyingItem order) {
            OrderDetailsActivity.startBuyerForResult(getActivity(), 2, false, order.getOrderId(), 0);
        }

        @Override
        public void onCancel(final UserBuyingsResult.UserBuyingItem order) {
            // Asks for confirmation with the dish title as the content. Button one has no listener
            // here, and the confirm button cancels the order.
            cancelDialog = new Chooser.ChooserBuilder(getActivity())
                    .setTitle(R.string.dialog_title_cancel_order)
                    .setContent(order.getDishTitle())
                    .setButton1Text(R.string.dialog_cancel)
                    .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The presenter shows its own waiting dialog for the cancel and, on
                            // success, refreshes the list from round 0.
                            presenter.cancelOrder(order);
                            cancelDialog.dismiss();
                        }
                    }).createAndShow();
        }
    };

    public interface OrderActionListener {
        void onOpenDetails(UserBuyingsResult.UserBuyingItem order);

        void onCancel(UserBuyingsResult.UserBuyingItem order);
    }

    /**
     * Holds the rows in a list that may contain null entries, which are drawn as loading rows. The
     * holders read this list directly when they are clicked.
     */
    public class OrderAdapter extends LoadingItemAdapter {
        private List<UserBuyingsResult.UserBuyingItem> orders;
        private OrderActionListener listener;

        public OrderAdapter(OrderActionListener listener) {
            this.orders = new ArrayList<>();
            this.listener = listener;
        }

        public void setOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
            // Keeps the caller's list itself, not a copy, so later addOrders calls append to that
            // same list.
            this.orders = orders;
            notifyDataSetChanged();
        }

        public void addOrders(List<UserBuyingsResult.UserBuyingItem> orders) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return orders == null ? 0 : orders.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry gives view type 1, which onCreateViewHolder turns into a loading
            // holder. Any order gives type 0.
            return orders.get(position) == null ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A loading row only needs its progress bar set spinning, because it has no order to
            // bind.
            if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
                return;
            }
            UserBuyingsResult.UserBuyingItem order = orders.get(position);
            Holder h = (Holder) holder;
            // The order's picture path is appended to the configured image base URL, and a
            // placeholder drawable shows while it loads.
            loadImageWithTransform(h.productImgView, AppConfig.getImageBaseUrl() + order.getDishTitlePicture(), R.drawable.icon_loading);
            h.titleTextView.setText(String.format("%s", order.getDishTitle()));
            // For quantity 2 and price 15.5, the subtitle reads " x 2 $15.5".
            h.subTitleTextView.setText(String.format(" x %s $%s", order.getOrderQuantity(), order.getTotalPrice()));
            // Pickup and delivery each get their own date label. Any other delivery type blanks
            // the label, so a recycled row shows no old text.
            if (order.getDeliveryType() == DeliveryType.Pickup.getValue())
                h.statusTextView.setText(R.string.lb_order_pick_up_date);
            else if (order.getDeliveryType() == DeliveryType.Delivery.getValue())
                h.statusTextView.setText(R.string.lb_order_delivery_date);
            else
                h.statusTextView.setText("");
            try {
                // A date that cannot be reformatted leaves the time blank instead of failing the
                // whole bind.
                h.timeTextView.setText(DataRepository.reformatDate(order.getArrivalTime(), AppConfig.dateFormat));
            } catch (Exception e) {
                h.timeTextView.setText("");
                e.printStackTrace();
            }
            try {
                h.nameTextView.setText(order.getChefFirstName() + " " + order.getChefLastName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            }
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
        }

        /**
         * An inner, non-static class, so its click handlers read the adapter's current orders and
         * listener.
         */
        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.productImgView)
            ImageView productImgView;
            @BindView(R.id.titleTextView)
            TextView titleTextView;
            @BindView(R.id.subTitleTextView)
            TextView subTitleTextView;
            @BindView(R.id.cancelAction)
            TextView cancelAction;
            @BindView(R.id.timeTextView)
            TextView timeTextView;
            @BindView(R.id.statusTextView)
            TextView statusTextView;
            @BindView(R.id.nameTextView)
            TextView nameTextView;

            public Holder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that is being removed or is not yet laid out reports
                        // NO_POSITION, which is -1. Such clicks are ignored instead of indexing
                        // the list with it.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onOpenDetails(orders.get(getAdapterPosition()));
                    }
                });
                cancelAction.setVisibility(View.VISIBLE);
                cancelAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onCancel(orders.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
}
