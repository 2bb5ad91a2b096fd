package com.welrovo.ouchef.utils;

import com.crashlytics.android.a.ai;
import com.crashlytics.android.a.b_2;
import com.crashlytics.android.a.m;
import com.crashlytics.android.a.v;
import com.crashlytics.android.a_2;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.UserBuyingsResult;
import com.welrovo.ouchef.model.UserSellingsResult;

/**
 * Every event name carries the suffix "_1.0.28". Each method catches its own exceptions and passes
 * them to a_2.a, so logging does not throw to the caller.
 */
public class AnalyticsLogger {

    public static void logEvent(String name, boolean value) {
        // The suffix is appended to the caller's name, so "login" becomes "login_1.0.28".
        try {
            b_2.c().a(new v()
                    .a(name + "_1.0.28")
                    .a(value));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logReceiveNotify(int type, int id) {
        try {
            // Both ints are sent as strings, so type 3 becomes "3".
            b_2.c().a(new m("receive_notify_1.0.28")
                    .a("type", String.valueOf(type))
                    .a("userId", String.valueOf(id)));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logMissNotify(int type, int id) {
        try {
            b_2.c().a(new m("miss_notify_1.0.28")
                    .a("type", String.valueOf(type))
                    .a("userId", String.valueOf(id)));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logOrderSell(UserSellingsResult.UserSellingItem item) {
        try {
            // Only the order total is sent, boxed with Double.valueOf.
            b_2.c().a(new m("order_sell_1.0.28")
                    .a("price", Double.valueOf(item.getTotalPrice())));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logOrderBuy(UserBuyingsResult.UserBuyingItem item) {
        try {
            b_2.c().a(new m("order_buy_1.0.28")
                    .a("price", Double.valueOf(item.getTotalPrice())));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logOrder(AddOrderModel item) {
        try {
            b_2.c().a(new m("order_1.0.28")
                    .a("price", Double.valueOf(item.getTotalPrice())));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void setUser(String phone) {
        try {
            // The same catch-and-pass pattern guards the user setup.
            ai user = new ai();
            user.a(phone);
            user.a(false);
            b_2.c().a(user);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logUpdateNotify(int type, int requestId, int state, Boolean result) {
        try {
            m event = new m("update_notify_1.0.28");
            event.a("type", String.valueOf(type));
            event.a("id", String.valueOf(requestId));
            event.a("state", String.valueOf(state));
            // result.toString() throws on a null result, and the catch then drops the whole event.
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logChatEnter(String orderId, Boolean result) {
        try {
            // A null result drops the event the same way as in logUpdateNotify.
            m event = new m("chat_enter_1.0.28");
            event.a("id", orderId);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logChatLeave(String orderId, Boolean result) {
        try {
            m event = new m("chat_leave_1.0.28");
            event.a("id", orderId);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logChatMessage(String msg, Boolean result) {
        try {
            m event = new m("chat_1.0.28");
            // The message text is sent as it is, under "content".
            event.a("content", msg);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logDishAdd(String msg, Boolean result) {
        try {
            m event = new m("dish_add_1.0.28");
            event.a("content", msg);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logDishEdit(String msg, Boolean result) {
        try {
            m event = new m("dish_edit_1.0.28");
            event.a("content", msg);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logFcmToken(String msg, Boolean result) {
        try {
            m event = new m("fcm_1.0.28");
            // The token string is sent under "id"; a null result drops the event.
            event.a("id", msg);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logFcmRefresh(String msg, Boolean result) {
        try {
            m event = new m("fcm_refresh_1.0.28");
            event.a("id", msg);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public static void logLocation(String msg, Boolean result) {
        try {
            m event = new m("location_1.0.28");
            // The text is sent under the key "ver", not "location".
            event.a("ver", msg);
            event.a("result", result.toString());
            b_2.c().a(event);
        } catch (Exception e) {
            a_2.a(e);
        }
    }
}
