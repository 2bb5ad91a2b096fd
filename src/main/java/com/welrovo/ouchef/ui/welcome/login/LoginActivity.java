/*
 * Hosts the login screen: it shows a layout with a toolbar, reuses or adds a LoginFragment in the
 * content frame, and joins a LoginPresenter to that fragment. The back key and the toolbar home
 * button both lead to the welcome page.
 */
package com.welrovo.ouchef.ui.welcome.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.ui.welcome.WelcomePageActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class LoginActivity extends BaseActivity {
    private LoginPresenter loginPresenter;

    @Override
    public void onBackPressed() {
        // Super is not called, so this activity is not simply finished here; the welcome page is
        // started instead.
        UiUtils.startActivityClearTop(this, WelcomePageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.normal_act);
        UiUtils.setupToolbar(this, (Toolbar)this.findViewById(R.id.toolbar), this.getString(R.string.toolbar_welcome_back), R.id.toolbarTitle);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when none is found, which avoids duplicate fragments.
        LoginFragment fragment = (LoginFragment)this.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(fragment == null) {
            fragment = LoginFragment.newInstance();
            UiUtils.addFragment(this.getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is built on every create, and its constructor hands itself to the
        // fragment through setPresenter.
        this.loginPresenter = new LoginPresenter(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
