/*
 * Fetches the buyer's profile once and hands it to showBuyer, then sends the rating the view
 * builds through submitRating, completed with this order and the stored login. Results arrive on
 * the main thread, and any failure goes to onError2 with 0.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.rating;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

/**
 * Loads the buyer's profile for the header and sends the seller's rating of the buyer.
 */
public class BuyerRatingPresenter extends BaseSubscriber implements BuyerRatingContract.Presenter {

    private final BuyerRatingContract.View2 view;
    private final int orderId;
    private final int userId;
    /**
     * Push notification id behind this screen; only a value above 0 goes with the rating.
     */
    private final int notifyId;
    // the buyer is loaded only on the first subscribe
    private boolean needsLoad = true;

    public BuyerRatingPresenter(BuyerRatingContract.View2 view, int orderId, int userId, int notifyId) {
        this.view = view;
        this.orderId = orderId;
        this.userId = userId;
        this.notifyId = notifyId;
        // All fields are set first, so the view may call back into the presenter at once.
        view.onResult(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (needsLoad) {
            // Cleared before the request starts, so a failed load is not retried on later
            // subscribes.
            needsLoad = false;
            UserIdRequest request = new UserIdRequest();
            request.setUserId(userId);
            request.setAuthToken(Preferences.getInstance().getLoginResult());
            addDisposable(DataRepository.getInstance().fetch(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::showBuyer, e -> view.onError2(e, 0)));
        }
    }

    @Override
    public void submitRating(BuyerReviewRequest request) {
        // The caller's request is changed in place, and any order id it held is overwritten.
        request.setOrderId(orderId);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        if (notifyId > 0) {
            request.setPushNotifId(notifyId);
        }
        // The reply's content is ignored; only success reaches the view.
        addDisposable(DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> view.onRatingSaved(), e -> view.onError2(e, 0)));
    }
}
