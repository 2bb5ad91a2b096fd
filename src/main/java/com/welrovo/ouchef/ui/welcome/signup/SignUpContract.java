/*
 * Pairs the sign-up screen with its presenter. The presenter takes form, Facebook or Google input
 * and answers by calling one View2 method: open terms, show a missing-token hint or clear the
 * form.
 */
package com.welrovo.ouchef.ui.welcome.signup;

import android.os.Bundle;

import com.facebook.login.LoginResult;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public interface SignUpContract {
    interface View2 extends ResultCallback<Presenter> {

        void clearForm();

        void openTerms(SignUpRequest result);

        /**
         * Receives the name of the social source whose account or token came back empty.
         */
        void showMissingToken(String bindingType);

        void openTermsForGoogle(SignUpRequest result);

        void openTermsForGeneral(SignUpRequest result);
    }

    interface Presenter extends Subscribable {

        void loginWithFacebook(LoginResult result, Bundle facebookParams);

        void signUp(SignUpRequest input);

        void addDisposable(GoogleSignInResult result);
    }
}
