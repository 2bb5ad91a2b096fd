/*
 * Connects the dish form fragment to its layout. The constructor finds each view by id, casts it
 * into the fragment's field, and wires click or checked-change listeners to the fragment's handler
 * methods. unbind reverses this: it clears the fragment's view fields and removes every listener
 * it set, and it may run only once.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class AddEditDishFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AddEditDishFragment target;
    /**
     * These view references exist only so unbind can remove the listeners; validDateLayout has no
     * fragment field, so viewValidDateLayout is its only reference.
     */
    private View viewDescription;
    private View viewPickupLayout;
    private View viewCategory;
    private View viewEditCheckBox;
    private View viewValidDateLayout;

    @UiThread
    public AddEditDishFragment_ViewBinding(final AddEditDishFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method in that error.
        target.titleEdt = Utils.findRequiredViewAsType(source, R.id.titleEdt, "field 'titleEdt'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.descriptionEdt, "field 'descriptionEdt' and method 'onClickDescription'");
        target.descriptionEdt = Utils.castView(view, R.id.descriptionEdt, "field 'descriptionEdt'", TextView.class);
        viewDescription = view;
        // A debouncing listener drops a click that arrives before the previous one is handled, so
        // a quick double tap runs onClickDescription once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDescription();
            }
        });

        target.photoList = Utils.findRequiredViewAsType(source, R.id.photoList, "field 'photoList'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.pickupLayout, "field 'pickupLayout' and method 'onClickPickupLayout'");
        // pickupLayout is kept as a plain View with no cast, unlike the other clickable fields.
        target.pickupLayout = view;
        viewPickupLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPickupLayout();
            }
        });

        target.priceEdt = Utils.findRequiredViewAsType(source, R.id.priceEdt, "field 'priceEdt'", EditText.class);

        target.qtyEdt = Utils.findRequiredViewAsType(source, R.id.qtyEdt, "field 'qtyEdt'", EditText.class);

        view = Utils.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView' and method 'onClickCategory'");
        target.categoryTextView = Utils.castView(view, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
        viewCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCategory();
            }
        });

        target.selectTypeSpinner = Utils.findRequiredViewAsType(source, R.id.selectTypeSpinner, "field 'selectTypeSpinner'", Spinner.class);

        target.servesWithSpinner = Utils.findRequiredViewAsType(source, R.id.servesWithSpinner, "field 'servesWithSpinner'", Spinner.class);

        view = Utils.findRequiredView(source, R.id.editCheckBox, "field 'editCheckbox' and method 'onCheckedChanged'");
        target.editCheckbox = Utils.castView(view, R.id.editCheckBox, "field 'editCheckbox'", AppCompatCheckBox.class);
        viewEditCheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button, isChecked);
            }
        });

        // This view gets a click handler but is never assigned to a fragment field.
        view = Utils.findRequiredView(source, R.id.validDateLayout, "method 'onClickValidDateLayout'");
        viewValidDateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickValidDateLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw instead of running again on
        // already-cleared fields.
        AddEditDishFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the fragment's view fields so the fragment stops pointing at this view tree once
        // it is unbound.
        target.titleEdt = null;
        target.descriptionEdt = null;
        target.photoList = null;
        target.pickupLayout = null;
        target.priceEdt = null;
        target.qtyEdt = null;
        target.categoryTextView = null;
        target.selectTypeSpinner = null;
        target.servesWithSpinner = null;
        target.editCheckbox = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the fragment through these anonymous listeners.
        viewDescription.setOnClickListener(null);

        viewDescription = null;

        viewPickupLayout.setOnClickListener(null);

        viewPickupLayout = null;

        viewCategory.setOnClickListener(null);

        viewCategory = null;

        ((CompoundButton) viewEditCheckBox).setOnCheckedChangeListener(null);

        viewEditCheckBox = null;

        viewValidDateLayout.setOnClickListener(null);

        viewValidDateLayout = null;
    }
}
