/*
 * Hosts four tab fragments in one container switched from a bottom navigation bar, and reacts to
 * launches that ask for a chat or a hint dialog. onCreate first adopts any tab fragments the
 * fragment manager restored. It then sends users whose login type is 0 to the welcome page.
 * Otherwise it starts the service, wires the navigation and add button, and picks the first screen
 * from the intent's launch extra. Every tab change goes through switchFragment, which hides the
 * current fragment, adds or shows the chosen one, and records it in currentFragment. Chat requests
 * can also arrive while running, as a LAUNCH_CHAT local broadcast or a new intent.
 */
package com.welrovo.ouchef.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.services.MyService;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.AccountFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.ui.messages.MessageFragment;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.ui.myfoodber.MyWelrovoFragment;
import com.welrovo.ouchef.ui.welcome.WelcomePageActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.BottomNavigationViewHelper;
import com.welrovo.ouchef.utils.UiUtils;

public class HomeActivity extends AppCompatActivity {

    private static final String TAG = "HomeActivity";

    private BottomNavigationView bottomNavigation;
    private FrameLayout bottomLayout;

    /**
     * Starts as a bare Fragment that matches none of the tab types, so the first show call always
     * switches. onCreate replaces it with the restored visible tab, if there is one.
     */
    private Fragment currentFragment = new Fragment();
    private ImageView plusButton;

    /**
     * Each tab fragment is created once with the activity, or taken over from the restored state,
     * and reused on every switch.
     */
    private HomeFragment homeFragment = HomeFragment.newInstance();
    private MyWelrovoFragment myWelrovoFragment = MyWelrovoFragment.newInstance();
    private MessageFragment messageFragment = MessageFragment.newInstance();
    private AccountFragment accountFragment = AccountFragment.newInstance();

    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, and the extras are read by openChat just as
            // for a launch intent.
            if("LAUNCH_CHAT".equalsIgnoreCase(intent.getAction())) {
                openChat(intent);
            }
        }
    };

    /**
     * launch 1 tells onCreate and onNewIntent to open a chat. parseCode and notifyType are stored
     * under id and notify_id, which openChat reads back.
     */
    public static Intent createChatIntent(Context context, int parseCode, int notifyType) {
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, HomeActivity.class);
        launchIntent.putExtra("launch", 1);
        launchIntent.putExtra("mode", 1);
        launchIntent.putExtra("id", parseCode);
        launchIntent.putExtra("notify_id", notifyType);
        return launchIntent;
    }

    /**
     * launch 2 asks for the hint dialog, whose text is the option extra.
     */
    public static Intent createOptionIntent(Context context, String result) {
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, HomeActivity.class);
        launchIntent.putExtra("launch", 2);
        launchIntent.putExtra("option", result);
        return launchIntent;
    }

    private void showHomeFragment() {
        // The bottom bar is made visible on every call, even when home is already current and no
        // switch happens.
        bottomLayout.setVisibility(View.VISIBLE);
        if (currentFragment instanceof HomeFragment) return;
        switchFragment(getSupportFragmentManager(), homeFragment, R.id.contentFrame);
    }

    private void openChat(Intent intent) {
        // Request code 6 is passed on. A missing id or notify_id extra becomes 0.
        ChatActivity.startForResultWithNotify(HomeActivity.this, 6,
                intent.getIntExtra("id", 0), intent.getIntExtra("notify_id", 0));
    }

    private void showMyWelrovoFragment() {
        bottomLayout.setVisibility(View.VISIBLE);
        if (currentFragment instanceof MyWelrovoFragment) return;
        switchFragment(getSupportFragmentManager(), myWelrovoFragment, R.id.contentFrame);
    }

    private void showHintDialog(Intent launchIntent) {
        try {
            String result = launchIntent.getStringExtra("option");
            // The dialog cannot be cancelled and has one confirm button. Any failure while
            // building it is printed and not rethrown.
            new HintDialog
                    .HintDialogBuilder(HomeActivity.this)
                    .setCancelable(false)
                    .setTitle(R.string.dialog_title_tip)
                    .setContent(result)
                    .setButton1Text(R.string.dialog_confirm)
                    .createAndShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMessageFragment() {
        bottomLayout.setVisibility(View.VISIBLE);
        if (currentFragment instanceof MessageFragment) return;
        switchFragment(getSupportFragmentManager(), messageFragment, R.id.contentFrame);
    }

    private void showAccountFragment() {
        bottomLayout.setVisibility(View.VISIBLE);
        if (currentFragment instanceof AccountFragment)
            return;
        switchFragment(getSupportFragmentManager(), accountFragment, R.id.contentFrame);
    }

    private void hideHomeFragment() {
    }

    private void hideMyWelrovoFragment() {
    }

    private void hideMessageFragment() {
    }

    private void hideAccountFragment() {
    }

    /**
     * A fragment not yet added, or detached, is added to the container after hiding the current
     * one. An added fragment is shown while the current one is hidden. For example, on the first
     * home switch, home is added. Returning from the account tab later hides account and shows
     * home, so each tab keeps its state.
     */
    public void switchFragment(FragmentManager fragmentManager, Fragment f, int containerId) {
        com.bumptech.glide.util.Preconditions.checkNotNull(fragmentManager);
        com.bumptech.glide.util.Preconditions.checkNotNull(f);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!f.isAdded() || f.isDetached()) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.add(containerId, f);
        } else {
            transaction.hide(currentFragment).show(f);
        }
        // Updated before the commit, so the show methods' instanceof checks see the new tab at
        // once.
        currentFragment = f;
        // Commits even after the state was saved, accepting that this change may be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity from the home tab, and from the empty shell left when onCreate
        // returned early, where bottomNavigation stays null. On other tabs it selects the home
        // item, whose listener switches back.
        if(currentFragment instanceof HomeFragment || bottomNavigation == null) {
            super.onBackPressed();
        } else {
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs restored after recreation are reused, and the one left visible is current, so no
        // second copy is added over them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Each restored tab replaces the fresh instance created in its field initializer.
            if (restored instanceof HomeFragment) homeFragment = (HomeFragment) restored;
            else if (restored instanceof MyWelrovoFragment) myWelrovoFragment = (MyWelrovoFragment) restored;
            else if (restored instanceof MessageFragment) messageFragment = (MessageFragment) restored;
            else if (restored instanceof AccountFragment) accountFragment = (AccountFragment) restored;
            else continue;
            // If the account tab was showing before recreation, it becomes current. With no launch
            // extra, showHomeFragment then hides it and shows the restored home tab.
            if (!restored.isHidden()) currentFragment = restored;
        }

        setContentView(R.layout.home_act);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        // A login type of 0 leaves for the welcome page and returns before any view is wired, so
        // the navigation, bottom layout and receiver stay unset.
        if(Preferences.getInstance().getLoginResult().getLoginType() == 0) {
            UiUtils.startActivityWithFlags(this, WelcomePageActivity.class, Intent.FLAG_ACTIVITY_NO_ANIMATION);
            return;
        }
        // Started with the signed-in user's id as text, and stopped in onDestroy.
        MyService.start(this, String.valueOf(Preferences.getInstance().getLoginResult().getAuthUserId()));

        bottomNavigation = findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each branch ends in the show method for the chosen tab. Returning true lets the
                // bar mark the item as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        hideMyWelrovoFragment();
                        hideMessageFragment();
                        hideAccountFragment();
                        showHomeFragment();
                        break;
                    case R.id.navigation_welrovo:
                        hideHomeFragment();
                        hideMessageFragment();
                        hideAccountFragment();
                        showMyWelrovoFragment();
                        break;
                    case R.id.navigation_message:
                        hideHomeFragment();
                        hideMyWelrovoFragment();
                        hideAccountFragment();
                        showMessageFragment();
                        break;
                    case R.id.navigation_account:
                        hideHomeFragment();
                        hideMyWelrovoFragment();
                        hideMessageFragment();
                        showAccountFragment();
                        break;
                }
                return true;
            }
        });

        plusButton = findViewById(R.id.plusButton);
        // Draws the add button above its siblings in the layout.
        plusButton.bringToFront();
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEditDishActivity.start(HomeActivity.this, 5, 0);
            }
        });

        // Must be found before the launch handling below, because every show method, including the
        // one run by setSelectedItemId, sets its visibility.
        bottomLayout = findViewById(R.id.bottomLayout);

        try {
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                int launch = launchIntent.getIntExtra("launch", 0);
                if (launch == 1) {
                    // Selecting the item runs the listener above, which switches to the message
                    // tab before the chat is opened on top.
                    bottomNavigation.setSelectedItemId(R.id.navigation_message);
                    openChat(launchIntent);
                } else if (launch == 2) {
                    showHomeFragment();
                    showHintDialog(launchIntent);
                } else {
                    showHomeFragment();
                }
            } else {
                showHomeFragment();
            }
        } catch (Exception e) {
            // Any failure while reading the intent is logged, and the home tab is shown so the
            // screen is never left empty.
            ApiErrorHandler.logException(e);
            showHomeFragment();
        }

        // register broadcast
        IntentFilter intentFilter = new IntentFilter("LAUNCH_CHAT");
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and the service stopped before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
        MyService.stop(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        com.orhanobut.logger.Logger.d((Object) "onNewIntent");
        try {
            // A running activity opens the chat without changing tabs for launch 1, and shows the
            // dialog for launch 2. Other values do nothing. getIntent still returns the first
            // intent, because setIntent is not called.
            int launch = intent.getIntExtra("launch", 0);
            if (launch == 1) {
                openChat(intent);
            } else if (launch == 2) {
                showHintDialog(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onNewIntent(intent);
    }
}
