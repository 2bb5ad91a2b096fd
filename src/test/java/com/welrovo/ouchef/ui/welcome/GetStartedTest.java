/*
 * Checks the onboarding slides for a logged-in user. The greeting uses the current user's first
 * name, each of the four pager pages shows its own text, and Begin returns to the welcome page,
 * which then leads on to finding friends.
 */
package com.welrovo.ouchef.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.ui.welcome.findfriends.FindFriendsActivity;
import com.welrovo.ouchef.ui.welcome.getstarted.GetStartedActivity;
import com.welrovo.ouchef.utils.SessionManager;
import com.welrovo.ouchef.utils.UiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The onboarding slides. */
public class GetStartedTest extends ScreenTest {

    @Test
    public void theSlidesThenBeginLeadOnToFindingFriends() throws Exception {
        AuthTokenModel login = logIn("Ann", "Lee", "ann@example.com", "secret1");
        UserIdRequest request = new UserIdRequest();
        request.setUserId(login.getAuthUserId());
        request.setAuthToken(login);
        // The user is fetched and set as current before the slides start, because the greeting
        // reads the first name from there.
        SessionManager.getInstance().setCurrentUser(DataRepository.getInstance().fetch(request).blockingFirst());
        UiUtils.startActivityClearTask(RuntimeEnvironment.getApplication(), GetStartedActivity.class);
        GetStartedActivity slides = follow(GetStartedActivity.class);

        assertEquals("Welcome Ann\nYou are now ready!", text(slides, R.id.welcome));
        ViewPager pager = slides.findViewById(R.id.pager);
        int[] texts = {R.string.lb_get_started_1, R.string.lb_get_started_2, R.string.lb_get_started_3, R.string.lb_get_started_4};
        for (int page = 0; page < texts.length; page++) {
            pager.setCurrentItem(page);
            // Idling the main looper lets the pager create the page's fragment before it is looked
            // up.
            ShadowLooper.idleMainLooper();
            // The tag has the form that FragmentPagerAdapter gives its pages, built from the pager
            // id and the position.
            TextView content = slides.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView().findViewById(R.id.content);
            assertEquals(string(texts[page]), content.getText().toString());
        }

        click(slides, R.id.beginButton);
        Intent welcome = opened(WelcomePageActivity.class);
        // Begin must open the welcome page with CLEAR_TOP set; running that intent is what leads
        // on to the find-friends screen.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Robolectric.buildActivity(WelcomePageActivity.class, welcome).setup();
        opened(FindFriendsActivity.class);
    }
}
