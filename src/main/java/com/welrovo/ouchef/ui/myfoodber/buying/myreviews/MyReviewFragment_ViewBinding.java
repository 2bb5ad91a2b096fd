package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

/**
 * Fills recyclerView from reviewListView. That view is required and must be a RecyclerView.
 */
public class MyReviewFragment_ViewBinding implements Unbinder {
  private MyReviewFragment target;

  public MyReviewFragment_ViewBinding(MyReviewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reviewListView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyReviewFragment target = this.target;
    // A second unbind throws. The fragment unbinds once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
