/*
 * Hosts the find-friends screen. It sets the layout and toolbar title, puts a FindFriendsFragment
 * in the content frame, and pairs that fragment with a new FindFriendsPresenter.
 */
package com.welrovo.ouchef.ui.welcome.findfriends;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class FindFriendsActivity extends BaseActivity {
    private FindFriendsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        //set custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolbar, getString(R.string.toolbar_find_friend), R.id.toolbarTitle);

        // After the activity is recreated, the fragment manager restores the fragment already in
        // contentFrame. That fragment is reused, so a second copy is not added.
        FindFriendsFragment fragment = (FindFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = FindFriendsFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // A new presenter is built on every onCreate, and its constructor hands itself to the
        // fragment. This happens before the fragment reaches onResume, where it calls subscribe.
        presenter = new FindFriendsPresenter(fragment);
    }
}
