/*
 * Loads a special request and its sender's profile together, pushes both to the view on the main
 * thread, then marks the originating notification as read and logs that outcome to analytics. The
 * activity must call the three id setters after construction and before the first subscribe,
 * because loadDetails reads those fields then. Loading happens only on the first subscribe of an
 * instance; later resumes just resubscribe. Both streams are registered through addDisposable from
 * the base class.
 */
package com.welrovo.ouchef.ui.home.requestdetails;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.NotificationReadStatus;
import com.welrovo.ouchef.model.OrderInquiry;
import com.welrovo.ouchef.model.SpecialRequestBody;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import org.reactivestreams.Publisher;

public class RequestDetailsPresenterImpl extends BaseSubscriber implements RequestDetailsContract.RequestDetailsPresenter {
    private final RequestDetailsContract.RequestDetailsView view;
    private int requestId;
    private int senderId;
    private int notifyId;
    /**
     * Cleared on the first subscribe so that resuming the same screen does not fetch again.
     */
    private boolean shouldLoad = true;

    public RequestDetailsPresenterImpl(RequestDetailsContract.RequestDetailsView view) {
        this.view = view;
        // Registers itself with the view during construction, so the fragment has its presenter
        // before it resumes.
        this.view.setPresenter(this);
    }

    /**
     * Both fetches carry the stored login token. One asks for the sender's profile by senderId,
     * the other for the request by requestId.
     */
    private void loadDetails() {
        UserIdRequest idRequest = new UserIdRequest();
        idRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        idRequest.setUserId(senderId);

        SpecialRequestBody specialRequestBody = new SpecialRequestBody();
        specialRequestBody.setAuthToken(Preferences.getInstance().getLoginResult());
        specialRequestBody.setSpecialRequestId(requestId);

        // zip waits for one item from each fetch and combines them into a pair; if either fails,
        // the error consumer runs instead and nothing is shown. Example: a profile that arrives
        // first is held until the request arrives, then both are delivered together.
        addDisposable(
                Flowable.zip(
                        DataRepository.getInstance().fetch(idRequest),
                        DataRepository.getInstance().fetch(specialRequestBody),
                        new BiFunction<UserProfile, OrderInquiry, RequestDetailsPair>() {
                            @Override
                            public RequestDetailsPair apply(UserProfile userProfile, OrderInquiry orderInquiry) throws Exception {
                                return new RequestDetailsPair(userProfile, orderInquiry);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RequestDetailsPair>() {
                            @Override
                            public void accept(RequestDetailsPair pair) throws Exception {
                                view.showRequestDetails(pair.getRequest());
                                view.showUserDetails(pair.getUser());
                                // The read update runs only after a successful display, so a
                                // failed load leaves the notification unread.
                                updateRequestStatus(notifyId, NotificationReadStatus.Read.getValue());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                // Every load failure is reported with error id 0.
                                view.onError2(error, 0);
                            }
                        })
        );
    }

    private void updateRequestStatus(final int notifId, final int readStatus) {
        NotificationReadRequest reqModel = new NotificationReadRequest();
        reqModel.setNotifId(notifId);
        reqModel.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        reqModel.setNotifReadStatus(readStatus);
        // The filter keeps a zero or negative notification id from reaching the server, such as
        // the 0 the activity uses when no notify_id extra was passed. The stream then completes
        // with neither consumer called, so nothing is logged.
        addDisposable(
                Flowable.just(reqModel)
                        .filter(new Predicate<NotificationReadRequest>() {
                            @Override
                            public boolean test(NotificationReadRequest request) throws Exception {
                                return request.getNotifId() > 0;
                            }
                        })
                        .flatMap(new Function<NotificationReadRequest, Publisher<String>>() {
                            @Override
                            public Publisher<String> apply(NotificationReadRequest readRequest) throws Exception {
                                return DataRepository.getInstance().fetch(readRequest);
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String successMsg) throws Exception {
                                AnalyticsLogger.logUpdateNotify(NotificationType.SpecialRequest.getValue(), notifId, readStatus, true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                error.printStackTrace();
                                AnalyticsLogger.logUpdateNotify(NotificationType.SpecialRequest.getValue(), notifId, readStatus, false);
                            }
                        })
        );
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void subscribe() {
        super.subscribe();

        if (shouldLoad) {
            shouldLoad = false;
            loadDetails();
        }
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * Carries the two zipped results from the combiner to the success consumer.
     */
    static class RequestDetailsPair {
        private UserProfile user;
        private OrderInquiry request;

        public RequestDetailsPair(UserProfile user, OrderInquiry request) {
            this.user = user;
            this.request = request;
        }

        public UserProfile getUser() {
            return user;
        }

        public OrderInquiry getRequest() {
            return request;
        }
    }
}
