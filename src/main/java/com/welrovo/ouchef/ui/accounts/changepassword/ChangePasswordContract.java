/*
 * Pairs the change-password view with its presenter. The view shows loading, success and
 * reset-sent states and takes its presenter and errors through ResultCallback. The presenter sends
 * either a password change or a forgot-password request.
 */
package com.welrovo.ouchef.ui.accounts.changepassword;

import com.welrovo.ouchef.model.ChangePasswordRequest2;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface ChangePasswordContract {
    interface ChangePasswordView extends ResultCallback<ChangePasswordPresenter> {
        void showLoading();

        void onChangeSuccess();

        void showPasswordResetSent();
    }

    interface ChangePasswordPresenter extends Subscribable {

        void forgotPassword();

        void changePassword(ChangePasswordRequest2 request);
    }
}
