/*
 * Shows the seller's confirmed orders in a paged list and lets the seller open an order or mark it
 * finished, acting as the view for ConfirmedOrderPresenterImpl. Building the presenter in onCreate
 * sets the presenter field; views are bound in onViewCreated, and onResume starts the presenter,
 * whose results come back through showOrders, showMoreOrders and onError2. Pull-to-refresh reloads
 * round 0, scrolling to the end requests the next round, and both result methods use a page size
 * of 10 to decide whether more can be loaded. Row taps go through actionListener, which opens
 * details or asks for confirmation before finishing.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3;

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
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.myfoodber.LoadType;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3.ConfirmedOrderContract.ConfirmedOrderPresenter;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3.ConfirmedOrderContract.ConfirmedOrderView;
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

public class ConfirmedSellOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ConfirmedOrderView {

    @BindView(R.id.orderList)
    MyRecyclerView orderList;
    @BindView(R.id.emptyInfo)
    TextView empty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ConfirmedOrderPresenter presenter;
    private ConfirmedOrderPresenterImpl presenterImpl;
    private Unbinder unbinder;
    private OrderAdapter adapter;
    private Chooser confirmDialog;
    /**
     * Set after the first onResume, so the tags-loaded reload is skipped on the first resume,
     * where subscribe already loads.
     */
    private boolean resumedOnce;

    public static ConfirmedSellOrderFragment newInstance() {
        return new ConfirmedSellOrderFragment();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh restarts from round 0 and replaces the list; showOrders or onError2
        // stops the spinner.
        presenter.loadFirstPage();
    }

    @Override
    public void setPresenter(ConfirmedOrderPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int loadType) {
        try {
            ApiErrorHandler.handleError(throwable, getContext());
            WaitingDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            LoadType loadType1 = LoadType.fromCode(loadType);
            switch (loadType1){
                case LoadMore:
                    orderList.setHasMore(false);
                    break;
            }

            SessionManager.getInstance().clearTagsLoaded();
        } catch (Exception ex) {
            ApiErrorHandler.logException(ex);
        }
    }


    @Override
    public void showOrders(List<UserSellingItem> orders) {
        swipeRefreshLayout.setRefreshing(false);

        // The adapter keeps this very list object, so later appended pages are added into it.
        adapter.setOrders(orders);
        empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);

        // A first page shorter than 10 is taken as the whole list: with 7 orders paging stops,
        // while with 10 the list is set ready to load the next round.
        if(orders.size() < 10){
            orderList.setHasMore(false);
        }else {
            orderList.setLoading(false);
        }
        // Clearing the flag after a successful load means the onResume reload fires once each time
        // the flag is set.
        SessionManager.getInstance().clearTagsLoaded();
    }

    @Override
    public void showLoading() {
        WaitingDialog.show(getContext(),"Waiting...");
    }

    @Override
    public void showMoreOrders(List<UserSellingItem> orders) {
        swipeRefreshLayout.setRefreshing(false);

        adapter.appendOrders(orders);
        // Here only an exact 10 keeps paging on; 9, 0 or any other count ends it, since a short
        // page is taken as the last one.
        if(orders.size() == 10){
            orderList.setLoading(false);
        }else {
            orderList.setHasMore(false);
        }
    }

    @Override
    public void hideLoading() {
        WaitingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter, which is how presenter gets its value;
        // onResume and the listeners set up in onViewCreated depend on it.
        presenterImpl = new ConfirmedOrderPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_list_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing re-arms the presenter's first-load flag before the bound views are
        // released by unbind.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes, a reload from round 0 happens only when the shared tags-loaded flag is
        // set; showOrders and onError2 clear it again.
        if(resumedOnce && SessionManager.getInstance().isTagsLoaded()){
            presenter.loadFirstPage();
        }
        resumedOnce = true;
        // subscribe() performs the very first load itself, once per view.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        adapter = new OrderAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        orderList.setLayoutManager(layoutManager);
        // Rows are separated by an 8 dp gap converted to pixels for this screen.
        orderList.addItemDecoration(new DividerBuilder()
                .setHeight((int) ScreenUtils.dpToPx(8.0F, getContext()))
                .setColor(getActivity().getResources().getColor(R.color.paleGrey)));

        orderList.setAdapter(adapter);

        orderList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.loadMore();
                } catch (Exception ex) {

                }
            }
        });

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);

        super.onViewCreated(view, savedInstanceState);
    }

    //region OrderAdapter
    public class OrderAdapter extends LoadingItemAdapter{
        /**
         * Starts empty so counting and binding work before the first page arrives; setOrders
         * replaces it outright.
         */
        private List<UserSellingItem> orders = new ArrayList<>();

        public void setOrders(List<UserSellingItem> orders) {
            this.orders = orders;
            notifyDataSetChanged();
        }

        public void appendOrders(List<UserSellingItem> orders){
            // Adds into the list setOrders last stored, or into the initial empty list if none was
            // set, then redraws all rows.
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return orders == null ? 0 : orders.size();
        }

        // A null entry stands for the loading footer (view type 1)
        @Override
        public int getItemViewType(int position) {
            UserSellingItem item = orders.get(position);
            return item == null ? 1 : 0;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Loading footers have no order data to show, so they return before the cast to Holder
            // below.
            if(holder instanceof LoadingViewHolder){
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                return;
            }

            final UserSellingItem order = orders.get(position);
            Holder holder1 = (Holder) holder;

            // The image URL is the configured base followed by the dish's picture path, with
            // icon_loading as the placeholder.
            loadImageWithTransform(holder1.productImgView, AppConfig.getImageBaseUrl() + order.getDishTitlePicture(), R.drawable.icon_loading);

            holder1.titleTextView.setText(String.format("%s",order.getDishTitle()));
            // For quantity 2 and total 15 this reads "x2 $15".
            holder1.subTitleTextView.setText(String.format("x%s $%s",order.getOrderQuantity(),order.getTotalPrice()));

            // Pickup and Delivery each get their own date label; any other type clears the text so
            // a recycled row keeps no old label.
            if(order.getDeliveryType() == DeliveryType.Pickup.getValue()){
                holder1.statusTextView.setText(R.string.lb_order_pick_up_date);
            }else if(order.getDeliveryType() == DeliveryType.Delivery.getValue()){
                holder1.statusTextView.setText(R.string.lb_order_delivery_date);
            }else {
                holder1.statusTextView.setText("");
            }

            // A date that fails to reformat is logged and its text cleared; the rest of the row still binds.
            try {
                String timeOrder = DataRepository.reformatDate(order.getArrivalTime(), AppConfig.dateFormat);
                holder1.timeTextView.setText(timeOrder);
            }catch (Exception e){
                e.printStackTrace();
                holder1.timeTextView.setText("");
            }

            try {
                // If building the name throws, the failure is only printed and the row keeps
                // whatever name text it showed before.
                holder1.nameTextView.setText(order.getBuyerFirstName() + " " + order.getBuyerLastName());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 comes from getItemViewType for a null entry and gets the shared loading row;
            // every other type inflates an order row.
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            }

            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_finish, parent, false));
        }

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
                // Fills the seven row fields from itemView before the listeners below are
                // attached, since confirmAction must already be set.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION, returned while the row is not placed in the adapter, would
                        // otherwise be used as an index into orders.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        actionListener.onOpenDetails(orders.get(getAdapterPosition()));
                    }
                });

                // confirmAction's own listener takes its taps, so tapping it asks to finish the
                // order rather than opening details.
                confirmAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        actionListener.onFinishRequested(orders.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
    //endregion

    //region Order Action Listener

    public interface OrderActionListener{
        void onOpenDetails(UserSellingItem userS);
        void onFinishRequested(UserSellingItem userS);
    }

    /**
     * Shared by all rows; each holder looks up its order by adapter position at tap time, so it
     * acts on the row's current order.
     */
    private OrderActionListener actionListener = new OrderActionListener() {
        @Override
        public void onOpenDetails(UserSellingItem userS) {
            OrderDetailsActivity.startSellerForResult(getActivity(),
                    4,
                    false,userS.getOrderId(), 0);
        }

        @Override
        public void onFinishRequested(final UserSellingItem userS) {
            // The dialog is kept in confirmDialog so the confirm handler can close it; Cancel gets
            // only a label here, and the confirm button sends the finish request and then
            // dismisses.
            confirmDialog = new Chooser.ChooserBuilder(getActivity())
                    .setContent(R.string.msg_finish_order)
                    .setButton1Text(R.string.dialog_cancel)
                    .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.finishOrder(userS);
                            confirmDialog.dismiss();
                        }
                    }).createAndShow();
        }
    };

    //endregion
}
