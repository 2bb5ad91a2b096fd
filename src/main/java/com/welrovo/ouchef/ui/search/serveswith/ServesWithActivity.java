/*
 * Hosts the serves-with picker: it sets up the toolbar, makes sure a ServesWithFragment sits in
 * the content frame and joins it to a new presenter.
 */
package com.welrovo.ouchef.ui.search.serveswith;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class ServesWithActivity extends BaseActivity {

  private ServesWithPresenterImpl presenter;

  /**
   * Opens this screen from the given activity with an explicit intent that carries no extras.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, ServesWithActivity.class);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.serves_with_act);

    UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
        getString(R.string.toolbar_serves_with), R.id.toolbarTitle);

    ServesWithFragment fragment =
        (ServesWithFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    // A fragment already in the frame, such as one restored after recreation, is reused; a new one
    // is added only when the frame is empty.
    if (fragment == null) {
      fragment = ServesWithFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }

    // Create the presenter
    presenter = new ServesWithPresenterImpl(fragment);
  }
}
