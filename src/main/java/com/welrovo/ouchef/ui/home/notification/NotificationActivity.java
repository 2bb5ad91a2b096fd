/*
 * Hosts the notification screen: sets up the toolbar, puts a NotificationFragment in the content
 * frame and builds the presenter for it. start opens the screen with an explicit intent.
 */
package com.welrovo.ouchef.ui.home.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class NotificationActivity extends BaseActivity {
  private NotificationPresenterImpl presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.notification_act);

    Toolbar toolbar = findViewById(R.id.toolbar);
    UiUtils.setupToolbar(this, toolbar, R.string.toolbar_notification, R.id.toolbarTitle);

    // A fragment restored after the activity is recreated is reused, so no second copy is added.
    NotificationFragment fragment =
        (NotificationFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

    if (fragment == null) {
      fragment = NotificationFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }

    // The presenter's constructor calls setPresenter on the fragment, which links the two.
    presenter = new NotificationPresenterImpl(fragment);
  }

  public static void start(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, NotificationActivity.class);
    activity.startActivity(intent);
  }
}
