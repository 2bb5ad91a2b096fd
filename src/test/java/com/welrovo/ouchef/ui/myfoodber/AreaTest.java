package com.welrovo.ouchef.ui.myfoodber;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AddOrderModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.model.OrderStatusRequest2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the orders and messages tests: what a screen shows, the next screen, a second chat party. */
public abstract class AreaTest extends AppTest {

    /** The chef's new dish to pick up: $6.5 each, 10 of them; returns its id. */
    protected static int addDish(AuthTokenModel chef, String title) {
        AddDishModel dish = new AddDishModel();
        dish.setAuthTokenModel(chef);
        dish.setTitle(title);
        dish.setDishCategoryId(11);
        dish.setPrice(6.5);
        dish.setTotalQuantity(10);
        dish.setRemainingQuantity(10);
        dish.setPickupAddress("1 Main St");
        return DataRepository.getInstance().fetch(dish).blockingFirst().getDishId();
    }

    /** The buyer orders 2 of the chef's dish to pick up, as checkout sends it; returns the order's id. */
    protected int order(AuthTokenModel buyer, AuthTokenModel chef, int dishId) {
        AddOrderModel order = new AddOrderModel();
        order.setAuthToken(buyer);
        order.setChefId(chef.getAuthUserId());
        order.setDishId(dishId);
        order.setQuantity(2);
        order.setTotalPrice(13);
        order.setContactName("Ann Lee");
        order.setContactAddress("2 High St");
        order.setContactNumber("555-0100");
        order.setOrderRemark("No onions");
        order.setDeliveryType(0);
        order.setArrivalTime("2030-05-06T18:30:00");
        DataRepository.getInstance().fetch(order).blockingFirst();
        List<JsonObject> orders = server.getStore().all("orders");
        return orders.get(orders.size() - 1).get("Id").getAsInt();
    }

    /** The user moves the order on to the status, as the order screens send it. */
    protected static void setStatus(AuthTokenModel user, int orderId, OrderStatus status) {
        OrderStatusRequest2 request = new OrderStatusRequest2();
        request.setAuthTokenModel(user);
        request.setOrderId(orderId);
        request.setOrderStatus(status.getValue());
        DataRepository.getInstance().fetch(request).blockingFirst();
    }

    /** An order of the chef's new dish that the chef accepted and the buyer finished; returns its id. */
    protected int finishedOrder(AuthTokenModel buyer, AuthTokenModel chef, String title) {
        int orderId = order(buyer, chef, addDish(chef, title));
        setStatus(chef, orderId, OrderStatus.Accepted);
        setStatus(buyer, orderId, OrderStatus.Finished);
        return orderId;
    }

    /** The id of the user's last notification of the type (fcm/NotificationType). */
    protected int notification(AuthTokenModel user, int type) {
        List<JsonObject> found = stored("notifications", "UserId", user.getAuthUserId());
        found.removeIf(n -> n.get("Type").getAsInt() != type);
        return found.get(found.size() - 1).get("Id").getAsInt();
    }

    /** The order's stored status. */
    protected int status(int orderId) {
        return stored("orders", "Id", orderId).get(0).get("OrderStatus").getAsInt();
    }

    /** The texts of the visible TextViews (and EditTexts) under the view, as the screen shows them top down. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        List<View> children = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(((ViewGroup) view).getChildAt(i));
        }
        if (view instanceof RecyclerView) { // its rows from the top down, also in a reversed layout
            children.sort(Comparator.comparingInt(View::getTop));
        }
        for (View child : children) {
            texts.addAll(texts(child));
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** A plain screen for a starter to start from, as the app's calling screens do. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the activity the given one started last (the app's own intent). */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next + ", not " + expected.getSimpleName());
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** A pull on the layout, as its own gesture ends: its listener is told to refresh. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The stored objects of a collection whose field has the value. */
    protected List<JsonObject> stored(String collection, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : server.getStore().all(collection)) {
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(o);
            }
        }
        return found;
    }
}
