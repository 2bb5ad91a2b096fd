package com.welrovo.ouchef.ui.accounts.share;

import android.content.Intent;
import android.os.Bundle;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;

/**
 * Shares the app with friends: opens the system share sheet with an invitation text, then closes.
 */
public class ShareFriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_share_app));
        startActivity(Intent.createChooser(intent, getString(R.string.dialog_title_share_friend)));
        finish();
    }
}
