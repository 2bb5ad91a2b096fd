/*
 * Hosts the sign-up screen. onCreate sets the layout and toolbar, reuses the fragment already in
 * contentFrame or adds a new one, then builds a SignUpPresenter around that fragment. Both the
 * system back key and the toolbar's home item leave through UiUtils.startActivityClearTop to
 * WelcomePageActivity.
 */
package com.welrovo.ouchef.ui.welcome.signup;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.ui.welcome.WelcomePageActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class SignUpActivity extends BaseActivity {

    private static final String TAG = "SignUpActivity";

    private SignUpPresenter presenter;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here and
        // leaving depends on the clear-top start.
        UiUtils.startActivityClearTop(this, WelcomePageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_act);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_create_account), R.id.toolbarTitle);

        // After the activity is recreated, the fragment manager restores the fragment on its own,
        // so this lookup keeps a second copy from being added.
        SignUpFragment signUpFragment = (SignUpFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (signUpFragment == null) {
            signUpFragment = SignUpFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), signUpFragment, R.id.contentFrame);
        }

        // Create the presenter
        presenter = new SignUpPresenter(signUpFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
