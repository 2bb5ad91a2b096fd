/*
 * Hosts the change-password screen: it inflates the layout, sets the toolbar title, and places a
 * ChangePasswordFragment in the content frame unless one is already there, as after a recreation.
 * A new ChangePasswordPresenterImpl is then built around whichever fragment is present. Its
 * constructor hands itself to that fragment through setPresenter.
 */
package com.welrovo.ouchef.ui.accounts.changepassword;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class ChangePasswordActivity extends BaseActivity {
    private ChangePasswordPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_act);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                getString(R.string.toolbar_change_password), R.id.toolbarTitle);

        ChangePasswordFragment fragment = (ChangePasswordFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = ChangePasswordFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new ChangePasswordPresenterImpl(fragment, this);
    }
}
