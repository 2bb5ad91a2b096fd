/*
 * Loads the order to be rated and submits the seller's review, passing results back to the view.
 * The owning activity must set the order and notification ids before the first subscribe, because
 * that call builds an OrderIdRequest from the stored id and shows the fetched OrderDetail.
 * submitRating later stamps the same id and the login token onto the review. Both requests observe
 * on the main thread and report failures through onError2 with action 0.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.rating;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.model.OrderIdRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

public class SellerRatingPresenter extends BaseSubscriber implements SellerRatingContract.Presenter {
    private int orderId;
    // the order is loaded only on the first subscribe
    private boolean needsLoad = true;
    /**
     * 0 means no notification, since submitRating only copies values above 0 into the request.
     */
    private int notifyId;

    private final SellerRatingContract.View2 view;

    public SellerRatingPresenter(SellerRatingContract.View2 view) {
        this.view = view;

        // Handing itself to the view right away means the fragment holds a presenter before its
        // onResume calls subscribe.
        view.onResult(this);
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public void submitRating(ChefReviewRequest request) {
        // The order id and auth token are filled in here, so the view only supplies the ratings
        // and the comment.
        request.setOrderId(orderId);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        if (notifyId > 0) {
            request.setPushNotifId(notifyId);
        }

        // The returned message is not shown; any success opens the confirmation dialog.
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String message) throws Exception {
                                   view.showRatingSent();
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onError2(throwable, 0);
                            }
                        }));
    }

    @Override
    public void subscribe() {
        // The base subscribe runs first on every resume, even when no load follows.
        super.subscribe();

        if (needsLoad) {
            needsLoad = false;

            OrderIdRequest orderIdRequest = new OrderIdRequest();
            orderIdRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
            orderIdRequest.setOrderId(orderId);

            addDisposable(DataRepository.getInstance()
                    .fetch(orderIdRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<OrderDetail>() {
                                   @Override
                                   public void accept(OrderDetail product) throws Exception {
                                       view.showProduct(product);
                                   }
                               },

                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    view.onError2(throwable, 0);
                                }
                            }));
        }
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
