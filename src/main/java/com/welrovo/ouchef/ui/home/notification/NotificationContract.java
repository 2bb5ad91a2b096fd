/*
 * Defines the two halves of the notification screen. The presenter loads, accepts and updates
 * notifications. The view shows the list, a loading dialog and the result of an accept.
 */
package com.welrovo.ouchef.ui.home.notification;

import com.welrovo.ouchef.model.NotificationListResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface NotificationContract {
  interface NotificationPresenter extends Subscribable {
    void refresh();

    void acceptRequest(NotificationListResult.NotificationItem item);

    /**
     * newStatus takes a NotificationReadStatus value.
     */
    void updateStatus(NotificationListResult.NotificationItem item, int newStatus);

    void loadNotifications();
  }

  interface NotificationView extends ResultCallback<NotificationPresenter> {
    void onRequestAccepted();

    void showNotifications(List<NotificationListResult.NotificationItem> items);

    void showLoading();
  }
}
