/*
 * Binds GetStartedFragment's views. The constructor fills the pager, indicator, arrow and welcome
 * fields from the inflated view, and gives the skip text and begin button debouncing click
 * listeners that both call onClickSkip. unbind reverses this by nulling the fragment's fields and
 * detaching the listeners, and it may run only once.
 */
package com.welrovo.ouchef.ui.welcome.getstarted;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class GetStartedFragment_ViewBinding implements Unbinder {
  private GetStartedFragment target;

  private View skipView;

  private View beginView;

  public GetStartedFragment_ViewBinding(final GetStartedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that failure message.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", com.viewpagerindicator.CirclePageIndicator.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrowRightAction, "field 'arrowRight'", ImageView.class);
    target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.arrowLeftAction, "field 'arrowLeft'", ImageView.class);
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skipTextView, "method 'onClickSkip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkip();
      }
    });
    // Both listeners call the same handler because the fragment binds a single method to two ids.
    view = Utils.findRequiredView(source, R.id.beginButton, "method 'onClickSkip'");
    beginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is nulled. A second
    // call finds null and throws.
    GetStartedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mIndicator = null;
    target.arrowRight = null;
    target.arrowLeft = null;
    target.welcome = null;

    skipView.setOnClickListener(null);
    skipView = null;
    beginView.setOnClickListener(null);
    beginView = null;
  }
}
