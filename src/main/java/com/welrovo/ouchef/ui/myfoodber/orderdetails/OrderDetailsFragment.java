/*
 * Renders one order and offers at most one status change, through a button and a confirm dialog.
 * The presenter is set through onResult, subscribed on resume and unsubscribed when the view is
 * destroyed. It calls showOrder with the order and the status to offer, and calls showProgress
 * while a change is being sent. After a change it calls onStatusChanged followed by a fresh
 * showOrder, or onError2 if something fails. The button's label, visibility and click handler are
 * all rebuilt on each showOrder, so a reload after a change replaces the earlier action.
 */
package com.welrovo.ouchef.ui.myfoodber.orderdetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SessionManager;
import com.google.common.base.Preconditions;

import java.util.Locale;

/**
 * Order details view: the dish, quantity and total, status, pick-up or delivery time, contact and
 * remark, and one button for the status change the presenter offers.
 */
public class OrderDetailsFragment extends BaseFragment implements OrderDetailsContract.View2 {
    private OrderDetailsContract.Presenter presenter;
    /**
     * Kept so that onDestroyView can dismiss it and so the confirm button can close it before
     * calling the presenter.
     */
    private Chooser confirmDialog;

    private ImageView productImgView;
    private TextView productNameTxv;
    private TextView productPriceTxv;
    private TextView statusTextView;
    private TextView timeTextView;
    private TextView contactTextView;
    private TextView remarkTextView;
    private Button actionButton;

    public static OrderDetailsFragment newInstance() {
        return new OrderDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_details_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        productImgView = view.findViewById(R.id.productImgView);
        productNameTxv = view.findViewById(R.id.productNameTxv);
        productPriceTxv = view.findViewById(R.id.productPriceTxv);
        statusTextView = view.findViewById(R.id.statusTextView);
        timeTextView = view.findViewById(R.id.timeTextView);
        contactTextView = view.findViewById(R.id.contactTextView);
        remarkTextView = view.findViewById(R.id.remarkTextView);
        actionButton = view.findViewById(R.id.actionButton);
        // Hidden until showOrder knows whether there is a status to offer.
        actionButton.setVisibility(View.GONE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter loads the order only on its first subscribe and after a status change, so
        // later resumes do not refetch it.
        presenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void showOrder(final OrderDetail order, final int nextStatus) {
        loadImageNoTransform(productImgView, AppConfig.getImageBaseUrl() + order.getDishTitlePicture(), R.drawable.icon_loading);
        productNameTxv.setText(order.getDishTitle());
        productPriceTxv.setText(String.format(Locale.US, "x %d $%.1f", order.getQuantity(), order.getTotalPrice()));
        // The numeric status is looked up in the OrderStatus value map. String.valueOf means a
        // status missing from the map shows the text null instead of throwing.
        statusTextView.setText(String.valueOf(OrderStatus.getValueMap().get(order.getOrderStatus())));
        String time = order.getArrivalTime();
        // If reformatting throws, the raw arrival time from the order is shown unchanged.
        try {
            time = DataRepository.reformatDate(time, AppConfig.DATE_TIME_FORMAT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Delivery type picks the delivery label and any other value picks the pick-up label.
        // A space and the time follow the label.
        timeTextView.setText(getString(order.getDeliveryType() == DeliveryType.Delivery.getValue()
                ? R.string.lb_delivery : R.string.lb_pickup) + " " + time);
        contactTextView.setText(order.getContactName() + "\n" + order.getContactAddress() + "\n" + order.getContactNumber());
        remarkTextView.setText(order.getOrderRemark());

        // Accepted maps to the accept label and Canceled to the cancel label, and anything else
        // maps to finish. With nextStatus 0 the finish label is still set, but the next line hides
        // the button.
        final int label = nextStatus == OrderStatus.Accepted.getValue() ? R.string.dialog_accept
                : nextStatus == OrderStatus.Canceled.getValue() ? R.string.dialog_title_cancel_order
                : R.string.lb_finish_order;
        actionButton.setVisibility(nextStatus > 0 ? View.VISIBLE : View.GONE);
        actionButton.setText(label);
        // Each tap builds a new dialog. The lambdas capture this order and nextStatus, so
        // confirming sends the status that was offered when the button was last bound.
        actionButton.setOnClickListener(v -> confirmDialog = new Chooser.ChooserBuilder(getActivity())
                .setTitle(label)
                .setContent(order.getDishTitle())
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, b -> {
                    // The confirm dialog is closed first, and then the presenter shows the waiting
                    // dialog and sends the change.
                    confirmDialog.dismiss();
                    presenter.changeStatus(nextStatus);
                }).createAndShow());
    }

    @Override
    public void showProgress() {
        // The waiting dialog stays up until onStatusChanged or onError2 dismisses it.
        WaitingDialog.show(getContext(), "Waiting...");
    }

    /**
     * The order tabs reload on their next resume when these flags are set.
     */
    @Override
    public void onStatusChanged() {
        WaitingDialog.dismiss();
        // RESULT_OK tells the opener that the order changed. The screen stays open while the
        // presenter reloads the order.
        getActivity().setResult(Activity.RESULT_OK);
        SessionManager.getInstance().setCategoriesLoaded();
        SessionManager.getInstance().setTagsLoaded();
        SessionManager.getInstance().setRegionsLoaded();
    }

    @Override
    public void onResult(OrderDetailsContract.Presenter result) {
        // checkNotNull throws on a null presenter, so wrong wiring fails here rather than at
        // resume.
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onError2(Throwable e, int code) {
        // Dismissed on every error, because a failed status change would otherwise leave the
        // waiting dialog up.
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(e, getContext());
    }
}
