/*
 * Loads one dish for the dish page and tracks its favourite state, driving a DishPageContract view
 * through confirm dialogs, progress indicators and result callbacks. subscribe triggers a single
 * load per presenter, and that load sets friendState from the server. toggleFavorite and
 * updateFavorite both need friendState before they do anything. Every request goes through
 * addDisposable so the base subscriber can dispose it, and results meant for the view are moved to
 * the Android main thread first. After a successful load the presenter also reports a notification
 * as read and logs the outcome to analytics.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AccountStatus2;
import com.welrovo.ouchef.model.DishActionRequestModel;
import com.welrovo.ouchef.model.DishIdRequest2;
import com.welrovo.ouchef.model.DishIdTokenRequest;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.NotificationReadStatus;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import org.reactivestreams.Subscription;

import java.util.List;

public class DishPagePresenter extends BaseSubscriber implements DishPageContract.DishPagePresenter {

    private final DishPageContract.DishPageView view;
    /**
     * dishId identifies the dish that is fetched and favourited; userId is only used as the
     * notification id reported as read after loading.
     */
    private final int dishId, userId;
    /**
     * Guards subscribe so the dish is fetched once per presenter instance, not on every subscribe
     * call.
     */
    private boolean firstLoad = true;
    /**
     * Favourite state of the dish: -1 until the first load succeeds, then 1 for favourite and 0
     * for not; both favourite methods return early while it is -1.
     */
    private int friendState = -1;

    public DishPagePresenter(DishPageContract.DishPageView view, int dishId, int userId) {
        this.view = view;
        this.dishId = dishId;
        this.userId = userId;
        // Registers itself with the view during construction, so the view holds its presenter
        // before any subscribe call.
        this.view.setPresenter(this);
    }


    /**
     * Only opens a confirm dialog and sends no request; the change itself is made by
     * updateFavorite.
     */
    @Override
    public void toggleFavorite() {
        if (friendState == -1)
            return;    // If the state is not known do nothing

        if (friendState == 1) {  // If favourite show confirm remove dialog
            view.showRemoveFavoriteConfirm();
        } else {    // If not favourite show confirm add dialog
            view.showAddFavoriteConfirm();
        }
    }


    // REST API to send friend request
    @Override
    public void sendFriendRequest(int chefId) {
        // The chef id is carried as the accepter id of an AcceptOrderRequest, with the stored
        // login result as the auth token.
        AcceptOrderRequest orderRequest = new AcceptOrderRequest();
        orderRequest.setAccepterId(chefId);
        orderRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        // doOnSubscribe shows the waiting progress as soon as the request is subscribed, before
        // any response arrives; observeOn puts both callbacks on the main thread so they can
        // update the view.
        addDisposable(DataRepository.getInstance().fetch(orderRequest).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                view.showWaitingProgress();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String loginResponse) throws Exception {
                view.onFriendRequestSent();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onError2(throwable, 0);
            }
        }));
    }


    // REST API to add or remove the favourite
    @Override
    public void updateFavorite() {
        // Same guard as toggleFavorite: without a loaded state the code cannot tell whether to add
        // or remove.
        if (friendState == -1)
            return;
        Flowable<String> response = null;
        Consumer<String> onNext;
        Consumer<Throwable> onError;
        // The current state picks the direction: 1 sends the removal request and anything else (0
        // here) sends the add request. friendState changes only in onNext, so a failed request
        // leaves it as it was and a retry goes the same way.
        if (friendState == 1) {
            DishActionRequestModel model = new DishActionRequestModel();
            model.setAuthToken(Preferences.getInstance().getLoginResult());
            model.setDishId(dishId);
            response = DataRepository.getInstance().fetch(model)
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            view.showRemoveFavoriteProgress();
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
            onNext = new Consumer<String>() {

                @Override
                public void accept(String s) throws Exception {
                    // Example: state 1 and the removal succeeds, so state becomes 0 and the next
                    // toggleFavorite offers the add dialog.
                    friendState = 0;
                    view.onFavoriteRemoved();
                }
            };
            onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.onError2(throwable, 0);
                }
            };
        } else {
            DishIdRequest2 model = new DishIdRequest2();
            model.setAuthToken(Preferences.getInstance().getLoginResult());
            model.setDishId(dishId);
            response = DataRepository.getInstance().fetch(model)
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            view.showAddFavoriteProgress();
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
            onNext = new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    friendState = 1;
                    view.onFavoriteAdded();
                }
            };
            onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.onError2(throwable, 0);
                }
            };
        }
        // Subscribing here starts the chosen request; doOnSubscribe has not run before this point,
        // so no progress has been shown yet.
        addDisposable(response.subscribe(onNext, onError));
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // Every subscribe after the first only re-runs the base subscribe and does not fetch the
        // dish again.
        if (!this.firstLoad) {
            return;
        }
        // Cleared before loadDish, so a failed load is not retried by later subscribe calls.
        firstLoad = false;
        loadDish();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    private void loadDish() {
        DishIdTokenRequest dishIdRequest = new DishIdTokenRequest();
        dishIdRequest.setDishId(dishId);
        dishIdRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        addDisposable(DataRepository.getInstance().fetch(dishIdRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeDishResponse>() {
                    @Override
                    public void accept(HomeDishResponse homeDishResponse) throws Exception {
                        // Order matters: friendState is set first so favourite actions work once
                        // the dish is shown, the images are pushed before the rest of the dish,
                        // and the read report is sent only after a successful load.
                        friendState = homeDishResponse.getHomeDishDetail().isFavoriteState() ? 1 : 0;
                        showActiveItems(homeDishResponse.getHomeDishDetail().getDishAttachList());
                        view.showDish(homeDishResponse);
                        // userId is passed as the notification id; sendRecommendDish skips the
                        // request when that id is not positive.
                        sendRecommendDish(userId, NotificationReadStatus.Read.getValue());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 0);
                    }
                }));
    }

    private void showActiveItems(List<HomeDishResponse.HomeDishDetail.HomeDishAttach> dishAttachList) {
        // fromIterable has no scheduler, so the filter runs synchronously on the calling thread,
        // here the main thread from loadDish's callback. Only attachments whose status equals
        // AccountStatus2.Active pass; if none do, the view receives an empty list.
        addDisposable(Flowable.fromIterable(dishAttachList)
                .filter(new Predicate<HomeDishResponse.HomeDishDetail.HomeDishAttach>() {
                    @Override
                    public boolean test(HomeDishResponse.HomeDishDetail.HomeDishAttach attach) throws Exception {
                        return attach.getStatus() == AccountStatus2.Active.getValue();
                    }
                })
                .toList()
                .subscribe(new Consumer<List<HomeDishResponse.HomeDishDetail.HomeDishAttach>>() {
                    @Override
                    public void accept(List<HomeDishResponse.HomeDishDetail.HomeDishAttach> homeDishAttaches) throws Exception {
                        view.showDishImages(homeDishAttaches);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 0);
                    }
                }));
    }

    /**
     * Reports a notification as read and logs success or failure to analytics; failures are
     * printed and logged but never shown to the view.
     */
    private void sendRecommendDish(int notifId, int readStatus) {
        NotificationReadRequest readRequest = new NotificationReadRequest();
        readRequest.setNotifId(notifId);
        readRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        readRequest.setNotifReadStatus(readStatus);

        // Flowable.just plus filter turns a non-positive notifId into an empty stream, so no
        // request is made and neither analytics callback runs. Example: notifId 0 completes with
        // nothing, while 42 passes and is fetched.
        addDisposable(Flowable.just(readRequest)
                .filter(new Predicate<NotificationReadRequest>() {
                    @Override
                    public boolean test(NotificationReadRequest notificationReadRequest) throws Exception {
                        return notificationReadRequest.getNotifId() > 0;
                    }
                })
                .flatMap(new Function<NotificationReadRequest, org.reactivestreams.Publisher<String>>() {
                    @Override
                    public org.reactivestreams.Publisher<String> apply(NotificationReadRequest request) throws Exception {
                        // There is no observeOn in this chain, so the analytics callbacks run on
                        // whichever thread the repository emits on.
                        return DataRepository.getInstance().fetch(request);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AnalyticsLogger.logUpdateNotify(NotificationType.RecommendDish.getValue(), notifId, readStatus, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        AnalyticsLogger.logUpdateNotify(NotificationType.RecommendDish.getValue(), notifId, readStatus, false);
                    }
                }));
    }
}
