/*
 * Loads the dish and the chef's contact info for checkout, holds the pickup date and contact info
 * chosen on other screens, and builds and sends the order. setDishId, setChefId and setQuantity
 * must run before the first subscribe, because loadData reads them only then. submitOrder checks
 * the road distance from the dish to the contact location. If the distance is within the dish's
 * delivery range, it asks the view to place the order. The view then calls submitOrderRequest,
 * which copies contactInfo, pickupDate and the ids into the order model and sends it. Every
 * network result returns on the main thread before the view is touched.
 */
package com.welrovo.ouchef.ui.checkout.orderdetails;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.repository.distance.DistanceMatrixApi;
import com.welrovo.ouchef.distance.DistanceMatrixResponse;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.ChefIdTokenRequest;
import com.welrovo.ouchef.model.DishIdTokenRequest;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.model.OrderContactInfo;
import com.welrovo.ouchef.model.PaymentMethod;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.checkout.contactinfo.ContactInfo;
import com.welrovo.ouchef.ui.checkout.pickupdate.PickupDate;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import java.util.Calendar;

import org.reactivestreams.Subscription;

/**
 * Presenter for the checkout order-details screen. The values passed to setDishId, setChefId
 * and setQuantity are read by loadData on the first subscribe, so they must be set before then.
 */
public class OrderDetailsPresenter extends BaseSubscriber implements CheckoutDetailsContract.Presenter {

    private static final String TAG = "b";

    /**
     * Fixed for the presenter's lifetime; the constructor hands this presenter back to it through
     * setPresenter.
     */
    private final CheckoutDetailsContract.View2 view;

    /**
     * Null until setPickupDate is called. getPickupCalendar reads it without a null check, so it
     * must be set before that call.
     */
    private PickupDate pickupDate;
    /**
     * Either supplied through setContactInfo or filled once from the chef response in loadData.
     * submitOrder reads its latitude and longitude directly, so it must be non-null by then.
     */
    private ContactInfo contactInfo;

    private int chefId;

    private int dishId;

    private int quantity;
    /**
     * Starts true and is cleared on the first subscribe, so loadData runs once per presenter even
     * if subscribe is called again after unsubscribe.
     */
    private boolean pendingLoad = true;

    public OrderDetailsPresenter(CheckoutDetailsContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);

    }

    /**
     * Requests the dish and the chef's contact info, both with the saved login token. The two
     * responses are paired in CartContactPair before the view is updated. A failure goes to
     * view.onError with code 0.
     */
    private void loadData() {
        // Both requests carry the same saved login result as their auth token.
        DishIdTokenRequest detailreq = new DishIdTokenRequest();
        detailreq.setDishId(dishId);
        detailreq.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        ChefIdTokenRequest chefid = new ChefIdTokenRequest();
        chefid.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        chefid.setChefId(chefId);
        // zip emits a single pair only after each fetch has emitted, and an error from either
        // fetch goes straight to the error consumer without a pair.
        addDisposable(io.reactivex.Flowable.zip(
                DataRepository.getInstance().fetch(detailreq), DataRepository.getInstance().fetch(chefid),
                new io.reactivex.functions.BiFunction<HomeDishResponse, OrderContactInfo, CartContactPair>() {
                    @Override
                    public CartContactPair apply(HomeDishResponse cart, OrderContactInfo contact) throws Exception {
                        return new CartContactPair(cart, contact);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CartContactPair>() {
                    @Override
                    public void accept(CartContactPair pair) throws Exception {
                        // Quantity is not part of either response; it is the value given to
                        // setQuantity before subscribe.
                        view.setQuantity(quantity);
                        view.showOrderDetails(pair.getCart());
                        OrderContactInfo contact = pair.getContact();
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.setName(contact.getContactName());
                        contactInfo.setAddress(contact.getContactAddress());
                        contactInfo.setPhone(contact.getContactNumber());
                        // Used only when no contact info was set earlier through setContactInfo. Message,
                        // latitude and longitude are not copied onto this new object.
                        if (OrderDetailsPresenter.this.contactInfo == null) {
                            OrderDetailsPresenter.this.contactInfo = contactInfo;
                        }
                        // Payment options are built from the chef contact response, not from the
                        // dish response.
                        view.showPaymentOptions(contact);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.onError(e, 0);
                    }
                }));
    }

    @Override
    public PickupDate getPickupDate() {
        return pickupDate;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    /**
     * The origin is the dish's latitude and longitude as two strings, and the destination is one
     * "lat,lng" string built from contactInfo. For example, latitude 1.5 and longitude 2.5 give
     * "1.5,2.5". The request runs on the io scheduler, and loading is shown as soon as it is
     * subscribed.
     */
    @Override
    public void submitOrder(final HomeDishResponse cart, final PaymentMethod paymentmethod) {
        // check distance
        addDisposable(DistanceMatrixApi.fetchDistanceMatrix(
                String.valueOf(cart.getHomeDishDetail().getLatitude()),
                String.valueOf(cart.getHomeDishDetail().getLongitude()),
                contactInfo.getLatitude() + "," + contactInfo.getLongitude()
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new Consumer<Subscription>() {

            @Override
            public void accept(Subscription subscription) throws Exception {
                view.showLoading();
            }

        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DistanceMatrixResponse>() {

                    @Override
                    public void accept(DistanceMatrixResponse response) throws Exception {
                        view.hideLoading();
                        // Both the overall status and the first element's status must equal "OK",
                        // ignoring case. Only row 0 and element 0 are read, and any other status
                        // shows the distance error.
                        if (response.getStatus().equalsIgnoreCase("OK")
                                && response.getRows().get(0).getElements().get(0).getStatus().equalsIgnoreCase("OK")) {
                            int meter = response.getRows().get(0).getElements().get(0).getDistance().getValue();
                            // Integer division truncates to whole kilometres. For example, 4999 m
                            // gives 4, which passes when getDeliveryWithin() is 5; 5000 m gives 5, which
                            // fails.
                            if (meter / 1000 < cart.getHomeDishDetail().getDeliveryWithin()) {
                                // distance okay
                                view.placeOrder(paymentmethod);
                            } else {
                                // Logs the measured metres and the allowed kilometre limit when
                                // the order is out of range.
                                Logger.d((Object) ("outside:" + meter + ", condition:" + cart.getHomeDishDetail().getDeliveryWithin()));
                                view.showDistanceError();
                            }
                        } else {
                            view.showDistanceError();
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError(throwable, 0);
                    }
                }));
    }

    /**
     * Builds the final order from the presenter's state. Contact fields are copied only when
     * contactInfo is set, and the arrival time only when pickupDate is set. The dish and chef ids
     * are always overwritten with this presenter's values.
     */
    @Override
    public void submitOrderRequest(final AddOrderModel order) {
        if (contactInfo != null) {
            order.setContactName(contactInfo.getName());
            order.setContactAddress(contactInfo.getAddress());
            order.setContactNumber(contactInfo.getPhone());
            order.setOrderRemark(contactInfo.getMessage());
            order.setLatitude(contactInfo.getLatitude());
            order.setLongitude(contactInfo.getLongitude());
        }

        // Any exception while building the arrival time, such as an empty times array, is printed
        // and swallowed. The order is then still sent, without an arrival time.
        try {
            if (pickupDate != null) {
                Calendar calendar = Calendar.getInstance();
                // The day comes from the first stored timestamp, and the hour and minute are then
                // overwritten. For example, a midnight timestamp with hour 14 and minute 30 gives
                // 14:30 on that day, and seconds and milliseconds keep their stored values.
                calendar.setTimeInMillis(pickupDate.getTimes()[0]);
                calendar.set(Calendar.HOUR_OF_DAY, pickupDate.getHour());
                calendar.set(Calendar.MINUTE, pickupDate.getMinute());
                String dateTime = DataRepository.formatIso(calendar.getTime());
                order.setArrivalTime(dateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        order.setDishId(dishId);
        order.setChefId(chefId);

        // The response is a string, and loading is shown when the request is subscribed.
        addDisposable(DataRepository.getInstance().fetch(order)
                .doOnSubscribe(new Consumer<Subscription>() {

                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showLoading();
                    }

                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response string is not used. Success tells the view the order was
                        // placed and logs the order.
                        view.onOrderPlaced();
                        AnalyticsLogger.logOrder(order);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError(throwable, 0);
                    }
                }));
    }

    /**
     * Once set, loadData no longer replaces it with the chef's default contact.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Stores the date and pushes it to the view right away.
     */
    public void setPickupDate(PickupDate pickupDate) {
        this.pickupDate = pickupDate;
        view.showPickupDate(this.pickupDate);
    }

    @Override
    public void subscribe() {
        super.subscribe();

        if (pendingLoad) {
            pendingLoad = false;
            loadData();
        }
    }

    public void setChefId(int chefId) {
        this.chefId = chefId;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    /**
     * Immutable holder that carries both zipped responses to the main-thread consumer.
     */
    static class CartContactPair {

        private HomeDishResponse cart;
        private OrderContactInfo contact;

        public CartContactPair(HomeDishResponse cart, OrderContactInfo contact) {
            this.cart = cart;
            this.contact = contact;
        }

        public HomeDishResponse getCart() {
            return cart;
        }

        public OrderContactInfo getContact() {
            return contact;
        }

    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public ContactInfo getContactInfo() {
        return contactInfo;
    }


    /**
     * Uses the same day-plus-hour-and-minute combination as submitOrderRequest, but without the
     * try block. A null pickupDate or an empty times array throws here.
     */
    @Override
    public Calendar getPickupCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(pickupDate.getTimes()[0]);
        cal.set(Calendar.HOUR_OF_DAY, pickupDate.getHour());
        cal.set(Calendar.MINUTE, pickupDate.getMinute());
        return cal;
    }

    /**
     * Name, address and phone must all be non-empty. The message and the coordinates are not
     * checked, so a contact can pass here without a location.
     */
    @Override
    public boolean hasContactInfo() {
        if (contactInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(contactInfo.getName())) {
            return false;
        }
        if (TextUtils.isEmpty(contactInfo.getAddress())) {
            return false;
        }
        if (TextUtils.isEmpty(contactInfo.getPhone())) {
            return false;
        }
        return true;
    }

}
