/*
 * Hosts the terms screen and wires it for sign-up. onCreate reuses or adds a TermsFragment, builds
 * a TermsPresenterImpl around it and hands the presenter both requests held by the MyApp
 * singleton. The static starters fill those MyApp fields before launching: each sets one field and
 * clears the other, so the presenter's submit knows which path to take.
 */
package com.welrovo.ouchef.ui.welcome.terms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class TermsActivity extends BaseActivity {
    private TermsPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                getString(R.string.toolbar_terms), R.id.toolbarTitle);

        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is looked up first to avoid adding a second one to contentFrame.
        TermsFragment fragment = (TermsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = TermsFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is built on every onCreate, and its constructor calls the fragment's
        // onResult; that call is how the fragment receives it.
        presenter = new TermsPresenterImpl(fragment);
        presenter.setSignUpInfo(MyApp.getInstance().getSignUpInfo());
        presenter.setSocialInfo(MyApp.getInstance().getSocialInfo());
    }

    public static void startSignUp(Activity activity, SignUpRequest param) {
        MyApp.getInstance().setSignUpInfo(param);
        MyApp.getInstance().setSocialInfo(null);
        Intent intent = new Intent();
        intent.setClass(activity, TermsActivity.class);
        activity.startActivity(intent);
    }

    public static void startSocialSignUp(Activity activity, SignUpRequest param) {
        MyApp.getInstance().setSignUpInfo((SignUpRequest) null);
        MyApp.getInstance().setSocialInfo(param);
        Intent intent = new Intent();
        intent.setClass(activity, TermsActivity.class);
        activity.startActivity(intent);
    }
}
