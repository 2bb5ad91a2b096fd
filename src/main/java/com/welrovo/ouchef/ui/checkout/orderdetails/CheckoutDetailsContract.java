/*
 * Declares what the checkout details presenter and view ask of each other. The presenter keeps the
 * contact info and pickup date and submits orders. The view shows loading, order details, payment
 * options and errors, and builds pickup orders from its own totals.
 */
package com.welrovo.ouchef.ui.checkout.orderdetails;

import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.model.OrderContactInfo;
import com.welrovo.ouchef.model.PaymentMethod;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;
import com.welrovo.ouchef.ui.checkout.contactinfo.ContactInfo;
import com.welrovo.ouchef.ui.checkout.pickupdate.PickupDate;

import java.util.Calendar;

public interface CheckoutDetailsContract {

    interface Presenter extends Subscribable {

        ContactInfo getContactInfo();

        PickupDate getPickupDate();

        Calendar getPickupCalendar();

        /**
         * submitOrder takes the whole dish response, while submitOrderRequest takes a finished
         * AddOrderModel; the fragment calls the first for delivery and the second, through
         * placeOrder, for pickup.
         */
        void submitOrder(HomeDishResponse model, PaymentMethod method);

        void submitOrderRequest(AddOrderModel model);

        boolean hasContactInfo();
    }

    interface View2 extends ResultCallback<Presenter> {

        void showLoading();

        void hideLoading();

        void showOrderDetails(HomeDishResponse orderDetails);

        void showPaymentOptions(OrderContactInfo orderContactInfo);

        void showPickupDate(PickupDate t);

        void showDistanceError();

        void onOrderPlaced();

        void placeOrder(PaymentMethod paymentMethod);

        void setQuantity(int quantity);
    }
}
