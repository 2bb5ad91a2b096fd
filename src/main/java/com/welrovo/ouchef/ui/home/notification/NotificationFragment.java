/*
 * Shows the user's notifications as a pull-to-refresh list and acts on taps. The presenter arrives
 * through setPresenter and is asked to subscribe on each resume and to unsubscribe when the view
 * is destroyed. It answers through showNotifications, showLoading, onRequestAccepted and onError2.
 * A tap marks an unread item as read, then opens a screen or dialog chosen by its type. The inner
 * adapter renders each item with a photo, name, time, type label and read color.
 */
package com.welrovo.ouchef.ui.home.notification;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.NotificationListResult;
import com.welrovo.ouchef.model.NotificationReadStatus;
import com.welrovo.ouchef.fcm.NotificationType;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.home.requestdetails.RequestDetailsActivity;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.rating.BuyerRatingActivity;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.myfoodber.selling.rating.SellerRatingActivity;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NotificationFragment extends BaseFragment
    implements NotificationContract.NotificationView {
  /**
   * Filled by ButterKnife.bind in onViewCreated and set back to null by unbinder.unbind in
   * onDestroyView, so they can only be used between those two calls.
   */
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.notificationRecyclerView) RecyclerView notificationList;

  /**
   * Set once by the presenter's constructor, and checkNotNull rejects null. Every lifecycle method
   * below uses it without a check, so it must be set before the view is created.
   */
  private NotificationContract.NotificationPresenter presenter;
  private NotificationAdapter adapter;
  private Unbinder unbinder;
  /**
   * Kept in a field so the dialog's own button listeners can dismiss it; each friend-request tap
   * replaces it with a new dialog.
   */
  private Chooser chooser;

  public static NotificationFragment newInstance() {
    return new NotificationFragment();
  }

  /**
   * Closes the waiting dialog that showLoading opened for the accept request, then reloads the
   * list so the accepted request's change shows.
   */
  @Override public void onRequestAccepted() {
    WaitingDialog.dismiss();
    presenter.refresh();
  }

  @Override public void setPresenter(NotificationContract.NotificationPresenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  /**
   * The code is not used here; the presenter passes 0 for a failed list load and -1 for a failed
   * accept. Both cases dismiss any waiting dialog and stop the pull-to-refresh spinner.
   */
  @Override public void onError2(Throwable error, int code) {
    WaitingDialog.dismiss();
    ApiErrorHandler.handleError(error, getContext());
    swipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Needs onViewCreated to have run, since adapter and swipeRefreshLayout are created or bound
   * there. Stopping the spinner ends a pull-to-refresh the user started.
   */
  @Override public void showNotifications(List<NotificationListResult.NotificationItem> items) {
    adapter.setItems(items);
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override public void showLoading() {
    WaitingDialog.show(getContext(), "Waiting");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.notification_frag, container, false);

    return v;
  }

  /**
   * Unsubscribing comes before unbind, while swipeRefreshLayout and notificationList still refer
   * to views; after unbind both fields are null.
   */
  @Override public void onDestroyView() {
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Runs on every resume, including a return from a screen opened by a tap. The presenter reloads
   * only on its first subscribe or when the app marks notifications as changed.
   */
  @Override public void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);

    // Set the adapter
    adapter = new NotificationAdapter(itemClickListener);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    notificationList.setLayoutManager(manager);
    notificationList.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xffdddddd));
    notificationList.setAdapter(adapter);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // A pull calls loadNotifications directly, skipping the first-load check in subscribe;
        // showNotifications or onError2 turns the spinner off.
        presenter.loadNotifications();
      }
    });

    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Handles a tap on a row. An unread item is first sent to be marked as read; that request runs
   * on its own and reloads the list when it succeeds. Types not matched below, such as
   * AcceptFriend or CancelOrder, get only that status change. Several branches parse option with
   * Integer.parseInt, so for those types it must hold a decimal integer, or NumberFormatException
   * is thrown from the tap.
   */
  private OnItemClickListener itemClickListener = new OnItemClickListener() {
    @Override public void onItemClick(final NotificationListResult.NotificationItem item) {
      if (item.getReadStatus() == NotificationReadStatus.Unread.getValue()) {
        presenter.updateStatus(item, NotificationReadStatus.Read.getValue());
      }

      // A friend request opens a two-button dialog naming the sender. Decline sets the status to
      // Deleted. Accept asks the presenter to accept the request, which shows the waiting dialog.
      if (item.getType() == NotificationType.RequestFriend.getValue()) {
        chooser = new Chooser.ChooserBuilder(getContext()).setTitle(R.string.dialog_title_friend_accept)
            .setContent(String.format(getString(R.string.dialog_title_friend_request_accept),
                item.getFirstName(), item.getLastName()))
            .setButton1(R.string.dialog_decline, new View.OnClickListener() {
              @Override public void onClick(View view) {
                chooser.dismiss();
                presenter.updateStatus(item, NotificationReadStatus.Deleted.getValue());
              }
            })
            .setButton2(R.string.dialog_accept, new View.OnClickListener() {
              @Override public void onClick(View view) {
                chooser.dismiss();
                presenter.acceptRequest(item);
              }
            })
            .createAndShow();
      } else if (item.getType() == NotificationType.RequestChatting.getValue()) {
        ChatActivity.startWithNotify(getActivity(), item.getSenderId(), item.getNotifId());
      } else if (item.getType() == NotificationType.DishRating.getValue()) {
        // For the rating and dish types, option is parsed to an int and passed on together with
        // the notification id.
        SellerRatingActivity.startWithNotify(getActivity(), 0, Integer.parseInt(item.getOption()), item.getNotifId());
      } else if (item.getType() == NotificationType.BuyerRating.getValue()) {
        BuyerRatingActivity.launchWithNotify(getActivity(), 0, Integer.parseInt(item.getOption()), item.getSenderId(), item.getNotifId());
      } else if (item.getType() == NotificationType.RecommendDish.getValue() ||
          item.getType() == NotificationType.NewDish.getValue() ||
          item.getType() == NotificationType.AvailableDish.getValue()) {
        DishPageActivity.startWithNotify(getActivity(), Integer.parseInt(item.getOption()), item.getNotifId());
      } else if (item.getType() == NotificationType.SpecialRequest.getValue()) {
        RequestDetailsActivity.start(getActivity(), 5, item.getOption(), item.getSenderId(), item.getNotifId());
      } else if (item.getType() == NotificationType.NewOrder.getValue()) {
        // A new order opens order details in the seller form and an accepted order in the buyer
        // form, both parsing option the same way.
        OrderDetailsActivity.startSellerForResult(getActivity(), 6, false, Integer.parseInt(item.getOption()), item.getNotifId());
      } else if (item.getType() == NotificationType.AcceptOrder.getValue()) {
        OrderDetailsActivity.startBuyerForResult(getActivity(), 6, false, Integer.parseInt(item.getOption()), item.getNotifId());
      } else if (item.getType() == NotificationType.Announcement.getValue()) {
        // An announcement shows its option text as the body of a dialog that cannot be cancelled
        // and has only a confirm button.
        new HintDialog.HintDialogBuilder(getContext())
            .setCancelable(false)
            .setTitle("Announcement")
            .setContent(item.getOption())
            .setButton1Text(R.string.dialog_confirm)
            .createAndShow();
      }
    }
  };

  interface OnItemClickListener {
    void onItemClick(NotificationListResult.NotificationItem item);
  }

  /**
   * An inner class, so it can use the fragment's getString, getContext and loadImageWithSignature.
   * items starts empty and may later be any list given to setItems, including null.
   */
  public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private List<NotificationListResult.NotificationItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public NotificationAdapter(OnItemClickListener listener) {
      this.listener = listener;
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new Holder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override public void onBindViewHolder(Holder holder, int position) {
      final NotificationListResult.NotificationItem item = items.get(position);

      loadImageWithSignature(holder.photoImgView, AppConfig.getImageBaseUrl() + item.getPicture(),
          R.drawable.navigation_account, item.getLastUpdate());
      holder.titleTextView.setText(item.getFirstName());
      // lastUpdate is parsed into a Calendar and shown relative to now. If it cannot be parsed,
      // the raw string is shown instead.
      try {
        Calendar calendar = DataRepository.parseToCalendar(item.getLastUpdate());

        String time = formatTime(calendar);

        holder.timeTextView.setText(time);
      } catch (ParseException e) {
        e.printStackTrace();

        holder.timeTextView.setText(item.getLastUpdate());
      }

      // Each known type gets its own label; any other value falls back to the unknown label.
      if (item.getType() == NotificationType.RequestFriend.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify01_friend_request);
      } else if (item.getType() == NotificationType.RequestChatting.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify02_request_chatting);
      } else if (item.getType() == NotificationType.DishRating.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify03_dish_rating);
      } else if (item.getType() == NotificationType.BuyerRating.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify04_buyer_rating);
      } else if (item.getType() == NotificationType.RecommendDish.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify05_recommend_dish);
      } else if (item.getType() == NotificationType.SpecialRequest.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify06_special_request);
      } else if (item.getType() == NotificationType.AcceptFriend.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify07_accept_friend);
      } else if (item.getType() == NotificationType.NewOrder.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify08_new_order);
      } else if (item.getType() == NotificationType.AcceptOrder.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify09_accept_order);
      } else if (item.getType() == NotificationType.CancelOrder.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify10_cancel_order);
      } else if (item.getType() == NotificationType.NewDish.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify11_new_dish);
      } else if (item.getType() == NotificationType.AvailableDish.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify12_available_dish);
      } else if (item.getType() == NotificationType.Announcement.getValue()) {
        holder.subTitleTextView.setText(R.string.lb_notify13_announcement);
      } else {
        holder.subTitleTextView.setText(R.string.lb_notify00_unknown);
      }

      if (item.getReadStatus() == NotificationReadStatus.Read.getValue()) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.msg_read));
      } else if (item.getReadStatus() == NotificationReadStatus.Unread.getValue()) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.msg_unread));
      }
    }

    /**
     * Used for items at least two whole days old, with Locale.US and the default time zone of
     * SimpleDateFormat.
     */
    private String formatDate(Calendar calendar) {
      SimpleDateFormat format = new SimpleDateFormat(AppConfig.DATE_FORMAT, Locale.US);
      return format.format(calendar.getTime());
    }

    private String getYesterdayText() {
      return getString(R.string.lb_notify_span_yesterday);
    }

    // Reads the minute field of the elapsed time interpreted as a UTC instant.
    private String getMinutesText(long msecs) {
      // formatTime calls this only for spans of up to an hour, so MINUTE is the number of whole
      // minutes elapsed. For example, 125,000 ms is 00:02:05 UTC on the epoch day, giving 2.
      // Setting the zone after the time keeps the instant, and UTC keeps the local offset out of
      // the fields.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(msecs);
      calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

      return String.format(Locale.US,
          getString(R.string.lb_notify_span_min),
          calendar.get(Calendar.MINUTE));
    }

    // Reads the hour field of the elapsed time interpreted as a UTC instant.
    private String getHoursText(long msecs) {
      // For example, 7,500,000 ms is 02:05 UTC on the epoch day, so HOUR_OF_DAY is 2. formatTime
      // calls this only for spans between one and twenty-four hours.
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(msecs);
      calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

      return String.format(Locale.US,
          getString(R.string.lb_notify_span_hour),
          calendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Chooses the text by the time since the given moment. Days of 2 or more give the date, over
     * 24 hours gives yesterday, over an hour gives hours and over a minute gives minutes. Anything
     * else, including a future time, gives now. For example, 30 hours is 108,000,000 ms and days
     * is 1, which fails days > 1, but it exceeds 86,400,000, so the text is yesterday.
     */
    private String formatTime(Calendar calendar) {
      final Calendar now = Calendar.getInstance();
      final long mSecs = now.getTimeInMillis() - calendar.getTimeInMillis();

      final long days = mSecs / (1000 * 60 * 60 * 24);
      if (days > 1) {
        return formatDate(calendar);
      } else if (mSecs > 1000 * 60 * 60 * 24) {
        return getYesterdayText();
      } else if (mSecs > 1000 * 60 * 60) {
        return getHoursText(mSecs);
      } else if (mSecs > 1000 * 60) {
        return getMinutesText(mSecs);
      } else {
        return getString(R.string.lb_notify_span_now);
      }
    }

    /**
     * Stores the caller's list itself rather than a copy and redraws every row; null leaves
     * getItemCount at 0.
     */
    public void setItems(List<NotificationListResult.NotificationItem> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    @Override public int getItemCount() {
      return items == null ? 0 : items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
      @BindView(R.id.photoImgView) ImageView photoImgView;
      @BindView(R.id.titleTextView) TextView titleTextView;
      @BindView(R.id.timeTextView) TextView timeTextView;
      @BindView(R.id.subTitleTextView) TextView subTitleTextView;

      public Holder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // NO_POSITION means the row is no longer tied to an adapter item, for example while a
            // change is pending, so the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
              return;
            }
            listener.onItemClick(items.get(position));
          }
        });
      }
    }
  }
}
