/*
 * Binds ProfileFragment's annotated view fields to views in its layout and wires its three click
 * handlers; unbind undoes all of it. The constructor looks up each id in the given root view, and
 * a missing id or a view of the wrong type throws at once, with the field named in the message.
 * Clicks go through DebouncingOnClickListener, which ignores repeated clicks in quick succession.
 * The fragment keeps this object as its Unbinder and calls unbind once, from onDestroyView.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings have already been released.
     */
    private ProfileFragment target;

    /**
     * The clickable views are also kept here so unbind can remove their listeners after the
     * fragment's fields have been nulled.
     */
    private View acceptView;
    private View editProfileView;
    private View declineView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.accountImgView, "field 'userImgView'", ImageView.class);
        target.nameTxv = Utils.findRequiredViewAsType(source, R.id.nameTxv, "field 'nameTxv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productList, "field 'recyclerView'", RecyclerView.class);
        // addModeView is not bound here; the fragment finds it in the activity itself.
        target.warningLayout = Utils.findRequiredViewAsType(source, R.id.warningLayout, "field 'warningLayout'", RelativeLayout.class);
        View view;
        // One lookup serves two purposes: castView checks the type and fills the field, and the
        // same view gets a listener that calls onClickEditProfile.
        view = Utils.findRequiredView(source, R.id.editProfileTextView, "field 'editProfileTextView' and method 'onClickEditProfile'");
        target.editProfileTextView = Utils.castView(view, R.id.editProfileTextView, "field 'editProfileTextView'", TextView.class);
        editProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickEditProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.acceptTextView, "field 'acceptTextView' and method 'onClickAccept'");
        target.acceptTextView = Utils.castView(view, R.id.acceptTextView, "field 'acceptTextView'", TextView.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAccept();
            }
        });
        view = Utils.findRequiredView(source, R.id.declineTextView, "field 'declineTextView' and method 'onClickDecline'");
        target.declineTextView = Utils.castView(view, R.id.declineTextView, "field 'declineTextView'", TextView.class);
        declineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDecline();
            }
        });
        target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profileTextView, "field 'profileTextView'", TextView.class);
        target.itemNumberTextView = Utils.findRequiredViewAsType(source, R.id.itemNumberTextView, "field 'itemNumberTextView'", TextView.class);
        target.reviewNumberTxv = Utils.findRequiredViewAsType(source, R.id.reviewNumberTxv, "field 'reviewNumberTxv'", TextView.class);
        target.friendNumberTxv = Utils.findRequiredViewAsType(source, R.id.friendNumberTxv, "field 'friendNumberTxv'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second call throws instead of nulling fields that may belong to a newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling lets the destroyed view hierarchy be released. Fragment code that touches these
        // fields afterwards gets a NullPointerException.
        target.nestedScrollView = null;
        target.swipeRefreshLayout = null;
        target.userImgView = null;
        target.nameTxv = null;
        target.ratingBar = null;
        target.recyclerView = null;
        target.warningLayout = null;
        target.editProfileTextView = null;
        target.acceptTextView = null;
        target.declineTextView = null;
        target.profileTextView = null;
        target.itemNumberTextView = null;
        target.reviewNumberTxv = null;
        target.friendNumberTxv = null;

        // Removing the listeners drops the views' references to the fragment through this object.
        editProfileView.setOnClickListener(null);
        editProfileView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
        declineView.setOnClickListener(null);
        declineView = null;
    }
}
