/*
 * Declares the two sides of the login screen. The View shows waiting, errors and each outcome, and
 * gets setPresenter and onRequestError from ResultCallback. The Presenter starts the session
 * retry, password reset, account info, email and social login requests.
 */
package com.welrovo.ouchef.ui.welcome.login;

import com.welrovo.ouchef.model.AccountRequest;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface LoginContract {
    interface View extends ResultCallback<LoginContract.Presenter> {
        void showWaiting();

        void showError(Throwable throwable);

        /**
         * The view follows this by requesting the account info itself, using the token the
         * presenter has just saved.
         */
        void onLoginSuccess();

        void navigateToHome();

        void showPasswordResetSent();

        void showEmailVerification();
    }

    interface Presenter extends Subscribable {
        void loginWithSession();

        void requestPasswordReset(AccountRequest request);

        void loginWithAccountInfo(UserIdRequest request);

        void loginWithEmail(BindingCredentials credentials);

        void loginWithSocial(BindingCredentials credentials);
    }
}
