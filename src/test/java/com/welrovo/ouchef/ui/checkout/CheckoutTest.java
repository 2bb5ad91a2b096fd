/*
 * Drives checkout end to end. Each test seeds a dish, loads its dish page, taps place order and
 * loads the checkout screen that the page starts, then works the checkout's quantity, delivery,
 * pick-up date and contact controls. The date and contact sub-screens are started by hand, and
 * their results are handed back to the checkout with receiveResult, so pickDate and enterContact
 * must run against an already loaded checkout before a pay button is tapped. Placed orders are
 * read back from the test server's "orders" store, and refusals are checked through the hint text
 * the screen shows.
 */
package com.welrovo.ouchef.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarPickerView;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.UpdateDishRequest;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.checkout.pickupdate.PickupDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheckoutTest extends CheckoutAreaTest {

    /** The dish page of a friend's dish, then its checkout, loaded. */
    private Activity openCheckout() throws Exception {
        // Notification id 0 is passed because no notification is being opened, unlike
        // DishPageTest's recommended-dish case.
        Activity page = start(DishPageActivity.createIntent(RuntimeEnvironment.getApplication(), dishId, 0));
        // A non-empty title is the sign the dish has loaded, and place order is only tapped after
        // that.
        waitUntil(() -> text(page, R.id.title).length() > 0);
        click(page, R.id.placeOrderButton);
        // next(page) is the intent the dish page asked to start; starting it here builds the
        // checkout screen from the same extras.
        Activity cart = start(next(page));
        // The product name filling in marks the checkout as loaded, so callers can read prices
        // straight away.
        waitUntil(() -> text(cart, R.id.productTextView).length() > 0);
        return cart;
    }

    private static void chooseDay(Activity screen, int fromToday) {
        // The date field opens the calendar dialog, which dialog() then returns while it is the
        // latest one shown.
        click(screen, R.id.date);
        ((CalendarPickerView) dialog().findViewById(R.id.calendarView)).selectDate(day(fromToday).getTime());
        // As in DialogsTest's choosers, button2 is the confirm button, so the picked day is handed
        // back to the screen.
        click(dialog(), R.id.button2);
    }

    private static void chooseTime(Activity screen, int hour, int minute) {
        // The time dialog's picker is set directly, and button2 confirms it the same way as
        // chooseDay.
        click(screen, R.id.time);
        TimePicker time = dialog().findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        click(dialog(), R.id.button2);
    }

    /** Picks the day that many days from today at the given time on the pick-up date screen. */
    private void pickDate(Activity cart, int fromToday, int hour, int minute) throws Exception {
        click(cart, R.id.pickupDateLayout);
        // The same intent is kept so that the result below is delivered as the reply to this very
        // request.
        Intent intent = next(cart);
        Activity screen = start(intent);
        chooseDay(screen, fromToday);
        chooseTime(screen, hour, minute);
        click(screen, R.id.toolbarConfirm);
        // Activities started one by one in the test are not linked, so the screen's result code
        // and data are passed to the checkout by hand.
        shadowOf(cart).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Fills in the contact details screen and hands its result back. */
    private void enterContact(Activity cart, String address) throws Exception {
        click(cart, R.id.contactLayout);
        Intent intent = next(cart);
        Activity screen = start(intent);
        ((EditText) screen.findViewById(R.id.addressEdt)).setText(address);
        ((EditText) screen.findViewById(R.id.phoneEdt)).setText("604-555-0100");
        ((EditText) screen.findViewById(R.id.messageEdt)).setText("Ring twice");
        click(screen, R.id.toolbarConfirm);
        // Waiting for the screen to finish makes sure its result is set before it is read and
        // handed back.
        waitUntil(screen::isFinishing);
        shadowOf(cart).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private JsonObject order() {
        // Returns a stored order, or null when the store holds none, which the refusal tests rely
        // on.
        return server.getStore().find("orders", o -> true);
    }

    @Test
    public void loadsTheDishAndTheChefsOrderInfo() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();

        // The quantity starts at 1, so one serving at 2.5 gives the price and the total below.
        assertEquals("$ 2.5", text(cart, R.id.priceTextView));
        assertEquals("5km", text(cart, R.id.deliveryTextView));
        assertEquals("1669 Johnston St, Vancouver", text(cart, R.id.pickupTextView));
        // Until a date is picked, the date row shows the plain "pick up date" label.
        assertEquals(cart.getString(R.string.lb_pick_up_date), text(cart, R.id.deliveryTip));
        assertEquals("$2.5", text(cart, R.id.totalTextView));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cashButton).getVisibility());
    }

    @Test
    public void quantityAndDeliveryChangeTheTotal() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();

        // The quantity starts at 1 and three taps stop at 3, the servings left, so the total is 3
        // × 2.5 = 7.5.
        for (int i = 0; i < 3; i++) {
            click(cart, R.id.addImgView);
        }
        assertEquals("3", text(cart, R.id.qtyTextView));
        assertEquals("$7.5", text(cart, R.id.totalTextView));
        // Choosing delivery adds the chef's $3.0 shipping: 7.5 + 3.0 = 10.5.
        click(cart, R.id.deliveryLayout);
        assertEquals("$3.0", text(cart, R.id.shippingTextView));
        assertEquals("$10.5", text(cart, R.id.totalTextView));
        // One removal leaves 2 servings, and choosing pick-up drops the shipping: 2 × 2.5 = 5.0.
        click(cart, R.id.removeImgView);
        click(cart, R.id.pickupLayout);
        assertEquals("$5.0", text(cart, R.id.totalTextView));
    }

    @Test
    public void refusesDeliveryOrPickupTheDishDoesNotOffer() throws Exception {
        seedDish(true);
        UpdateDishRequest update = new UpdateDishRequest();
        update.setAuthTokenModel(chef);
        update.setDishId(dishId);
        // A fee of -1 and a pick-up address of "-1" mark delivery and pick-up as not offered,
        // which the hints below confirm.
        update.setDeliveryFee(-1);
        update.setPickupAddress("-1");
        // blockingFirst waits until the server has the change, so the checkout loads the updated
        // dish.
        DataRepository.getInstance().fetch(update).blockingFirst();
        Activity cart = openCheckout();

        click(cart, R.id.deliveryLayout);
        assertEquals(cart.getString(R.string.msg_check_delivery), hint());
        click(cart, R.id.pickupLayout);
        assertEquals(cart.getString(R.string.msg_check_pickup_address), hint());
    }

    @Test
    public void placesAPickupOrderPaidInCash() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();

        // Tomorrow at 12:30.
        pickDate(cart, 1, 12, 30);
        // The row shows the short month, day and time, e.g. "Jun. 10 12:30" when tomorrow is June
        // 10.
        assertEquals(new SimpleDateFormat("MMM. dd", Locale.US).format(day(1).getTime()) + " 12:30", text(cart, R.id.dateTextView));
        enterContact(cart, "1455 Quebec St");
        click(cart, R.id.cashButton);

        // The order is saved asynchronously after the tap, so the store is polled until it
        // appears.
        waitUntil(() -> order() != null);
        JsonObject order = order();
        assertEquals(buyer.getAuthUserId(), order.get("UserId").getAsInt());
        assertEquals(chef.getAuthUserId(), order.get("ChefId").getAsInt());
        assertEquals(dishId, order.get("DishId").getAsInt());
        // DeliveryType 0 is pick-up here and 1 is delivery in the next test; Payment 1 is cash and
        // 0 is PayPal.
        assertEquals(0, order.get("DeliveryType").getAsInt());
        assertEquals(1, order.get("Payment").getAsInt());
        // One serving at 2.5 with no shipping.
        assertEquals(2.5, order.get("TotalPrice").getAsDouble(), 0);
        // The contact name is never typed in enterContact, yet it is stored with the order.
        assertEquals("Ann Buyer", order.get("ContactName").getAsString());
        assertEquals("604-555-0100", order.get("ContactNumber").getAsString());
        assertEquals("Ring twice", order.get("OrderRemark").getAsString());
        // The arrival time is sent as a local date-time without zone, e.g. "2030-06-10T12:30:00".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(1).getTime()) + "T12:30:00",
                order.get("ArrivalTime").getAsString());
        // After the order is placed, the checkout starts another screen, whose class is checked.
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(CheckoutActivity.class.getName(), next(cart).getComponent().getClassName());
    }

    /** Commercial Drive is 4.7 km from the pick-up place, within the chef's 5 km. */
    @Test
    public void deliversWithinTheChefsRadiusPaidWithPaypal() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();
        // The day after tomorrow at 17:00.
        pickDate(cart, 2, 17, 0);
        enterContact(cart, "1700 Commercial Dr");
        click(cart, R.id.deliveryLayout);

        click(cart, R.id.paypalButton);

        waitUntil(() -> order() != null);
        assertEquals(1, order().get("DeliveryType").getAsInt());
        assertEquals(0, order().get("Payment").getAsInt());
        // One serving plus delivery: 2.5 + 3.0 = 5.5.
        assertEquals(5.5, order().get("TotalPrice").getAsDouble(), 0);
        assertEquals(49.2695, order().get("Latitude").getAsDouble(), 0);
    }

    @Test
    public void refusesDeliveryBeyondTheChefsRadius() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();
        pickDate(cart, 1, 12, 30);
        // This address lies beyond the chef's delivery radius.
        enterContact(cart, "6393 NW Marine Dr");
        click(cart, R.id.deliveryLayout);

        click(cart, R.id.cashButton);

        // The distance check runs only after the pay tap and answers asynchronously, so the hint
        // is awaited rather than read at once.
        waitUntil(() -> hint().equals(cart.getString(R.string.msg_check_distance2)));
        assertNull(order());
    }

    @Test
    public void refusesAnOrderWithoutDateTooEarlyOrWithoutContact() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();

        // With no date picked yet, the first check to fail asks to choose delivery or pick-up.
        click(cart, R.id.cashButton);
        assertEquals(cart.getString(R.string.msg_choose_delivery_pick_up), hint());

        // A pick-up time only an hour away builds a date that falls short of the chef's order
        // notice.
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        Parcel parcel = Parcel.obtain();
        parcel.writeLongArray(new long[]{inAnHour.getTimeInMillis()});
        parcel.writeInt(inAnHour.get(Calendar.HOUR_OF_DAY));
        parcel.writeInt(inAnHour.get(Calendar.MINUTE));
        // The PickupDate creator reads from the parcel's current position, in the order the values
        // were written, so the position is rewound to 0 first.
        parcel.setDataPosition(0);
        click(cart, R.id.pickupDateLayout);
        // The result is handed back for the started date screen without running it, which skips
        // the screen's own checks.
        shadowOf(cart).receiveResult(next(cart), Activity.RESULT_OK,
                new Intent().putExtra("data", PickupDate.CREATOR.createFromParcel(parcel)));
        Thread.sleep(1000); // the pay buttons take one tap a second
        click(cart, R.id.cashButton);
        // The date is set but too soon, so the order-notice check refuses it.
        assertEquals(cart.getString(R.string.msg_check_order_notice), hint());

        pickDate(cart, 1, 12, 30);
        // Same one-tap-a-second pause before the next pay tap.
        Thread.sleep(1000);
        click(cart, R.id.cashButton);
        // Once the date passes, the missing contact details are the next refusal, and no order is
        // stored.
        assertEquals(cart.getString(R.string.msg_check_contact), hint());
        assertNull(order());
    }

    @Test
    public void pickupDateScreenReturnsTheTimeSetOnItsInlinePicker() throws Exception {
        seedDish(true);
        Activity cart = openCheckout();
        click(cart, R.id.pickupDateLayout);
        Intent intent = next(cart);
        Activity screen = start(intent);
        chooseDay(screen, 1);
        // The screen also carries an inline picker, and its time is what the confirm returns when
        // the time dialog is never used.
        TimePicker inline = screen.findViewById(R.id.timeView);
        inline.setHour(14);
        inline.setMinute(15);
        click(screen, R.id.toolbarConfirm);
        shadowOf(cart).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // The day comes from chooseDay and the time from the inline picker, e.g. "Jun. 10 14:15".
        assertEquals(new SimpleDateFormat("MMM. dd", Locale.US).format(day(1).getTime()) + " 14:15", text(cart, R.id.dateTextView));
    }

    @Test
    public void pickupDateScreenRefusesNoDateATimeOutsideThePickupHoursOrTooLittleNotice() throws Exception {
        seedDish(true);
        CheckoutRequest settings = new CheckoutRequest();
        settings.setAuthToken(chef);
        settings.setDeliveryWithin(5);
        // A notice of 100 is more than tomorrow at 12:30 gives, so that time is refused below.
        settings.setOrderNotice(100);
        settings.setCashPay(true);
        DataRepository.getInstance().fetch(settings).blockingFirst();
        Activity cart = openCheckout();
        click(cart, R.id.pickupDateLayout);
        Activity screen = start(next(cart));

        // Confirming with no date picked is refused first.
        click(screen, R.id.toolbarConfirm);
        assertEquals(screen.getString(R.string.msg_choose_date), hint());

        chooseDay(screen, 1);
        chooseTime(screen, 9, 0);
        // A 9:00 time is refused as soon as it is chosen, before any confirm, because it falls
        // outside the 10:00–18:00 pick-up hours.
        assertEquals("Please choose a time between 10:00 and 18:00.", hint());
        chooseTime(screen, 12, 30);
        click(screen, R.id.toolbarConfirm);
        // 12:30 is within the hours but fails the longer notice set above.
        assertEquals(screen.getString(R.string.msg_check_order_notice), hint());
        // Every refusal keeps the date screen open.
        assertTrue(!screen.isFinishing());
    }
}
