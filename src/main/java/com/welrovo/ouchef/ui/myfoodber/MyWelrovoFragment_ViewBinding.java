/*
 * Looks up each bound view of MyWelrovoFragment by resource id and assigns it to the fragment's
 * field; unbind clears those fields again.
 */
package com.welrovo.ouchef.ui.myfoodber;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class MyWelrovoFragment_ViewBinding implements Unbinder {
    private MyWelrovoFragment target;

    public MyWelrovoFragment_ViewBinding(MyWelrovoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or of another type, naming the
        // quoted field in its message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.accountImgView, "field 'userImgView'", ImageView.class);
        target.nameTxv = Utils.findRequiredViewAsType(source, R.id.nameTxv, "field 'nameTxv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profileTextView, "field 'profileTextView'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyWelrovoFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.userImgView = null;
        target.nameTxv = null;
        target.ratingBar = null;
        target.profileTextView = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
