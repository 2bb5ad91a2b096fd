/*
 * Hosts a ChatFragment and the ChatController that drives it. The four static starters all put
 * mode 1 and the user id in the Intent. The notify variants also add a notify_id, and the
 * ForResult variants start the screen with a request code. onCreate reads these extras back, using
 * 0 for any that is absent. It reuses a fragment already in contentFrame or adds a new one, then
 * passes mode, id and notify id to the controller. Leaving by Back or by the toolbar's home button
 * sets the app-wide messages flag when the controller reports changes.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class ChatActivity extends BaseActivity {

    private ChatController a;

    public static void start(Activity activity, int userId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("id", userId);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, int userId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("id", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * deleteId travels as the "notify_id" extra. onCreate reads it back and hands it to the
     * controller through setDeleteId.
     */
    public static void startForResultWithNotify(Activity activity, int requestCode, int userId, int deleteId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("id", userId);
        intent.putExtra("notify_id", deleteId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithNotify(Activity activity, int userId, int deleteId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("id", userId);
        intent.putExtra("notify_id", deleteId);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back reports changes through the app-wide flag and not through setResult.
        if (a.hasChanges()) {
            MyApp.getInstance().setMessagesChanged(true);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_act);

        // Extras missing from the Intent read as 0. Every starter in this class sets mode to 1.
        int mode = getIntent().getIntExtra("mode", 0);
        int data = getIntent().getIntExtra("id", 0);
        int data1 = getIntent().getIntExtra("notify_id", 0);

        // The toolbar title starts empty. ChatFragment.showUserInfo fills it in later with the
        // other user's name.
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), "", R.id.toolbarTitle);

        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of a second copy being added. The controller is still built anew each time.
        ChatFragment contentFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (contentFragment == null) {
            contentFragment = ChatFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
        }
        a = new ChatController(contentFragment, mode);
        a.setChatId(data);
        a.setDeleteId(data1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The caller gets RESULT_OK only when the controller reports changes; no caller
                // reads it, so the message list is told through the app-wide flag as on Back.
                if (a.hasChanges()) {
                    setResult(RESULT_OK);
                    MyApp.getInstance().setMessagesChanged(true);
                }
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
