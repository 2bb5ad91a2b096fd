/*
 * Hosts the account screen: it inflates the layout and sets up the toolbar with an empty title. It
 * then reuses or adds an AccountFragment in the content frame and builds an AccountPresenterImpl
 * bound to that fragment.
 */
package com.welrovo.ouchef.ui.accounts;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

@Deprecated
public class AccountActivity extends BaseActivity {

    private AccountPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_act);

        Toolbar toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolbar, "", R.id.toolbarTitle);

        // After recreation the fragment manager already holds the fragment, so this lookup finds
        // it and no second copy is added.
        AccountFragment fragment = (AccountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(fragment == null) {
            fragment = AccountFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Create the presenter
        presenter = new AccountPresenterImpl(fragment);
    }
}
