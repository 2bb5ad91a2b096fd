/*
 * Shows a seller's past orders as a paged, pull-to-refresh list and opens order details when a row
 * is tapped. onCreate builds the presenter, whose constructor registers itself through
 * setPresenter. onResume then asks the presenter to subscribe or refresh, and results come back
 * through showOrders for page 0 and showMoreOrders for later pages. The list's load-more listener
 * drives paging. Paging stops when the first page has fewer than ten items or a later page has any
 * count other than ten. A session-wide regions flag requests a reload on the next resume and is
 * cleared after a first-page result or an error.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1;

import android.os.Bundle;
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

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.UserSellingsResult.UserSellingItem;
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

public class PastOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PastOrderContract.View2 {

    @BindView(R.id.orderList)
    MyRecyclerView orderList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyInfo)
    TextView empty;

    /**
     * Keeps the presenter for as long as the fragment lives. The fragment calls the presenter only
     * through contractPresenter.
     */
    private PastOrderPresenter presenter;
    private Unbinder unbinder;//Butter knife
    private OrderAdapter adapter;
    /**
     * The presenter's constructor sets this through setPresenter. Every lifecycle and refresh call
     * below goes through this field.
     */
    private PastOrderContract.Presenter contractPresenter;
    /**
     * Opens the seller order-details screen for the tapped item's order id. It is started for a
     * result from the host activity.
     */
    private OnOrderClickListener orderClickListener = new OnOrderClickListener() {
        @Override
        public void onOrderClick(UserSellingItem item) {
            OrderDetailsActivity.startSellerForResult(getActivity(), 3, true, item.getOrderId(), 0);
        }
    };

    public static PastOrderFragment newInstance() {
        return new PastOrderFragment();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 0. showOrders or onError2 stops the spinner afterwards.
        contractPresenter.refresh();
    }

    @Override
    public void setPresenter(PastOrderContract.Presenter presenter) {
        // Rejects null, so a missing presenter fails here rather than at the first lifecycle call.
        contractPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int action) {
        // Reports the error and stops the spinner. After a failed load-more, it marks the list as
        // having no more pages, so scrolling stops requesting; a failed first-page load leaves
        // paging as it was. Any exception thrown while handling the error is logged, not rethrown.
        try {
            ApiErrorHandler.handleError(throwable, getContext());
            swipeRefreshLayout.setRefreshing(false);
            switch (LoadType.fromCode(action)) {
                case LoadMore:
                    orderList.setHasMore(false);
                    break;
            }
            // An error also consumes the pending reload request, so the next resume does not
            // refresh again because of it.
            SessionManager.getInstance().clearRegionsLoaded();
        } catch (Exception e) {
            ApiErrorHandler.logException(e);

        }
    }

    @Override
    public void showOrders(List<UserSellingItem> items) {
        swipeRefreshLayout.setRefreshing(false);
        // Replaces the whole list with page 0. The empty message is shown only when that page has
        // no items.
        adapter.setItems(items);
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Ten items count as a full page. With 7 items paging stops. With 10, the loading state is
        // reset so that scrolling to the end can request the next page.
        if (items.size() < 10)
            orderList.setHasMore(false);
        else
            orderList.setLoading(false);
        // Consumes the reload request, so onResume does not refresh again until the flag is set
        // once more.
        SessionManager.getInstance().clearRegionsLoaded();
    }

    @Override
    public void showMoreOrders(List<UserSellingItem> items) {
        swipeRefreshLayout.setRefreshing(false);
        // Appends to the list the adapter already holds, so the first page's list object grows in
        // place.
        adapter.addItems(items);
        // Only a page of exactly 10 keeps paging. A page of 4, 0 or 11 items ends it.
        if (items.size() == 10) {
            orderList.setLoading(false);
        } else {
            orderList.setHasMore(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance. Its constructor calls setPresenter, so
        // contractPresenter is ready before onResume or onDestroyView use it.
        presenter = new PastOrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_list_frag, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing also resets the presenter's first-load flag, so a recreated view fetches
        // page 0 again. unbind comes last because it nulls the bound views, and it throws if
        // called twice on one binding.
        contractPresenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A refresh runs only when the session flag is set. subscribe() loads page 0 only the
        // first time after the view is created.
        if (SessionManager.getInstance().isRegionsLoaded()) {
            contractPresenter.refresh();
        }
        contractPresenter.subscribe();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every view field used below stays null until
        // ButterKnife assigns it.
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderAdapter(orderClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // Puts an 8 dp pale grey gap between order rows, converted to pixels for this screen.
        orderList.addItemDecoration(new DividerBuilder()
                .setHeight((int) ScreenUtils.dpToPx(8, getContext()))
                .setColor(getActivity().getResources().getColor(R.color.paleGrey)));
        orderList.setAdapter(adapter);
        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Shows the refresh spinner while the next page is fetched. showMoreOrders or
                    // onError2 hides it again.
                    swipeRefreshLayout.setRefreshing(true);
                    contractPresenter.loadMore();
                } catch (Exception ex) {

                }

            }
        });
        // Enables pull-to-refresh and routes it to onRefresh, which reloads from page 0.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Lets the adapter report taps without knowing how the details screen is opened.
     */
    public interface OnOrderClickListener {
        void onOrderClick(UserSellingItem item);
    }


    /**
     * Row adapter built on the loading-item base. Real orders use view type 0, and null entries
     * use type 1, which shows the base's loading row.
     */
    public class OrderAdapter extends LoadingItemAdapter {
        private List<UserSellingItem> items = new ArrayList<>();
        private OnOrderClickListener listener;

        public OrderAdapter(OnOrderClickListener listener) {
            this.listener = listener;
        }

        public void setItems(List<UserSellingItem> items) {
            // Keeps the caller's list itself, not a copy, so later addItems calls append into that
            // same list.
            this.items = items;
            notifyDataSetChanged();
        }

        public void addItems(List<UserSellingItem> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when the list has been set to null.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // null entries are loading placeholders
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Loading rows only need their spinner set to indeterminate. No item data is read for
            // them.
            if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            } else {
                UserSellingItem item = items.get(position);
                Holder myViewHolder = (Holder) holder;

                // The image URL is the configured image base URL followed by the dish picture
                // path.
                loadImageWithTransform(myViewHolder.productImgView, AppConfig.getImageBaseUrl() + item.getDishTitlePicture(), R.drawable.icon_loading);
                myViewHolder.titleTextView.setText(String.format("%s", item.getDishTitle()));
                // Shows quantity and total together. For example, a quantity of 2 and a total that
                // prints as 15.5 give x2 $15.5.
                myViewHolder.priceTextView.setText(String.format("x%s $%s", item.getOrderQuantity(), item.getTotalPrice()));
                // Delivery type codes other than pickup or delivery clear the label, so a recycled
                // row does not keep an old value.
                if (item.getDeliveryType() == DeliveryType.Pickup.getValue()) {
                    myViewHolder.statusTextView.setText(R.string.lb_pickup);
                } else if (item.getDeliveryType() == DeliveryType.Delivery.getValue()) {
                    myViewHolder.statusTextView.setText(R.string.lb_delivery);
                } else {
                    myViewHolder.statusTextView.setText("");
                }
                // If the arrival time fails to reformat, the error is printed and the time field
                // is cleared.
                try {
                    myViewHolder.timeTextView.setText(DataRepository.reformatDate(item.getArrivalTime(), AppConfig.dateFormat));
                } catch (Exception e) {
                    e.printStackTrace();
                    myViewHolder.timeTextView.setText("");
                }
                // The rating is display-only, so tapping the stars cannot change it.
                myViewHolder.ratingBar.setIsIndicator(true);
                myViewHolder.ratingBar.setRating(item.getBuyerOverallRating());
                try {
                    // The name is the first and last name joined by one space. If building it
                    // throws, the text view keeps whatever it showed before.
                    myViewHolder.nameTextView.setText(item.getBuyerFirstName()+" "+item.getBuyerLastName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns type 1 for null entries, which get the base's loading
            // holder. Every other type gets an inflated order row.
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            }
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_order, parent, false));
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
                // Binds the seven row views. The click listener reads the adapter position at
                // click time, so the item it picks matches the current data.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // NO_POSITION is returned while the row is being removed or a data change
                        // has not yet been laid out. Clicks in that state are ignored.
                        if (position != RecyclerView.NO_POSITION)
                            listener.onOrderClick(items.get(position));
                    }
                });
            }

        }
    }

}
