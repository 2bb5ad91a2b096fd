/*
 * Shows a seller's order list with paging and pull-to-refresh, and opens order details when a row
 * is tapped. onCreate builds a RecentOrderPresenter, which hands itself back through setPresenter.
 * onResume subscribes the presenter, and onDestroyView unsubscribes it before the view bindings
 * are released. The presenter delivers the first page through showOrders and each later page
 * through showMoreOrders. The swipe gesture calls refresh and the list's load-more callback calls
 * loadMore. A short page ends paging, and an error stops the spinners and, after a failed
 * load-more, also ends paging.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2;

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
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.UserSellingsResult.UserSellingItem;
import com.welrovo.ouchef.ui.base.BaseFragment;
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

public class RecentOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecentOrderContract.View2 {

    private Unbinder unbinder;

    @BindView(R.id.orderList)
    MyRecyclerView orderList;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.emptyInfo)
    TextView empty;

    private OrderAdapter adapter;

    /**
     * This keeps the presenter built in onCreate referenced. All calls go through presenter, which
     * the presenter's constructor sets by calling setPresenter.
     */
    private RecentOrderPresenter orderPresenter;

    /**
     * This is set during onCreate, so it is already non-null when onResume, onRefresh and
     * onDestroyView use it.
     */
    private RecentOrderContract.Presenter presenter;

    public static RecentOrderFragment newInstance() {
        return new RecentOrderFragment();
    }

    @Override
    public void onRefresh() {
        // A swipe restarts the list from its first page, and the result comes back through
        // showOrders.
        presenter.refresh();
    }

    private OnOrderClickListener orderClickListener = new OnOrderClickListener() {
        @Override
        public void onOrderClick(UserSellingItem item) {
            // Opens the details screen for the tapped row's order id. The other arguments are
            // passed as fixed values.
            OrderDetailsActivity.startSellerForResult(RecentOrderFragment.this.getActivity(), 4, false, item.getOrderId(), 0);
        }
    };

    @Override
    public void setPresenter(RecentOrderContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a wiring mistake fails
        // here and not on first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int loadTypeCode) {
        // Everything is inside a try block, so an error that arrives after onDestroyView has
        // nulled swipeRefreshLayout and orderList is only logged and does not crash.
        try {
            ApiErrorHandler.handleError(throwable, getContext());
            WaitingDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            // A failed first load or refresh leaves the paging state as it is. A failed load-more
            // turns paging off, so the list stops asking for that page.
            switch (LoadType.fromCode(loadTypeCode)) {
                case Load:
                    break;
                case LoadMore:
                    orderList.setHasMore(false);
                    break;
            }

            // Clearing the flag means the next onResume does not force another reload after this
            // failure.
            SessionManager.getInstance().clearCategoriesLoaded();
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void showOrders(List<UserSellingItem> bookingItems) {
        swipeRefreshLayout.setRefreshing(false);
        // The adapter keeps this list object itself, so later pages are appended into this same
        // list.
        adapter.setOrders(bookingItems);
        empty.setVisibility(bookingItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Ten items count as a full page. For example, 7 items end paging, while 10 re-arm the
        // list so the next scroll to the end asks for another page.
        if (bookingItems.size() < 10)
            orderList.setHasMore(false);
        else
            orderList.setLoading(false);

        // Clearing the flag after a successful load means onResume does not reload again unless
        // the flag is set again.
        SessionManager.getInstance().clearCategoriesLoaded();
    }

    @Override
    public void showMoreOrders(List<UserSellingItem> bookingItems) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.addOrders(bookingItems);
        // Only a page of exactly 10 items keeps paging on. Pages of 3 or 0 items end it. The
        // empty-state text is not changed here.
        if (bookingItems.size() == 10)
            orderList.setLoading(false);
        else
            orderList.setHasMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderPresenter = new RecentOrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached while the bound views still exist. Its unsubscribe also
        // re-arms the first load for the next subscribe.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag forces a reload when the screen comes back. subscribe only loads on the
        // first subscribe after the view is created.
        if (SessionManager.getInstance().isCategoriesLoaded()) {
            presenter.refresh();
        }
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every line below uses orderList or swipeRefreshLayout.
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        orderList.setLayoutManager(linearLayoutManager);
        // The 8 dp gap is converted to pixels for the current screen density.
        orderList.addItemDecoration(new DividerBuilder()
                .setHeight((int) ScreenUtils.dpToPx(8, getContext()))
                .setColor(getActivity().getResources().getColor(R.color.paleGrey)));
        orderList.setAdapter(adapter);
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // The swipe spinner doubles as the load-more indicator, and showMoreOrders or
                    // onError2 turns it off. If starting the request throws, the exception is
                    // dropped and the list is left unchanged.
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

    public interface OnOrderClickListener {
        void onOrderClick(UserSellingItem item);
    }

    /**
     * Holds the order rows. Each null entry is shown as a loading row, and row views are created
     * and filled here.
     */
    public class OrderAdapter extends LoadingItemAdapter {
        private List<UserSellingItem> orders = new ArrayList<>();

        public void setOrders(List<UserSellingItem> orders) {
            // Stores the caller's list object without copying it, then redraws everything.
            this.orders = orders;
            notifyDataSetChanged();
        }

        public void addOrders(List<UserSellingItem> bookings) {
            orders.addAll(bookings);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return orders == null ? 0 : orders.size();
        }

        // A null entry stands for the loading row (view type 1)
        @Override
        public int getItemViewType(int position) {
            return orders.get(position) == null ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A loading row is recognized by its holder type, which onCreateViewHolder chose from
            // the view type of that position.
            if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            } else {
                final UserSellingItem item = orders.get(position);
                Holder bHolder = (Holder) holder;

                // The image URL is the configured base URL with the dish picture path appended to
                // it.
                loadImageWithTransform(bHolder.productImgView, AppConfig.getImageBaseUrl() + item.getDishTitlePicture(), R.drawable.icon_loading);
                bHolder.titleTextView.setText(String.format("%s", item.getDishTitle()));
                // For example, a quantity of 2 and a total of 15 give " x 2 $15".
                bHolder.subTitleTextView.setText(String.format(" x %s $%s", item.getOrderQuantity(), item.getTotalPrice()));
                // The delivery type value selects the date label. Any other value clears the
                // label, so a recycled row does not keep the previous text.
                if (item.getDeliveryType() == DeliveryType.Pickup.getValue())
                    bHolder.statusTextView.setText(R.string.lb_order_pick_up_date);
                else if (item.getDeliveryType() == DeliveryType.Delivery.getValue())
                    bHolder.statusTextView.setText(R.string.lb_order_delivery_date);
                else {
                    bHolder.statusTextView.setText("");
                }
                // If reformatting throws, the time text is cleared.
                try {
                    bHolder.timeTextView.setText(DataRepository.reformatDate(item.getArrivalTime(), AppConfig.displayDateFormat));
                } catch (Exception e) {
                    e.printStackTrace();
                    bHolder.timeTextView.setText("");
                }
                try {
                    // Joins the first and last name with one space. Any exception here is printed
                    // and the row is still bound.
                    bHolder.nameTextView.setText(item.getBuyerFirstName() + " " + item.getBuyerLastName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // View type 1 comes from getItemViewType for null entries and gets the loading
                // row.
                return createLoadingViewHolder(parent);
            } else {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
            }
        }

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

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // During layout changes the position can be NO_POSITION, and such a click
                        // is ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        orderClickListener.onOrderClick(orders.get(position));
                    }
                });

                // Cancelling is never offered in this list.
                cancelAction.setVisibility(View.GONE);
            }
        }
    }
}
