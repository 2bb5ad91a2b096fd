/*
 * Sends app events to Answers. logEvent records a login event, setUser records a sign-up event,
 * and every other method builds a custom event. The attributes are ints turned into strings,
 * caller strings, Boolean results or order prices. The methods share no state and can be called in
 * any order, and a bad argument such as a null item or result costs only that one event.
 */
package com.welrovo.ouchef.utils;

import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.Crashlytics;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.model.UserSellingsResult;

/**
 * Every event name carries the suffix "_1.0.28". Each method catches its own exceptions and passes
 * them to Crashlytics.logException, so logging does not throw to the caller.
 */
public class AnalyticsLogger {

    /**
     * The name goes into the login event's method field with the suffix appended, and value
     * becomes its success flag. Example: name "email" with true logs method "email_1.0.28" with
     * success true.
     */
    public static void logEvent(String name, boolean value) {
        try {
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod(name + "_1.0.28")
                    .putSuccess(value));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logReceiveNotify(int type, int id) {
        try {
            // Both ints are sent as decimal strings, so type 3 and id 42 give the attributes "3"
            // and "42".
            Answers.getInstance().logCustom(new CustomEvent("receive_notify_1.0.28")
                    .putCustomAttribute("type", String.valueOf(type))
                    .putCustomAttribute("userId", String.valueOf(id)));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logMissNotify(int type, int id) {
        try {
            // Sends the same attributes as logReceiveNotify, under a different event name.
            Answers.getInstance().logCustom(new CustomEvent("miss_notify_1.0.28")
                    .putCustomAttribute("type", String.valueOf(type))
                    .putCustomAttribute("userId", String.valueOf(id)));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logOrderSell(UserSellingsResult.UserSellingItem item) {
        try {
            // The total price is sent as a numeric attribute through Double.valueOf. A null item
            // throws inside the try, so nothing is logged.
            Answers.getInstance().logCustom(new CustomEvent("order_sell_1.0.28")
                    .putCustomAttribute("price", Double.valueOf(item.getTotalPrice())));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logOrderBuy(UserBuyingsResult.UserBuyingItem item) {
        try {
            // Sends the same price attribute as logOrderSell, taken from a UserBuyingItem.
            Answers.getInstance().logCustom(new CustomEvent("order_buy_1.0.28")
                    .putCustomAttribute("price", Double.valueOf(item.getTotalPrice())));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logOrder(AddOrderModel item) {
        try {
            // Sends the same price attribute, taken from an AddOrderModel.
            Answers.getInstance().logCustom(new CustomEvent("order_1.0.28")
                    .putCustomAttribute("price", Double.valueOf(item.getTotalPrice())));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void setUser(String phone) {
        try {
            // The given string is stored as the sign-up method with success false, so the event
            // carries that string rather than a sign-up outcome.
            SignUpEvent user = new SignUpEvent();
            user.putMethod(phone);
            user.putSuccess(false);
            Answers.getInstance().logSignUp(user);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logUpdateNotify(int type, int requestId, int state, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("update_notify_1.0.28");
            event.putCustomAttribute("type", String.valueOf(type));
            event.putCustomAttribute("id", String.valueOf(requestId));
            event.putCustomAttribute("state", String.valueOf(state));
            // Calling toString on a null result throws after the other attributes are already set,
            // so that event is never sent.
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logChatEnter(String orderId, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("chat_enter_1.0.28");
            event.putCustomAttribute("id", orderId);
            // As in logUpdateNotify, result must be non-null for the event to be sent.
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logChatLeave(String orderId, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("chat_leave_1.0.28");
            event.putCustomAttribute("id", orderId);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logChatMessage(String msg, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("chat_1.0.28");
            // The message text itself is sent as the content attribute.
            event.putCustomAttribute("content", msg);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logDishAdded(String msg, Boolean result) {
        try {
            // The dish add and edit events use the same content and result pair as the chat
            // message event.
            CustomEvent event = new CustomEvent("dish_add_1.0.28");
            event.putCustomAttribute("content", msg);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logDishEdited(String msg, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("dish_edit_1.0.28");
            event.putCustomAttribute("content", msg);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logDeviceRegistration(String msg, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("fcm_1.0.28");
            // The caller's id string is sent under "id"; a null result drops the event.
            event.putCustomAttribute("id", msg);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logFcmRefresh(String msg, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("fcm_refresh_1.0.28");
            // Sends the same id and result attributes as logDeviceRegistration, under the refresh
            // event name.
            event.putCustomAttribute("id", msg);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logLocation(String msg, Boolean result) {
        try {
            CustomEvent event = new CustomEvent("location_1.0.28");
            // The caller's string is sent under "ver" rather than "id".
            event.putCustomAttribute("ver", msg);
            event.putCustomAttribute("result", result.toString());
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
