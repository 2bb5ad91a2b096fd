/*
 * Binds DishPage2Fragment to its layout: the constructor sets twenty-two view fields on the
 * fragment and attaches debounced click listeners that call eight of its handler methods. unbind
 * undoes all of this once, nulling the fragment's fields and removing each listener. The binding
 * keeps its own reference to every clicked view so that unbind can reach them after the fragment's
 * fields are cleared. A second unbind throws.
 */
package com.welrovo.ouchef.ui.checkout.dishpage2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the fragment's view fields and click handlers to views in its layout, and undoes both in
 * unbind.
 */
public class DishPage2Fragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private DishPage2Fragment target;

    /**
     * These references exist only so unbind can remove the listeners, because three of the views
     * have no field on the fragment and the others are nulled first.
     */
    private View addFriendView;
    private View menuView;
    private View locationView;
    private View messageView;
    private View recommendView;
    private View addView;
    private View removeView;
    private View addCartView;

    /**
     * Every lookup is "required": a missing id or a view of the wrong class throws at once, with
     * the quoted description in the message.
     */
    public DishPage2Fragment_ViewBinding(final DishPage2Fragment target, View source) {
        this.target = target;

        View view;
        // The field frameLayout is bound to the view with id photo, so the layout id and the field
        // name differ here.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.photo, "field 'frameLayout'", FrameLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        target.qtyTextView = Utils.findRequiredViewAsType(source, R.id.qtyTextView, "field 'qtyTextView'", TextView.class);
        target.orderedTextView = Utils.findRequiredViewAsType(source, R.id.orderedTextView, "field 'orderedTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
        // For a view that is both a field and a click target, it is found once, cast for the
        // field, saved for unbind and then given its listener.
        view = Utils.findRequiredView(source, R.id.addFriendAction, "field 'addFriendAction' and method 'onClickAddFriend'");
        target.addFriendAction = Utils.castView(view, R.id.addFriendAction, "field 'addFriendAction'", ImageView.class);
        addFriendView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the first one has
        // been handled, so a double tap calls onClickAddFriend once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddFriend();
            }
        });
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.menuLayout, "field 'menuLayout' and method 'onClickMenu'");
        target.menuLayout = Utils.castView(view, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenu();
            }
        });
        target.menuText = Utils.findRequiredViewAsType(source, R.id.menuText, "field 'menuText'", TextView.class);
        // The underlines are bound as plain Views, so the fragment can only do View-level changes
        // to them, such as visibility or background.
        target.menuUnderLine = Utils.findRequiredView(source, R.id.menuUnderLine, "field 'menuUnderLine'");
        view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onClickLocation'");
        target.locationLayout = Utils.castView(view, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLocation();
            }
        });
        target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
        target.locationUnderLine = Utils.findRequiredView(source, R.id.locationUnderLine, "field 'locationUnderLine'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // Two pagers are bound: viewPager (with mIndicator) and mPager (next to tabLayout).
        target.mPager = Utils.findRequiredViewAsType(source, R.id.mPager, "field 'mPager'", ViewPager.class);

        // These views are bound only for their clicks. The fragment holds no field for them.
        view = Utils.findRequiredView(source, R.id.messageAction, "method 'onClickMessage'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.recommendAction, "method 'onClickRecommend'");
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecommend();
            }
        });
        view = Utils.findRequiredView(source, R.id.addBtn, "method 'onClickAdd'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.removeBtn, "method 'onClickRemove'");
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRemove();
            }
        });
        view = Utils.findRequiredView(source, R.id.addCartBtn, "method 'onClickAddCart'");
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddCart();
            }
        });
    }

    /**
     * Must be called at most once, after the fragment's view is gone; its handlers can no longer
     * be reached through these views afterwards.
     */
    @Override
    public void unbind() {
        DishPage2Fragment t = this.target;
        // Guards against a second unbind, which would otherwise fail with a NullPointerException
        // on the view references below.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before any field is cleared, so the binding stops referencing the
        // fragment even if a later step throws.
        this.target = null;

        t.frameLayout = null;
        t.titleTextView = null;
        t.priceTextView = null;
        t.dateTextView = null;
        t.qtyTextView = null;
        t.orderedTextView = null;
        t.nameTextView = null;
        t.addressTextView = null;
        t.ratingBar = null;
        t.descriptionTextView = null;
        t.userImgView = null;
        t.addFriendAction = null;
        t.mIndicator = null;
        t.viewPager = null;
        t.menuLayout = null;
        t.menuText = null;
        t.menuUnderLine = null;
        t.locationLayout = null;
        t.locationText = null;
        t.locationUnderLine = null;
        t.tabLayout = null;
        t.mPager = null;

        // Listeners are removed as well as the references, since each listener's closure holds the
        // fragment as target.
        addFriendView.setOnClickListener(null);
        addFriendView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        addView.setOnClickListener(null);
        addView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
    }
}
