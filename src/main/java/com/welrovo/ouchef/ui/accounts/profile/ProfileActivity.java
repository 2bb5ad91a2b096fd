/*
 * Hosts the profile screen. It reads a mode, a user_id value and a notify_id from the launching
 * intent and puts a ProfileFragment into the content frame if one is absent. It then hides the
 * menuMode and addMode views and hands the three values to a ProfilePresenter through initialize.
 * A new intent delivered to the running activity re-initializes the same presenter, and a child
 * activity that returns RESULT_OK triggers a refresh.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class ProfileActivity extends BaseActivity {

    private static final String TAG = "ProfileActivity";
    private ProfilePresenter presenter;
    @BindView(R.id.menuMode)
    View menuMode;
    @BindView(R.id.addMode)
    View addMode;

    private Unbinder unbinder;

    /**
     * Builds an intent from any Context: type is fixed at 1 and the role argument is stored under
     * user_id. No launch flags are added here.
     */
    public static Intent createIntent(Context context, int role, int notifyId) {
        Intent intent = new Intent();
        intent.setClass(context, ProfileActivity.class);

        intent.putExtra("type", 1);
        intent.putExtra("user_id", role);
        intent.putExtra("notify_id", notifyId);
        return intent;
    }

    /**
     * Starts the screen with the given mode and role; no notify_id is put, so onCreate reads it as
     * 0.
     */
    public static void start(Activity activity, int mode, int role) {
        Intent intent = new Intent();
        intent.setClass(activity, ProfileActivity.class);
        intent.putExtra("type", mode);
        intent.putExtra("user_id", role);

        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.t(TAG).d((Object) ("onActivityResult code=" + requestCode + ", result=" + resultCode));
        // Any other result, including a cancel, leaves the shown data as it is.
        if (resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_act);
        unbinder = ButterKnife.bind(this);
        // Missing extras default to 0, so an intent without them initializes the presenter with
        // mode, role and notify id all set to zero.
        int mode = getIntent().getIntExtra("type", 0);
        int role = getIntent().getIntExtra("user_id", 0);
        int notifyId = getIntent().getIntExtra("notify_id", 0);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                "", R.id.toolbarTitle);

        ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = ProfileFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        menuMode.setVisibility(View.GONE);
        addMode.setVisibility(View.GONE);

        // initialize is called only after the presenter has been built around the fragment that
        // was found or added.
        presenter = new ProfilePresenter(fragment);

        presenter.initialize(mode, role, notifyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.t(TAG).d((Object) "onNewIntent");
        // Only the incoming intent is read; getIntent still returns the old one, because setIntent
        // is not called.
        int mode = intent.getIntExtra("type", 0);
        int role = intent.getIntExtra("user_id", 0);
        int notifyId = intent.getIntExtra("notify_id", 0);
        presenter.initialize(mode, role, notifyId);
        super.onNewIntent(intent);
    }
}
