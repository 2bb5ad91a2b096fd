package com.welrovo.ouchef.ui.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.PushSettingRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared setup of the dish page and checkout tests: a chef with a dish (added through the app's own
 * API), a buyer logged in, and small ways to drive the screens.
 */
public abstract class CheckoutAreaTest extends AppTest {
    /** Granville Island, the dish's pickup place. */
    protected static final double DISH_LAT = 49.2712, DISH_LNG = -123.1340;

    protected AuthTokenModel chef, buyer;
    protected int dishId;

    /** Midnight of the day that many days from today. */
    protected static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The chef Carl (delivery within 5 km, 2 hours' order notice) adds "Dumplings" ($2.5, 3 of 10
     * left, tomorrow and the day after, 10:00-18:00, picked up at Granville Island or delivered
     * for $3); then the buyer Ann logs in, a friend of the chef when asked.
     */
    protected void seedDish(boolean friends) throws Exception {
        chef = logIn("Carl", "Chef", "carl@example.com", "secret12");
        CheckoutRequest settings = new CheckoutRequest();
        settings.setAuthToken(chef);
        settings.setDeliveryWithin(5);
        settings.setOrderNotice(2);
        settings.setCashPay(true);
        DataRepository.getInstance().fetch(settings).blockingFirst();
        SimpleDateFormat dates = new SimpleDateFormat("yyMMdd", Locale.US);
        AddDishModel dish = new AddDishModel();
        dish.setAuthTokenModel(chef);
        dish.setTitle("Dumplings");
        dish.setDescription("Pork and chive");
        dish.setDishCategoryId(11);
        dish.setPrice(2.5);
        dish.setTotalQuantity(10);
        dish.setRemainingQuantity(3);
        dish.setAvailableDates(dates.format(day(1).getTime()) + "," + dates.format(day(2).getTime()));
        dish.setPickupTime("10:00-18:00");
        dish.setPickupAddress("1669 Johnston St, Vancouver");
        dish.setLatitude(DISH_LAT);
        dish.setLongitude(DISH_LNG);
        dish.setDeliveryFee(3);
        dishId = DataRepository.getInstance().fetch(dish).blockingFirst().getDishId();
        buyer = logIn("Ann", "Buyer", "ann@example.com", "secret12");
        if (friends) {
            AcceptOrderRequest ask = new AcceptOrderRequest();
            ask.setAuthToken(buyer);
            ask.setAccepterId(chef.getAuthUserId());
            DataRepository.getInstance().fetch(ask).blockingFirst();
            PushSettingRequest accept = new PushSettingRequest();
            accept.setAuthTokenModel(chef);
            accept.setRequesterId(buyer.getAuthUserId());
            DataRepository.getInstance().fetch(accept).blockingFirst();
        }
    }

    /** Starts the activity the intent names, as the system would. */
    protected static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The intent the activity started last (it must have started one). */
    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return intent;
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife's debouncing). */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the hint dialog on screen, "" when none is showing. */
    protected static String hint() {
        Dialog d = dialog();
        TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.contentTextView);
        return content == null ? "" : content.getText().toString();
    }
}
