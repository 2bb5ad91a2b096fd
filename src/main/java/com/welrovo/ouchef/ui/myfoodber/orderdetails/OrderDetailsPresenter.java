/*
 * Loads the order on the first subscribe and works out which status change this user may make. It
 * shows both, then marks the opening notification as read. A confirmed change is sent with a
 * progress indicator. On success the view is told and the order is loaded again, so the new status
 * and its next action appear. notifyId is shared across loads and is cleared once the server
 * accepts the read update.
 */
package com.welrovo.ouchef.ui.myfoodber.orderdetails;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.NotificationReadStatus;
import com.welrovo.ouchef.model.OrderIdRequest;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.model.OrderStatusRequest2;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;

/**
 * Loads the order, offers the status change that fits the user's side (the seller accepts a new
 * order, the buyer cancels it; either side finishes an accepted one) and marks the notification
 * that opened the screen as read.
 */
public class OrderDetailsPresenter extends BaseSubscriber implements OrderDetailsContract.Presenter {

    private final OrderDetailsContract.View2 view;
    private final boolean sellerMode;
    private final boolean past;
    private final int orderId;
    /**
     * Not final because a successful read update sets it to 0, and later reloads then skip the
     * notification.
     */
    private int notifyId;
    // the order is loaded by the first subscribe, later only after a status change
    private boolean needsLoad = true;

    public OrderDetailsPresenter(OrderDetailsContract.View2 view, boolean sellerMode, boolean past, int orderId, int notifyId) {
        this.view = view;
        this.sellerMode = sellerMode;
        this.past = past;
        this.orderId = orderId;
        this.notifyId = notifyId;
        view.onResult(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (needsLoad) {
            needsLoad = false;
            // needsLoad stays false afterwards, so changeStatus calls loadOrder directly instead
            // of going through subscribe.
            loadOrder();
        }
    }

    private void loadOrder() {
        OrderIdRequest request = new OrderIdRequest();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setOrderId(orderId);
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {
                    view.showOrder(order, nextStatus(order.getOrderStatus()));
                    // Runs after showOrder, so the notification is marked only once its order has
                    // been received.
                    markNotificationRead();
                }, e -> view.onError2(e, 0)));
    }

    private int nextStatus(int status) {
        // Past orders never get an action, whatever their status.
        if (past) {
            return 0;
        }
        if (status == OrderStatus.Created.getValue()) {
            // For example, a Created order offers Accepted to the seller and Canceled to the
            // buyer.
            return sellerMode ? OrderStatus.Accepted.getValue() : OrderStatus.Canceled.getValue();
        }
        // Either side can finish an Accepted order. Any other status, such as Finished or
        // Canceled, gives 0 and the button is hidden.
        return status == OrderStatus.Accepted.getValue() ? OrderStatus.Finished.getValue() : 0;
    }

    @Override
    public void changeStatus(int orderStatus) {
        OrderStatusRequest2 request = new OrderStatusRequest2();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setOrderId(orderId);
        request.setOrderStatus(orderStatus);
        // Shown before the request starts. The view's onStatusChanged or onError2 removes it.
        view.showProgress();
        // Error code 1 marks a failed change and 0 marks a failed load, but the fragment's
        // onError2 ignores the code.
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.onStatusChanged();
                    loadOrder();
                }, e -> view.onError2(e, 1)));
    }

    /**
     * A failed update keeps notifyId, so the next load of the order sends it again.
     */
    private void markNotificationRead() {
        if (notifyId <= 0) {
            return;
        }
        // Copied so both log calls report the id that was sent.
        final int id = notifyId;
        // The logged type depends on the side: NewOrder for the seller and AcceptOrder for the
        // buyer.
        final int type = sellerMode ? NotificationType.NewOrder.getValue() : NotificationType.AcceptOrder.getValue();
        final int status = NotificationReadStatus.Read.getValue();
        NotificationReadRequest request = new NotificationReadRequest();
        request.setNotifId(id);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setNotifReadStatus(status);
        addDisposable(DataRepository.getInstance().fetch(request)
                .subscribe(result -> {
                    // Success and failure are both logged with the id, type and read status, but
                    // only success clears notifyId.
                    AnalyticsLogger.logUpdateNotify(type, id, status, true);
                    notifyId = 0;
                }, e -> AnalyticsLogger.logUpdateNotify(type, id, status, false)));
    }
}
