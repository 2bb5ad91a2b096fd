/*
 * Fetches the notification list, drops items whose type NotificationType does not recognize and
 * hands the rest to the view on the main thread. It also accepts friend requests and changes read
 * status, reloading the list after a successful change. Every request carries the login result
 * from Preferences as its auth token. Subscriptions go through the inherited addDisposable, and
 * the current list load is kept in disposable so that a new load replaces it.
 */
package com.welrovo.ouchef.ui.home.notification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.GetCouponsRequest;
import com.welrovo.ouchef.model.NotificationListResult;
import com.welrovo.ouchef.model.NotificationReadRequest;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;

import java.util.List;

import org.reactivestreams.Subscription;

public class NotificationPresenterImpl extends BaseSubscriber implements NotificationContract.NotificationPresenter {
  private final NotificationContract.NotificationView view;
  private Disposable disposable;
  /**
   * True until the first subscribe, which then always loads the list.
   */
  private boolean firstLoad = true;

  public NotificationPresenterImpl(final NotificationContract.NotificationView view) {
    this.view = view;
    // Hands itself to the view at once, so the view has its presenter as soon as this object
    // exists.
    view.setPresenter(this);
  }

  private Disposable subscribeNotifications() {
    GetCouponsRequest request = new GetCouponsRequest();
    request.setAuthToken(Preferences.getInstance().getLoginResult());

    // flatMap splits each result into items, and toList gathers the surviving items into one list,
    // emitted only when the fetch completes. An empty result still reaches the view as an empty
    // list.
    return DataRepository.getInstance().fetch(request)
        .flatMap(new Function<NotificationListResult, Flowable<NotificationListResult.NotificationItem>>() {
          @Override public Flowable<NotificationListResult.NotificationItem> apply(NotificationListResult notificationListResult) throws Exception {
            return Flowable.fromIterable(notificationListResult.getNotifications());
          }
        })
        .filter(new Predicate<NotificationListResult.NotificationItem>() {
          @Override public boolean test(NotificationListResult.NotificationItem o) throws Exception {
            return NotificationType.fromValue(o.getType()) != null;
          }
        })
        .toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<NotificationListResult.NotificationItem>>() {
          @Override public void accept(List<NotificationListResult.NotificationItem> notifyItems) throws Exception {
            view.showNotifications(notifyItems);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable error) throws Exception {
            // Error code 0 marks a failed list load; acceptRequest uses -1.
            view.onError2(error, 0);
          }
        });
  }

  @Override public void refresh() {
    loadNotifications();
  }

  @Override public void acceptRequest(final NotificationListResult.NotificationItem item) {
    PushSettingRequest request = new PushSettingRequest();
    request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
    // The sender of the friend-request notification is the requester being accepted.
    request.setRequesterId(item.getSenderId());

    addDisposable(DataRepository.getInstance().fetch(request)
        .doOnSubscribe(new Consumer<Subscription>() {
          @Override public void accept(Subscription subscription) throws Exception {
            // The waiting dialog appears when the request is subscribed. onRequestAccepted or
            // onError2 dismisses it.
            view.showLoading();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override public void accept(String temp) throws Exception {
            view.onRequestAccepted();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable error) throws Exception {
            view.onError2(error, -1);
          }
        }));
  }

  @Override public void updateStatus(final NotificationListResult.NotificationItem item, final int newStatus) {
    // Items of an unrecognized type are ignored, and nothing is sent.
    if (NotificationType.fromValue(item.getType()) == null) {
      return;
    }

    final NotificationReadRequest request = new NotificationReadRequest();
    request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
    request.setNotifId(item.getNotifId());
    request.setNotifReadStatus(newStatus);

    addDisposable(DataRepository.getInstance().fetch(request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override public void accept(String s) throws Exception {
            // Success reloads the list to show the new status; failure is only logged and leaves
            // the list as it was.
            loadNotifications();
            AnalyticsLogger.logUpdateNotify(item.getType(), request.getNotifId(), newStatus, true);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            AnalyticsLogger.logUpdateNotify(item.getType(), request.getNotifId(), newStatus, false);
          }
        }));
  }

  @Override public void subscribe() {
    super.subscribe();
    // The changed flag is cleared before reloading, so one change causes one reload however many
    // times the screen resumes.
    if (firstLoad || MyApp.getInstance().isNotificationChanged()) {
      firstLoad = false;
      MyApp.getInstance().setNotificationChanged(false);
      refresh();
    }
  }

  @Override public void unsubscribe() {
    super.unsubscribe();
  }

  @Override public void loadNotifications() {
    // The previous load is removed before the new one is added, so at most one list load is
    // tracked in disposable.
    if (disposable != null) {
      removeDisposable(disposable);
    }

    disposable = subscribeNotifications();
    addDisposable(disposable);
  }
}
