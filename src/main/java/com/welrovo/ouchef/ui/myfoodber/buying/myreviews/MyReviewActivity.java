/*
 * Opens the review list in buy or sell mode. Each static starter puts an int "mode" extra into the
 * intent. onCreate reuses or adds the list fragment, builds a presenter around it and passes the
 * mode on. The mode must be set before the fragment's view is created, because the fragment picks
 * its adapter from isBuyMode().
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class MyReviewActivity extends BaseActivity {
  private MyReviewPresenterImpl presenter;

  // mode 1: reviews as seller
  public static void startSellReviews(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, MyReviewActivity.class);
    intent.putExtra("mode", 1);
    activity.startActivity(intent);
  }

  // mode 0: reviews as buyer
  public static void startBuyReviews(Activity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, MyReviewActivity.class);
    intent.putExtra("mode", 0);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.normal_act);

    // A missing extra reads as 0, which isBuyMode treats as buy mode.
    int mode = getIntent().getIntExtra("mode", 0);

    Toolbar toolbar = findViewById(R.id.toolbar);
    UiUtils.setupToolbar(this, toolbar, R.string.toolbar_reviews, R.id.toolbarTitle);

    MyReviewFragment contentFragment = (MyReviewFragment) getSupportFragmentManager()
            .findFragmentById(R.id.contentFrame);
    // After recreation the existing fragment is found and reused, and the new presenter replaces
    // the old one through onResult.
    if (contentFragment == null) {
      contentFragment = MyReviewFragment.newInstance();
      UiUtils.addFragment(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
    }
    presenter = new MyReviewPresenterImpl(contentFragment);
    presenter.setMode(mode);
  }
}
