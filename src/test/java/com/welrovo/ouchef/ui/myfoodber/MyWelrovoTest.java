/*
 * Checks the home screen's own-account tab: a header loaded for the signed-in user, then two pages
 * of functions. Ann's profile text is saved through DataRepository, the session is set up as after
 * a log-in, and HomeActivity is built fresh and switched to the tab. The tab holds a buying page
 * and a selling page in a ViewPager. page() finds each page among the tab's child fragments, and
 * tap() clicks a function and checks which screen it starts and its mode extra.
 */
package com.welrovo.ouchef.ui.myfoodber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.UpdateProfileRequest;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.accounts.prochef.BecomeChefActivity;
import com.welrovo.ouchef.ui.accounts.sellsetting.SellSettingsActivity;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.BuyingFragment;
import com.welrovo.ouchef.ui.myfoodber.buying.addrequest.AddRequestActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.myreviews.MyReviewActivity;
import com.welrovo.ouchef.ui.myfoodber.buying.watchinglist.FavoriteListActivity;
import com.welrovo.ouchef.ui.myfoodber.orders.OrdersActivity;
import com.welrovo.ouchef.ui.myfoodber.selling.SellingFragment;
import com.welrovo.ouchef.utils.SessionManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class MyWelrovoTest extends AreaTest {

    /**
     * The home screen of the test, read by tap() and page().
     */
    private HomeActivity home;

    /** Taps the button of the page and returns the intent it started, checking its screen and mode. */
    private Intent tap(Fragment page, int button, Class<?> screen, int mode) {
        page.getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper(); // the button takes taps again
        // The started screen is read from the home activity, since the pages are its fragments.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // -1 is the default here, so a function that passes no mode is checked with -1.
        assertEquals(mode, next.getIntExtra("mode", -1));
        return next;
    }

    private Fragment page(Class<? extends Fragment> type) {
        Fragment tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyWelrovoFragment).findFirst().get();
        // Each page is a child fragment of the tab, not of the home screen, so it is looked up in
        // the tab's child fragment manager.
        return tab.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    @Test
    public void profileHeaderAndTheBuyingAndSellingPages() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        UpdateProfileRequest profile = new UpdateProfileRequest();
        profile.setAuthTokenModel(ann);
        profile.setProfile("Home cook in Kitsilano");
        // The profile is saved before the user is fetched, so the fetched user carries the profile
        // text that the header shows.
        DataRepository.getInstance().fetch(profile).blockingFirst();
        // the log-in screen keeps the signed-in user; then the app restarts with the stored login
        UserIdRequest me = new UserIdRequest();
        me.setUserId(ann.getAuthUserId());
        me.setAuthToken(ann);
        // The user is fetched from the server and handed to the session.
        SessionManager.getInstance().setCurrentUser(DataRepository.getInstance().fetch(me).blockingFirst());
        ReflectionHelpers.setField(SessionManager.getInstance(), "currentUser", null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_welrovo).performClick();
        // The header is filled asynchronously, so the check waits for the name.
        waitUntil(() -> "Ann Lee".equals(((TextView) home.findViewById(R.id.nameTxv)).getText().toString()));
        assertTrue(texts(home).containsAll(Arrays.asList("Home cook in Kitsilano", "Buying", "Selling")));

        Fragment buying = page(BuyingFragment.class);
        // The buying page passes mode 0 to the orders and reviews screens; the selling page passes
        // 1 to the same screens.
        tap(buying, R.id.orderFunction, OrdersActivity.class, 0);
        tap(buying, R.id.reviewFunction, MyReviewActivity.class, 0);
        tap(buying, R.id.addRequestFunction, AddRequestActivity.class, -1);
        tap(buying, R.id.watchingFunction, FavoriteListActivity.class, -1);

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager was turned to the selling page above; its fragment is then found the same way
        // as the buying page.
        Fragment selling = page(SellingFragment.class);
        tap(selling, R.id.orderFunction, OrdersActivity.class, 1);
        tap(selling, R.id.reviewFunction, MyReviewActivity.class, 1);
        tap(selling, R.id.proChefFunction, BecomeChefActivity.class, -1);
        tap(selling, R.id.sellSettingsFunction, SellSettingsActivity.class, -1);
        // The menu function opens the profile screen for the signed-in user, whose id is passed as
        // user_id.
        assertEquals(ann.getAuthUserId(), tap(selling, R.id.menuFunction, ProfileActivity.class, -1).getIntExtra("user_id", -1));
    }
}
