/*
 * Opens the user search results screen for a result and passes the search keyword in the intent.
 * On creation it reuses the results fragment already in the content frame or adds a new one. It
 * then attaches a fresh presenter that holds the keyword.
 */
package com.welrovo.ouchef.ui.search.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class UserResultActivity extends BaseActivity {
    private UserResultPresenter presenter;

    public static void start(Activity activity, int requestCode, String keyword) {
        Intent intent = new Intent();
        intent.setClass(activity, UserResultActivity.class);
        // The extra key must match the one read back in onCreate.
        intent.putExtra("keyword", keyword);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user_result_act);

        String keyword = getIntent().getStringExtra("keyword");

        UserResultFragment fragment = (UserResultFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(fragment == null) {
            fragment = UserResultFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

       // The presenter constructor calls setPresenter on the fragment; a new presenter is made
       // each time, even when the fragment was reused.
       presenter = new UserResultPresenter(fragment);
       // Stores the keyword without searching; the first request starts only when the resumed
       // fragment calls subscribe.
       presenter.setKeywordSilently(keyword);
    }
}
