/*
 * Turns each sign-up source into a SignUpRequest with a binding type and picks the view callback.
 * Form input goes straight to openTermsForGeneral. A Facebook login triggers a Graph "me" request
 * whose profile fills the request. A Google result is converted by SocialLoginHelper. A social
 * request needs a non-empty account and OAuth token, otherwise the view gets showMissingToken. The
 * constructor registers this presenter with the view.
 */
package com.welrovo.ouchef.ui.welcome.signup;

import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SocialLoginHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import org.json.JSONObject;

public class SignUpPresenter extends BaseSubscriber implements SignUpContract.Presenter {

    private static final String TAG = "b";
    private final SignUpContract.View2 view;

    public SignUpPresenter(SignUpContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * TextUtils.isEmpty treats null as empty. For example, a Facebook profile without an email
     * leaves the account null, so the request is invalid and leads to
     * showMissingToken("Facebook").
     */
    private boolean isAccountValid(SignUpRequest result) {
        return !TextUtils.isEmpty(result.getAccount()) && !TextUtils.isEmpty(result.getOAuthToken());
    }

    @Override
    public void loginWithFacebook(LoginResult params, Bundle facebookParams) {
        Logger.t(TAG).d((Object) ("FB Result success-" + params.toString()));
        final AccessToken accessToken = params.getAccessToken();
        // Logs only whether the token is empty, masking its value as "***".
        Logger.t(TAG).d((Object) ("accessToken=" + (TextUtils.isEmpty(accessToken.getToken()) ? "empty" : "***")));
        Logger.t(TAG).d((Object) ("userId=" + accessToken.getUserId()));
        Logger.t(TAG).d((Object) ("getApplicationId=" + accessToken.getApplicationId()));
        Logger.t(TAG).d((Object) ("getExpires=" + accessToken.getExpires()));
        Logger.t(TAG).d((Object) ("getLastRefresh=" + accessToken.getLastRefresh()));
        Logger.t(TAG).d((Object) ("getSource.name=" + accessToken.getSource().name()));

        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject fbUser, GraphResponse response) {
                Logger.t(TAG).d((Object) response.toString());

                Bundle facebookData = SocialLoginHelper.facebookProfileToBundle(fbUser);
                // A profile that cannot be turned into a bundle ends the flow without any view
                // callback.
                if (facebookData == null) {
                    return;
                }
                SignUpRequest register = new SignUpRequest();
                register.setAccount(facebookData.getString("email"));
                register.setLastName(facebookData.getString("last_name"));
                register.setFirstName(facebookData.getString("first_name"));
                // The token comes from the captured login access token, not from the Graph
                // response.
                register.setOAuthToken(accessToken.getToken());
                register.setBindingType(LoginType.Facebook.getValue());

                if (!isAccountValid(register)) {
                    view.showMissingToken("Facebook");
                } else {
                    view.openTerms(register);
                }
            }
        });
        // The fields bundle from the fragment chooses which profile fields the "me" request
        // returns.
        request.setParameters(facebookParams);
        request.executeAsync();
    }

    @Override
    public void signUp(SignUpRequest result) {
        result.setBindingType(LoginType.General.getValue());
        view.openTermsForGeneral(result);
    }

    /**
     * Any unsuccessful Google result, including a cancelled sign-in, clears the form.
     */
    @Override
    public void addDisposable(GoogleSignInResult result) {
        Logger.t(TAG).d((Object) ("Google Result:" + result.isSuccess() + ", status:" + result.getStatus()));
        if (result.isSuccess()) {
            SignUpRequest register = SocialLoginHelper.fromGoogleSignUpResult(result);
            if (!isAccountValid(register)) {
                view.showMissingToken("Google");
            } else {
                view.openTermsForGoogle(register);
            }
        } else {
            view.clearForm();
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
