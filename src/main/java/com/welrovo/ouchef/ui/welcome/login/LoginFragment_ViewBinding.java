/*
 * Connects LoginFragment to its inflated layout: the constructor looks up the two text fields and
 * the Facebook LoginButton into the fragment's fields, and attaches debounced click listeners that
 * call its four click handlers. unbind reverses this by nulling the fields and removing the
 * listeners, and may run only once per binding.
 */
package com.welrovo.ouchef.ui.welcome.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.welrovo.ouchef.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;
    /**
     * The clicked views are kept so unbind can remove each listener it set.
     */
    private View viewLoginConfirmButton;
    private View viewGooglePlus;
    private View viewFacebook;
    private View viewForgotTextView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;
        // The lookup fails when the id is absent from the layout or has another view type; the
        // quoted text names the field in that failure.
        target.usernameEdt = Utils.findRequiredViewAsType(source, R.id.usernameEdt, "field 'usernameEdt'", EditText.class);
        target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.passwordEdt, "field 'passwordEdt'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.facebookButton, "field 'loginButton'", LoginButton.class);
        View view = Utils.findRequiredView(source, R.id.loginConfirmButton, "method 'onClickLogin'");
        this.viewLoginConfirmButton = view;
        // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
        // double tap calls onClickLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.googlePlus, "method 'onClickGooglePlus'");
        this.viewGooglePlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickGooglePlus();
            }
        });
        view = Utils.findRequiredView(source, R.id.facebook, "method 'onClickFacebook'");
        this.viewFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotTextView, "method 'onClickForgot'");
        this.viewForgotTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickForgot();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks this binding as used before the fields and listeners are
            // released.
            this.target = null;
            target.usernameEdt = null;
            target.passwordEdt = null;
            target.loginButton = null;
            this.viewLoginConfirmButton.setOnClickListener(null);
            this.viewLoginConfirmButton = null;
            this.viewGooglePlus.setOnClickListener(null);
            this.viewGooglePlus = null;
            this.viewFacebook.setOnClickListener(null);
            this.viewFacebook = null;
            this.viewForgotTextView.setOnClickListener(null);
            this.viewForgotTextView = null;
        }
    }
}
