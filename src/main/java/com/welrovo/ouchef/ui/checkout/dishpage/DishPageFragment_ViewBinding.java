/*
 * Connects DishPageFragment to its layout: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's onClick handlers. Views that only carry a listener are kept in private fields here,
 * so unbind can detach every listener and null every field the constructor filled. unbind may run
 * once per binding; a second call throws.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;
import com.viewpagerindicator.CirclePageIndicator;

public class DishPageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it first and uses null to detect a repeat call.
     */
    private DishPageFragment target;

    /**
     * Each click source is kept so unbind can remove its listener; where a matching fragment field
     * exists, these hold the same view objects.
     */
    private View dateView;
    private View loveView;
    private View addFriendView;
    private View menuView;
    private View locationView;
    private View messageView;
    private View recommendView;
    private View placeOrderView;
    private View addView;
    private View removeView;

    /**
     * Each lookup throws when the id is missing or the view has the wrong type, using the quoted
     * field or method text in the message.
     */
    public DishPageFragment_ViewBinding(DishPageFragment target, View source) {
        this.target = target;

        // The photo frame, pager and indicator are plain fields with no click handling.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.photo, "field 'frameLayout'", FrameLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.qtyTextView = Utils.findRequiredViewAsType(source, R.id.qtyTextView, "field 'qtyTextView'", TextView.class);
        target.ratingValueTextView = Utils.findRequiredViewAsType(source, R.id.ratingValueTextView, "field 'ratingValueTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTextView'", TextView.class);
        View view;
        // Views that are both a field and a click source are found once, cast for the field, then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.date, "field 'dateTextView' and method 'onClickDate'");
        target.dateTextView = Utils.castView(view, R.id.date, "field 'dateTextView'", TextView.class);
        dateView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDate();
            }
        });
        target.orderedTextView = Utils.findRequiredViewAsType(source, R.id.orderedTextView, "field 'orderedTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
        // Heart taps reach the presenter's toggleFavorite through onClickLove.
        view = Utils.findRequiredView(source, R.id.loveAction, "field 'loveAction' and method 'onClickLove'");
        target.loveAction = Utils.castView(view, R.id.loveAction, "field 'loveAction'", ImageView.class);
        loveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLove();
            }
        });

        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);

        // addFriendAction is both a field that showDish shows or hides and the click source for
        // friend requests.
        view = Utils.findRequiredView(source, R.id.addFriendAction, "field 'addFriendAction' and method 'onClickAddFriend'");
        target.addFriendAction = Utils.castView(view, R.id.addFriendAction, "field 'addFriendAction'", ImageView.class);
        addFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddFriend();
            }
        });

        // Layout-only click targets have no fragment field; the view is kept just for unbinding.
        view = Utils.findRequiredView(source, R.id.menuLayout, "method 'onClickMenu'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenu();
            }
        });

        view = Utils.findRequiredView(source, R.id.locationLayout, "method 'onClickLocation'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLocation();
            }
        });

        view = Utils.findRequiredView(source, R.id.messageLayout, "method 'onClickMessage'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMessage();
            }
        });

        view = Utils.findRequiredView(source, R.id.recommendLayout, "method 'onClickRecommend'");
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecommend();
            }
        });

        // Checkout starts only after the checks in onClickPlaceOrder.
        view = Utils.findRequiredView(source, R.id.placeOrderButton, "method 'onClickPlaceOrder'");
        placeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlaceOrder();
            }
        });

        // The plus and minus images drive the quantity counter.
        view = Utils.findRequiredView(source, R.id.addImgView, "method 'onClickAdd'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });

        view = Utils.findRequiredView(source, R.id.removeImgView, "method 'onClickRemove'");
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRemove();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local so the fragment's fields can still be cleared after the field
        // itself is nulled.
        DishPageFragment t = this.target;

        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the fragment's view fields lets its views be collected once the view is
        // destroyed; fragment code must not touch them after this.
        t.frameLayout = null;
        t.mPager = null;
        t.mIndicator = null;
        t.qtyTextView = null;
        t.ratingValueTextView = null;
        t.titleTextView = null;
        t.priceTextView = null;
        t.dateTextView = null;
        t.orderedTextView = null;
        t.nameTextView = null;
        t.addressTextView = null;
        t.descriptionTextView = null;
        t.userImgView = null;
        t.loveAction = null;
        t.ratingBar = null;
        t.addFriendAction = null;

        // The anonymous listeners capture the constructor's target parameter, so removing them
        // releases the fragment from the views.
        dateView.setOnClickListener(null);
        dateView = null;
        loveView.setOnClickListener(null);
        loveView = null;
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
        placeOrderView.setOnClickListener(null);
        placeOrderView = null;
        addView.setOnClickListener(null);
        addView = null;
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
