/*
 * Connects ChangePasswordFragment's fields to its layout for ButterKnife. The constructor looks up
 * the three password EditTexts and the forgot-password view, and unbind later clears them.
 */
package com.welrovo.ouchef.ui.accounts.changepassword;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrovo.ouchef.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    private ChangePasswordFragment target;

    private View forgotView;

    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.oldEdt = Utils.findRequiredViewAsType(source, R.id.oldEdt, "field 'oldEdt'", EditText.class);
        target.newEdt = Utils.findRequiredViewAsType(source, R.id.newEdt, "field 'newEdt'", EditText.class);
        target.new2Edt = Utils.findRequiredViewAsType(source, R.id.new2Edt, "field 'new2Edt'", EditText.class);
        forgotView = Utils.findRequiredView(source, R.id.forgotTextView, "method 'getPasswordTextView'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so one tap
        // starts one forgot-password call.
        forgotView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getPasswordTextView();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldEdt = null;
        target.newEdt = null;
        target.new2Edt = null;

        // Removing the listener drops the view's reference to the fragment.
        forgotView.setOnClickListener(null);
        forgotView = null;
    }
}
