/*
 * Checks the orders screen and its tabs for the buyer and the seller. orders saves the user's
 * login, starts the screen in a mode and builds it. tab finds a tab fragment by type among the
 * content frame's child fragments, shown reads that tab's list texts, tapTopRow taps the highest
 * row on screen or a button in it, and confirm accepts the dialog that follows. The tests cover
 * cancelling and finishing orders, the seller accepting in the details screen and then finishing,
 * and loading ten orders a page.
 */
package com.welrovo.ouchef.ui.myfoodber.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.OrderStatus;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;
import com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab1.BuyingPastOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab2.ToBeOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.myorders.tab3.ConfirmedBuyOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.orderdetails.OrderDetailsActivity;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab1.PastOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab2.RecentOrderFragment;
import com.welrovo.ouchef.ui.myfoodber.selling.orders.tab3.ConfirmedSellOrderFragment;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AreaTest {

    private AuthTokenModel chef, buyer;

    private void chefAndBuyer() throws Exception {
        chef = logIn("Cho", "Chef", "cho@example.com", "secret1");
        buyer = logIn("Ann", "Lee", "ann@example.com", "secret2");
    }

    /** The orders screen of the user as the My Welrovo pages open it: mode 0 bought, 1 sold. */
    private ActivityController<OrdersActivity> orders(AuthTokenModel user, int mode) {
        // The login is saved before the host starts, so the screen loads that user's orders.
        Preferences.getInstance().saveLoginResult(user);
        Activity host = host();
        OrdersActivity.start(host, mode);
        // The controller is returned, not just the activity, so a test can pause and resume the
        // screen.
        return Robolectric.buildActivity(OrdersActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static View tab(OrdersActivity orders, Class<? extends Fragment> type) {
        // The tabs are child fragments of the fragment in contentFrame, and get() throws if no tab
        // of that type has been created.
        return orders.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getChildFragmentManager().getFragments()
                .stream().filter(type::isInstance).findFirst().get().getView();
    }

    private static List<String> shown(OrdersActivity orders, Class<? extends Fragment> type) {
        return texts(tab(orders, type).findViewById(R.id.orderList));
    }

    /** Taps the view with the id (0: the row itself) in the tab's top row. */
    private static void tapTopRow(OrdersActivity orders, Class<? extends Fragment> type, int id) {
        RecyclerView list = tab(orders, type).findViewById(R.id.orderList);
        // A RecyclerView's child order need not match what is on screen, so the child with the
        // smallest top is taken; get() throws on an empty list.
        View row = java.util.stream.IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .min(Comparator.comparingInt(View::getTop)).get();
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private static void confirm() {
        // button2 is the dialog button these tests use to confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
    }

    @Test
    public void buyersPendingConfirmedAndPastOrdersAndCancel() throws Exception {
        chefAndBuyer();
        int dumplings = order(buyer, chef, addDish(chef, "Dumplings"));
        int noodles = order(buyer, chef, addDish(chef, "Noodles"));
        // Noodles moves to the confirmed tab while Dumplings stays pending, so each tab has
        // exactly one order to check.
        setStatus(chef, noodles, OrderStatus.Accepted);

        OrdersActivity screen = orders(buyer, 0).get();
        waitUntil(() -> shown(screen, ToBeOrderFragment.class).contains("Dumplings")
                && shown(screen, ConfirmedBuyOrderFragment.class).contains("Noodles"));
        // These are the row's quantity and total, the chef's name and the pick-up date and time.
        assertTrue(shown(screen, ToBeOrderFragment.class).containsAll(Arrays.asList(" x 2 $13.0", "Cho Chef", "05/06 18:30")));
        assertFalse(shown(screen, ToBeOrderFragment.class).contains("Noodles"));

        tapTopRow(screen, ToBeOrderFragment.class, R.id.cancelAction);
        confirm();
        // The pending tab empties only once the change is reloaded, and status then shows the
        // stored order is Canceled.
        waitUntil(() -> shown(screen, ToBeOrderFragment.class).isEmpty());
        assertEquals(OrderStatus.Canceled.getValue(), status(dumplings));
        // With no rows left, the tab shows its empty-state view.
        assertEquals(View.VISIBLE, tab(screen, ToBeOrderFragment.class).findViewById(R.id.emptyInfo).getVisibility());

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Pager item 2 holds the past tab, where the canceled order now appears.
        waitUntil(() -> shown(screen, BuyingPastOrderFragment.class).contains("Dumplings"));
    }

    @Test
    public void buyerFinishesAConfirmedOrder() throws Exception {
        chefAndBuyer();
        int noodles = order(buyer, chef, addDish(chef, "Noodles"));
        setStatus(chef, noodles, OrderStatus.Accepted);

        OrdersActivity screen = orders(buyer, 0).get();
        waitUntil(() -> shown(screen, ConfirmedBuyOrderFragment.class).contains("Noodles"));
        tapTopRow(screen, ConfirmedBuyOrderFragment.class, R.id.confirmAction);
        confirm();
        waitUntil(() -> shown(screen, ConfirmedBuyOrderFragment.class).isEmpty());
        assertEquals(OrderStatus.Finished.getValue(), status(noodles));
    }

    @Test
    public void sellerAcceptsInTheDetailsThenFinishes() throws Exception {
        chefAndBuyer();
        int dumplings = order(buyer, chef, addDish(chef, "Dumplings"));

        ActivityController<OrdersActivity> controller = orders(chef, 1);
        OrdersActivity screen = controller.get();
        waitUntil(() -> shown(screen, RecentOrderFragment.class).containsAll(Arrays.asList("Dumplings", "Ann Lee")));

        tapTopRow(screen, RecentOrderFragment.class, 0);
        // Pausing the list while the details screen is on top means the resume below is the point
        // where the tabs are expected to show the change.
        controller.pause();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // Waits for the button to become visible before tapping it.
        waitUntil(() -> details.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.actionButton).performClick();
        confirm();
        waitUntil(() -> status(dumplings) == OrderStatus.Accepted.getValue());
        // Finishing the details screen before resuming the list follows the order in which going
        // back runs.
        details.finish();

        controller.resume();
        // After the resume, the accepted order has left the recent tab and shows in the confirmed
        // tab.
        waitUntil(() -> shown(screen, RecentOrderFragment.class).isEmpty()
                && shown(screen, ConfirmedSellOrderFragment.class).contains("Dumplings"));
        tapTopRow(screen, ConfirmedSellOrderFragment.class, R.id.confirmAction);
        confirm();
        waitUntil(() -> shown(screen, ConfirmedSellOrderFragment.class).isEmpty());
        // The finished order leaves the confirmed tab, and status shows the store holds Finished.
        assertEquals(OrderStatus.Finished.getValue(), status(dumplings));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitUntil(() -> shown(screen, PastOrderFragment.class).containsAll(Arrays.asList("Dumplings", "Ann Lee")));
    }

    @Test
    public void aTabLoadsTenOrdersAPageAndTheNextOnScrolling() throws Exception {
        chefAndBuyer();
        // Eleven orders, one more than a page of ten, so a second page is needed.
        for (int i = 0; i < 11; i++) {
            order(buyer, chef, addDish(chef, "Dish " + i));
        }
        OrdersActivity screen = orders(buyer, 0).get();
        RecyclerView list = tab(screen, ToBeOrderFragment.class).findViewById(R.id.orderList);
        // The first load stops at ten rows, leaving one order out.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Dish 10, the last order made, heads the list, so the newest order comes first.
        assertEquals("Dish 10", shown(screen, ToBeOrderFragment.class).get(0));

        // Scrolling far past the end reaches the bottom, and the next page then adds the eleventh
        // order.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        // The second scroll brings the last row, Dish 0, into view so its text is laid out.
        waitUntil(() -> shown(screen, ToBeOrderFragment.class).contains("Dish 0"));
    }
}
