/*
 * Receives Firebase Cloud Messaging pushes, turns data-only messages into system notifications
 * whose tap opens a screen chosen by the payload type, and uploads each refreshed device token.
 * onMessageReceived drops the message, logging a miss, when notifications are disabled in
 * Preferences or the signed-in user id is 0. Otherwise it sends data-only messages through
 * dispatchNotification. That method parses a NotificationPayload, picks one build*Intent method by
 * type and hands the resulting PendingIntent to showNotification. showNotification makes sure
 * channel "channel01" exists, posts under the next value of a static counter and briefly wakes the
 * screen. onNewToken passes the token to uploadToken, which reports success or failure to
 * AnalyticsLogger.
 */
package com.welrovo.ouchef.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ClientPlatform;
import com.welrovo.ouchef.model.DeviceRegistrationRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.home.requestdetails.RequestDetailsActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.rating.BuyerRatingActivity;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.myfoodber.selling.rating.SellerRatingActivity;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static, so every instance in the process shares it; it starts at 1 again after a process
     * restart. Each posted notification takes the next value, so a new notification never replaces
     * one still shown.
     */
    private static int notificationIdCounter = 1;

    public MyFirebaseMessagingService() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Any exception in this block, including while reading the user id, reaches the outer
            // catch, which only prints the stack trace, so the message is dropped without a miss
            // or receive log.
            int userId = MyApp.getInstance().getAuthTokenModel().getAuthUserId();
            Logger.t("FCM-Message").d((Object) ("From: " + remoteMessage.getFrom() + ", to: " + userId));
            // The check runs before any parsing, so a device with notifications off or a user id
            // of 0 never shows a notification, whatever the payload.
            if (!Preferences.getInstance().isNotificationEnabled() || userId == 0) {//Or when the userId is 0.
                try {
                    // The miss is logged with type -1 when remoteMessage.getData() is null. If parsing
                    // the payload throws, the miss goes unlogged and only the stack trace is
                    // printed.
                    if (remoteMessage.getData() == null) {
                        AnalyticsLogger.logMissNotify(-1, userId);
                    } else {
                        AnalyticsLogger.logMissNotify(NotificationPayload.fromRemoteMessage(remoteMessage).getType(), userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // The size check only guards the debug log; routing below does not depend on it.
            if (remoteMessage.getData().size() > 0) {
                Logger.t("FCM-Message").d((Object) ("Message data payload: " + remoteMessage.getData()));
            }

            // When remoteMessage.getNotification() is non-null the message is only logged. No notification is
            // shown and no receive is logged.
            if (remoteMessage.getNotification() != null) {
                Logger.t("FCM-Message").d((Object) ("Message Notification Body: " + remoteMessage.getNotification().getBody()));
            } else if (remoteMessage.getData() != null) {
                // The changed flag and the receive log are set only when parsing and intent
                // building finish without throwing, which includes types that show nothing. A
                // payload with a missing or non-numeric notifType goes to reportException instead.
                try {
                    NotificationPayload payload = dispatchNotification(remoteMessage);
                    MyApp.getInstance().setNotificationChanged(true);
                    AnalyticsLogger.logReceiveNotify(payload.getType(), userId);
                }catch (Exception e){
                    MyApp.getInstance().reportException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {
        try {
            this.uploadToken(s);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the parsed payload even when nothing is shown, so the caller can still log its type.
     * For example, types 11 (NewDish) and 12 (AvailableDish) both use buildNewDishIntent, while 0
     * (Unknown) and 10 (CancelOrder) return early like AcceptFriend. An exception from a builder,
     * such as a non-numeric option, propagates to the caller and no notification is posted.
     */
    private NotificationPayload dispatchNotification(RemoteMessage remoteMessage) {
        //Determine the type of the coming notification.
        //Create different (Explicit) intents for processing the notification action.
        NotificationPayload notificationPayload = NotificationPayload.fromRemoteMessage(remoteMessage);
        PendingIntent intent;
        if(notificationPayload.getType() == NotificationType.RequestFriend.getValue()){
            intent = buildProfileIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.RequestChatting.getValue()){
            intent = buildHomeIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.DishRating.getValue()){
            intent = buildSellerRatingIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.BuyerRating.getValue()){
            intent = buildBuyerRatingIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.RecommendDish.getValue()){
            intent = buildDishPageIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.SpecialRequest.getValue()){
            intent = buildRequestDetailsIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.NewOrder.getValue()){
            intent = buildNewOrderIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.AcceptOrder.getValue()){
            intent = buildAcceptOrderIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.NewDish.getValue() ||
            notificationPayload.getType() == NotificationType.AvailableDish.getValue()){
            intent = buildNewDishIntent(notificationPayload);
        }else if(notificationPayload.getType() == NotificationType.Announcement.getValue()){
            intent = buildAnnouncementIntent(notificationPayload);
        }else{
            return notificationPayload;//Other types, such as AcceptFriend, get no notification.
        }
        showNotification(notificationPayload, intent);
        return notificationPayload;
    }

    /**
     * "channel01" must match the id registered in createNotificationChannel. On API 26+ a
     * notification posted to an unregistered channel is not displayed.
     */
    private void showNotification(NotificationPayload notificationPayload, PendingIntent pendingIntent){
        // Called before every post. Creating a channel with an id that is already registered does
        // not change its importance, so repeating the call does no harm.
        createNotificationChannel();

        /*
         *NotificationCompat Builder is a class for appinning the
         * details and other features for our Notification.
         */
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification once it is tapped. Title and body come straight
        // from the payload and may be null when those keys are missing.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "channel01")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(notificationPayload.getTitle())
                        .setContentText(notificationPayload.getBody())
                        .setAutoCancel(true)
                        .setSound(soundUri);

        mBuilder.setContentIntent(pendingIntent);//The PendingIntent opens the target screen when the user taps the notification.
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Post-increment: the first notification gets id 1, the next gets 2, and so on.
        mNotifyMgr.notify(notificationIdCounter++, mBuilder.build());

        //Briefly wake the screen up.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. Because it is
        // released on the next statement, the screen stays on only for its normal timeout.
        PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "bright");
        wl.acquire();

        wl.release();

    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must stay equal to the one used in showNotification. IMPORTANCE_DEFAULT lets
            // the channel play sound without a heads-up popup.
            NotificationChannel channel = new NotificationChannel("channel01"
                    , "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Opens the chat with the sender given by payload userId. Only this builder adds
     * FLAG_ACTIVITY_NEW_TASK; the others rely on SINGLE_TOP and CLEAR_TOP to reuse an existing
     * target screen.
     */
    private PendingIntent buildHomeIntent(NotificationPayload payload){
        Intent intent =  HomeActivity.createChatIntent(getApplicationContext(), payload.getUserId(), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // nextInt(8999) yields 0..8998, so the request code falls in 1000..9998. Distinct codes
        // keep each notification's PendingIntent, with its own extras, separate, though two can
        // collide by chance. FLAG_ONE_SHOT lets the intent fire only once.
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * The option string is passed to HomeActivity unparsed, so it may be any text or null.
     */
    private PendingIntent buildAnnouncementIntent(NotificationPayload payload){
        Intent intent =  HomeActivity.createOptionIntent(getApplicationContext(), payload.getOption());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Opens the profile of the user id carried in the payload.
     */
    private PendingIntent buildProfileIntent(NotificationPayload payload){
        Intent intent = ProfileActivity.createIntent(getApplicationContext(), payload.getUserId(), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * The option must be a numeric id. A null or non-numeric option throws NumberFormatException
     * before any intent is built.
     */
    private PendingIntent buildSellerRatingIntent(NotificationPayload payload){
        Intent intent = SellerRatingActivity.createIntent(getApplicationContext(), Integer.parseInt(payload.getOption()), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * Needs both the numeric option and the payload userId.
     */
    private PendingIntent buildBuyerRatingIntent(NotificationPayload payload){
        Intent intent = BuyerRatingActivity.createIntent(getApplicationContext(), Integer.parseInt(payload.getOption()),payload.getUserId(), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * Builds the same intent as buildNewDishIntent, for RecommendDish pushes.
     */
    private PendingIntent buildDishPageIntent(NotificationPayload payload){
        Intent intent = DishPageActivity.createIntent(getApplicationContext(), Integer.parseInt(payload.getOption()), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * Same option parsing as the other builders, plus the payload userId.
     */
    private PendingIntent buildRequestDetailsIntent(NotificationPayload payload){
        Intent intent = RequestDetailsActivity.createIntent(getApplicationContext(), Integer.parseInt(payload.getOption()),payload.getUserId(), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * NewOrder opens the order given by the option in its seller view.
     */
    private PendingIntent buildNewOrderIntent(NotificationPayload payload){
        Intent intent = OrderDetailsActivity.newSellerIntent(getApplicationContext(), Integer.parseInt(payload.getOption()), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * AcceptOrder opens the same screen as buildNewOrderIntent, but in its buyer view.
     */
    private PendingIntent buildAcceptOrderIntent(NotificationPayload payload){
        Intent intent = OrderDetailsActivity.newBuyerIntent(getApplicationContext(), Integer.parseInt(payload.getOption()), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }
    /**
     * Shared by NewDish and AvailableDish.
     */
    private PendingIntent buildNewDishIntent(NotificationPayload payload){
        Intent intent = DishPageActivity.createIntent(getApplicationContext(), Integer.parseInt(payload.getOption()), payload.getNotificationId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000/* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Registers the token with the backend together with the current auth token model and the
     * Android platform code. The Disposable from subscribe is not kept, and the annotation
     * silences the lint check for that. Outcomes are logged asynchronously by the two consumers.
     */
    @SuppressLint("CheckResult")
    private void uploadToken(String notifyToken){
        try {
            final DeviceRegistrationRequest request = new DeviceRegistrationRequest();
            request.setAuthTokenModel(MyApp.getInstance().getAuthTokenModel());
            request.setDeviceType(ClientPlatform.Android.getValue());
            request.setNotifyToken(notifyToken);
            Flowable.just(
                    DataRepository.getInstance().fetch(request)
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // The string result is ignored; only success and the user id
                                    // are logged.
                                    AnalyticsLogger.logFcmRefresh(String.valueOf(request.getAuthTokenModel().getAuthUserId()), true);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    AnalyticsLogger.logFcmRefresh(String.valueOf(request.getAuthTokenModel().getAuthUserId()), false);
                                }
                            })
            );
    }catch (Exception e){
        // Reached only for synchronous failures, for example while building the request or
        // subscribing, so no user id is logged.
        MyApp.getInstance().reportException(e);
        AnalyticsLogger.logFcmRefresh("unknown", false);
    }

}

}
