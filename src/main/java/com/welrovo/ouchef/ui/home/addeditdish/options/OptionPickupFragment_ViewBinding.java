/*
 * Connects OptionPickupFragment's four annotated views and its two click handlers to the inflated
 * view tree. ButterKnife.bind creates this binder in onViewCreated, and unbind undoes it in
 * onDestroyView. The findRequired calls throw when an ID is missing or has the wrong type, naming
 * the field or method in the message. Clicks pass through DebouncingOnClickListener, which drops
 * clicks that arrive in quick succession, so a double tap opens one dialog.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class OptionPickupFragment_ViewBinding implements Unbinder {

    private OptionPickupFragment target;

    /**
     * These view references are kept only so unbind can detach their listeners.
     */
    private View viewAddressLayout;

    private View viewDeliveryLayout;

    public OptionPickupFragment_ViewBinding(final OptionPickupFragment target, View source) {

        this.target = target;

        target.pickupSwitch = Utils.findRequiredViewAsType(source, R.id.pickupSwitch, "field 'pickupSwitch'", Switch.class);

        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);

        target.deliverySwitch = Utils.findRequiredViewAsType(source, R.id.deliverySwitch, "field 'deliverySwitch'", Switch.class);

        target.deliveryFeeTextView = Utils.findRequiredViewAsType(source, R.id.deliveryFeeTextView, "field 'deliveryFeeTextView'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.addressLayout, "method 'onClickAddress'");

        this.viewAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.onClickAddress();
            }
        });

        view = Utils.findRequiredView(source, R.id.deliveryLayout, "method 'onClickDelivery'");

        this.viewDeliveryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.onClickDelivery();
            }
        });
    }

    @Override
    public void unbind() {

        OptionPickupFragment target = this.target;

        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so that any later call hits the check above.
        this.target = null;

        target.pickupSwitch = null;
        target.locationTextView = null;
        target.deliverySwitch = null;
        target.deliveryFeeTextView = null;

        this.viewAddressLayout.setOnClickListener(null);
        this.viewAddressLayout = null;

        this.viewDeliveryLayout.setOnClickListener(null);
        this.viewDeliveryLayout = null;
    }
}
