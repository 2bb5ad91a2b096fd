package com.welrovo.ouchef.ui.welcome;

import android.os.Bundle;
import android.view.View;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.ui.welcome.findfriends.FindFriendsActivity;
import com.welrovo.ouchef.ui.welcome.login.LoginActivity;
import com.welrovo.ouchef.ui.welcome.signup.SignUpActivity;
import com.welrovo.ouchef.utils.UiUtils;

/**
 * The logged-out entry page: Log in or Sign up. A user already logged in (after a social sign-up
 * or the Get started slides) goes on to FindFriendsActivity, whose Skip leads to HomeActivity;
 * HomeActivity sends login type 0 back here.
 */
public class WelcomePageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferences.getInstance().getLoginResult().getLoginType() != 0) {
            UiUtils.startActivityClearTask(this, FindFriendsActivity.class);
            return;
        }
        setContentView(R.layout.welcome_page_act);
        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivity(WelcomePageActivity.this, LoginActivity.class);
            }
        });
        findViewById(R.id.signUpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.startActivity(WelcomePageActivity.this, SignUpActivity.class);
            }
        });
    }
}
