package com.welrovo.ouchef.ui.accounts;

import android.view.View;
import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.PushSettingRequest;
import com.welrovo.ouchef.ui.accounts.settings.SettingsActivity;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.ui.welcome.ScreenTest;

import org.robolectric.Robolectric;

/** The account jobs start from the app's start: the home screen of a logged-in user, Account tab. */
public abstract class AccountScreenTest extends ScreenTest {

    /** Starts the app and taps the Account tab; returns once the tab shows the user. */
    protected static HomeActivity openAccountTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.navigation_account);
        waitUntil(() -> !accountName(home).isEmpty());
        return home;
    }

    /** The name on the Account tab, looked up in its own view: the hidden home feed has rows with the same id. */
    protected static String accountName(HomeActivity home) {
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountFragment).findFirst().get().getView();
        return ((TextView) tab.findViewById(R.id.nameTextView)).getText().toString();
    }

    /** Account tab, then Settings. */
    protected static SettingsActivity openSettings() throws InterruptedException {
        click(openAccountTab(), R.id.settingsFunc);
        return follow(SettingsActivity.class);
    }

    /** Makes two users friends through the app's own calls. */
    protected static void befriend(AuthTokenModel requester, AuthTokenModel accepter) {
        AcceptOrderRequest request = new AcceptOrderRequest();
        request.setAuthToken(requester);
        request.setAccepterId(accepter.getAuthUserId());
        DataRepository.getInstance().fetch(request).blockingFirst();
        PushSettingRequest accept = new PushSettingRequest();
        accept.setAuthTokenModel(accepter);
        accept.setRequesterId(requester.getAuthUserId());
        DataRepository.getInstance().fetch(accept).blockingFirst();
    }
}
