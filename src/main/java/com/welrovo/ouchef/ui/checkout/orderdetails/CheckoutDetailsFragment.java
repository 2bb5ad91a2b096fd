/*
 * Lets the user set a quantity, choose delivery or pickup, and pay by cash or PayPal for one dish.
 * The presenter pushes the dish in through showOrderDetails, which stores the price, fee and stock
 * limit and picks the default mode. Quantity and mode changes then recompute the shown totals
 * through updateTotals. A throttled tap on a payment button runs validateOrder. Delivery orders
 * then go to presenter.submitOrder, and pickup orders are built here by placeOrder and sent with
 * submitOrderRequest.
 */
package com.welrovo.ouchef.ui.checkout.orderdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.DeliveryType;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.model.OrderContactInfo;
import com.welrovo.ouchef.model.PaymentMethod;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.CheckoutActivity;
import com.welrovo.ouchef.ui.checkout.contactinfo.ContactInfoActivity;
import com.welrovo.ouchef.ui.checkout.pickupdate.PickupDate;
import com.welrovo.ouchef.ui.checkout.pickupdate.PickupDateActivity;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CheckoutDetailsFragment extends BaseFragment implements CheckoutDetailsContract.View2 {

    private CheckoutDetailsContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Starts at 1; onClickAdd caps it at maxQuantity and onClickRemove keeps it at 1 or more.
     */
    private int quantity = 1;
    /**
     * While price is 0 there is no dish data, and validateOrder refuses to submit; a dish priced
     * at 0 is treated the same way.
     */
    private double price = 0.0;
    private double shippingFee = 0.0;
    private boolean isDelivery = true;
    private int maxQuantity = 1;
    private HomeDishResponse orderInfo;

    @BindView(R.id.qtyTextView) TextView qtyTextView;
    @BindView(R.id.productTextView) TextView productTextView;
    @BindView(R.id.priceTextView) TextView priceTextView;
    @BindView(R.id.deliveryTextView) TextView deliveryTextView;
    @BindView(R.id.pickupTextView) TextView pickupTextView;
    @BindView(R.id.subTotalTextView) TextView subTotalTextView;
    @BindView(R.id.shippingTextView) TextView shippingTextView;
    @BindView(R.id.totalTextView) TextView totalTextView;
    @BindView(R.id.deliveryTip) TextView deliveryTip;
    @BindView(R.id.dateTextView) TextView dateTextView;
    @BindView(R.id.deliveryImageView) ImageView deliveryImageView;
    @BindView(R.id.pickupImageView) ImageView pickupImageView;
    @BindView(R.id.cashButton) Button cashButton;
    @BindView(R.id.paypalButton) Button paypalButton;

    public static CheckoutDetailsFragment newInstance() {
        return new CheckoutDetailsFragment();
    }

    /**
     * The qty argument only sets the quantity label; the amounts come from the price and quantity
     * fields. Example: price 12.5 and quantity 3 give a subtotal of 37.5; with delivery and a fee
     * of 2.0 the total shows $39.5, and for pickup the shipping shows $0.0 and the total $37.5.
     */
    private void updateTotals(int qty) {
        qtyTextView.setText(String.valueOf(qty));

        // Going through String.valueOf keeps the decimal value as printed rather than the binary
        // double, so 0.1 stays exactly 0.1 when the fee is added.
        BigDecimal subTotal = new BigDecimal(String.valueOf(this.calculateSubtotal()));
        subTotalTextView.setText(String.format("$%s", String.valueOf(subTotal.doubleValue())));

        if (isDelivery) {
            subTotal = subTotal.add(new BigDecimal(String.valueOf(shippingFee)));
            shippingTextView.setText(String.format("$%s", String.valueOf(shippingFee)));
        } else {
            shippingTextView.setText("$0.0");
        }

        totalTextView.setText(String.format("$%s", String.valueOf(subTotal.doubleValue())));
    }

    private void selectDelivery() {
        deliveryImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_radio_checked));
        pickupImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_radio_unchecked));
        isDelivery = true;
        deliveryTip.setText(R.string.lb_delivery_date);
        this.updateTotals(quantity);
    }

    private void selectPickup() {
        deliveryImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_radio_unchecked));
        pickupImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_radio_checked));
        isDelivery = false;
        deliveryTip.setText(R.string.lb_pick_up_date);
        this.updateTotals(quantity);
    }

    private boolean isPriceUnset() {
        return this.price == 0;
    }

    private double calculateSubtotal() {
        return new BigDecimal(String.valueOf(this.price)).multiply(new BigDecimal(this.quantity)).doubleValue();
    }

    /**
     * Checks run in order: dish data and price present, pickup date chosen, date far enough ahead,
     * contact info given. Missing data returns false with no dialog; each later failing check
     * shows its own hint and returns false.
     */
    private boolean validateOrder() {
        if (orderInfo == null || isPriceUnset()) {
            return false;
        }

        int resourceId;

        if (presenter.getPickupDate() == null) {
            resourceId = R.string.msg_choose_delivery_pick_up;
        } else {
            Calendar now = Calendar.getInstance();
            // The earliest allowed time is now plus the order notice in hours. With a notice of
            // 24, a date 23 hours ahead is rejected, while one exactly 24 hours ahead passes
            // because before is strict.
            now.add(Calendar.HOUR, orderInfo.getHomeDishDetail().getOrderNotice());

            if (presenter.getPickupCalendar().before(now)) {
                resourceId = R.string.msg_check_order_notice;
            } else if (!presenter.hasContactInfo()) {
                resourceId = R.string.msg_check_contact;
            } else {
                return true;
            }
        }

        this.showHintDialogRes(R.string.dialog_title_tip, resourceId, R.string.dialog_confirm);
        return false;
    }

    @Override public void onOrderPlaced() {
        WaitingDialog.dismiss();
        UiUtils.startActivityClearTop(this.getContext(), CheckoutActivity.class);
    }

    /**
     * Only stores the value; the labels are not redrawn until the next updateTotals call.
     */
    @Override public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Keeps the dish for later validation and ordering, copies the stock, price and fee, then
     * fills the labels and selects a mode.
     */
    @Override public void showOrderDetails(HomeDishResponse t) {
        this.orderInfo = t;
        maxQuantity = t.getHomeDishDetail().getRemainingQuantity();
        price = t.getHomeDishDetail().getPrice();
        shippingFee = t.getHomeDishDetail().getDeliveryFee();

        // -1 means the dish is not delivered
        if (shippingFee == -1) {
            shippingFee = 0;
        }

        productTextView.setText(t.getHomeDishDetail().getTitle());
        priceTextView.setText(String.format("$ %s", String.valueOf(price)));
        deliveryTextView.setText(String.format(Locale.US, "%dkm", t.getHomeDishDetail().getDeliveryWithin()));

        // A null pickup address or the text -1, in any letter case, counts as no pickup address:
        // the label shows a dash and delivery is selected below.
        if (t.getHomeDishDetail().getPickupAddress() == null || t.getHomeDishDetail().getPickupAddress().equalsIgnoreCase("-1")) {
            pickupTextView.setText("-");
        } else {
            pickupTextView.setText(t.getHomeDishDetail().getPickupAddress());
        }

        shippingTextView.setText(String.format("$%s", String.valueOf(shippingFee)));
        this.updateTotals(quantity);

        if (t.getHomeDishDetail().getPickupAddress() == null || t.getHomeDishDetail().getPickupAddress().equalsIgnoreCase("-1")) {
            selectDelivery();
        } else {
            selectPickup();
        }
    }

    /**
     * Only ever makes the cash button visible; when cash pay is off, its visibility is left as it
     * was.
     */
    @Override public void showPaymentOptions(OrderContactInfo model) {
        if (model.getCashPay()) {
            this.cashButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the order from this fragment's state, with the stored login result as the auth token.
     * The shipping fee is added to the total only for delivery, and the delivery fee is sent as 0
     * for pickup. Example: price 10, quantity 2 and fee 3 give 23 for delivery and 20 for pickup.
     */
    @Override public void placeOrder(PaymentMethod paymentMethod) {
        AddOrderModel model = new AddOrderModel();
        model.setAuthToken(Preferences.getInstance().getLoginResult());
        model.setQuantity(quantity);

        BigDecimal subTotal = new BigDecimal(String.valueOf(this.calculateSubtotal()));
        if (isDelivery) {
            subTotal = subTotal.add(new BigDecimal(String.valueOf(shippingFee)));
        }

        model.setTotalPrice(subTotal.doubleValue());
        model.setDeliveryFee(isDelivery ? shippingFee : 0);
        model.setDeliveryType((isDelivery ? DeliveryType.Delivery : DeliveryType.Pickup).getValue());
        model.setPayment(paymentMethod.getValue());

        presenter.submitOrderRequest(model);
    }

    @Override public void setPresenter(CheckoutDetailsContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Takes the day from the first entry of the times array and replaces its hour and minute with
     * the chosen ones. It then formats as abbreviated month, dot, two-digit day and 24-hour time.
     * An empty array or any other failure is caught and printed, leaving the old text.
     */
    @Override public void showPickupDate(PickupDate t) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM. dd HH:mm", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t.getTimes()[0]);
            c.set(Calendar.HOUR_OF_DAY, t.getHour());
            c.set(Calendar.MINUTE, t.getMinute());
            dateTextView.setText(dateFormat.format(c.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onError2(Throwable error, int retryCount) {
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(error, this.getContext());
    }

    @Override public void showLoading() {
        WaitingDialog.show(this.getContext(), "Checking");
    }

    @Override public void hideLoading() {
        WaitingDialog.dismiss();
    }

    @Override public void showDistanceError() {
        this.showHintDialogRes(R.string.dialog_title_tip, R.string.msg_check_distance2, R.string.dialog_confirm);
    }

    /**
     * Delivery orders are handed to presenter.submitOrder together with the dish; pickup orders
     * skip that step and are built and sent at once through placeOrder.
     */
    public void submitCashOrder() {
        if (!validateOrder()) {
            return;
        }

        if (isDelivery) {
            presenter.submitOrder(orderInfo, PaymentMethod.Cash);
        } else {
            this.placeOrder(PaymentMethod.Cash);
        }
    }

    /**
     * Same flow as submitCashOrder, but with the PayPal method.
     */
    public void submitPaypalOrder() {
        if (!validateOrder()) {
            return;
        }

        if (isDelivery) {
            presenter.submitOrder(orderInfo, PaymentMethod.Paypal);
        } else {
            this.placeOrder(PaymentMethod.Paypal);
        }
    }

    /**
     * Caps at the remaining quantity from the dish; while maxQuantity is still its initial 1, taps
     * leave the quantity at 1.
     */
    @OnClick public void onClickAdd() {
        quantity += 1;

        if (quantity > maxQuantity) {
            quantity = maxQuantity;
        }

        this.updateTotals(quantity);
    }

    /**
     * CheckoutDetailsActivity matches request code 11 to read back the contact info.
     */
    @OnClick public void onClickContactLayout() {
        ContactInfoActivity.start(this.getActivity(), 11, presenter.getContactInfo());
    }

    @OnClick public void onClickDelivery() {
        if (orderInfo == null) {
            return;
        }

        // The raw detail is checked for the -1 fee because showOrderDetails has already turned
        // shippingFee into 0.
        if (orderInfo.getHomeDishDetail().getDeliveryFee() == -1) {
            this.showHintDialogRes(R.string.dialog_title_tip, R.string.msg_check_delivery, R.string.dialog_confirm);
            return;
        }

        selectDelivery();
    }

    @OnClick public void onClickLayout() {
        if (orderInfo == null) {
            return;
        }

        // Same null-or-minus-one test as showOrderDetails, so pickup can only be selected when an
        // address exists.
        if (orderInfo.getHomeDishDetail().getPickupAddress() == null || orderInfo.getHomeDishDetail().getPickupAddress().equalsIgnoreCase("-1")) {
            this.showHintDialogRes(R.string.dialog_title_tip, R.string.msg_check_pickup_address, R.string.dialog_confirm);
            return;
        }

        selectPickup();
    }

    @OnClick public void onClickPickupDateLayout() {
        // Taps before the dish data arrives do nothing; the activity reads request code 12 back as
        // a PickupDate.
        if (orderInfo != null) {
            PickupDateActivity.start(this.getActivity(), 12, orderInfo.getHomeDishDetail().getAvailableDates(), orderInfo.getHomeDishDetail().getPickupTime(), orderInfo.getHomeDishDetail().getOrderNotice());
        }
    }

    @OnClick public void onClickRemove() {
        quantity -= 1;

        if (quantity <= 1) {
            quantity = 1;
        }

        this.updateTotals(quantity);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_details_frag, container, false);
    }

    /**
     * The presenter is unsubscribed before unbinding, because unbind sets every bound view to
     * null.
     */
    @Override public void onDestroyView() {
        this.presenter.unsubscribe();
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override public void onResume() {
        super.onResume();
        this.presenter.subscribe();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be bound before selectDelivery writes to them; delivery is shown as the
        // default until dish data arrives.
        this.unbinder = ButterKnife.bind(this, view);
        selectDelivery();

        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap within a second triggers one submission; the subscriptions are handed to
        // addDisposable.
        addDisposable(RxView.clicks(cashButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(t -> submitCashOrder()));
        addDisposable(RxView.clicks(paypalButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(t -> submitPaypalOrder()));

        super.onViewCreated(view, savedInstanceState);
    }
}
