package com.welrovo.ouchef.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.model.SignUpRequest;

import org.json.JSONObject;

/**
 * Google and Facebook sign-in: builds the Google client, and turns a provider's result into the
 * app's login or sign-up request. A login sends the provider's user id as the account, a sign-up
 * the e-mail address; both carry the provider's token.
 */
public class SocialLoginHelper {
    /** The Facebook profile fields a sign-up needs. */
    private static final String FACEBOOK_FIELDS = "id,first_name,last_name,email";

    /**
     * A client for Google sign-in with the user's id, e-mail and profile; it starts connecting
     * at once, and a failure goes to the listener.
     */
    public static GoogleApiClient buildGoogleApiClient(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        GoogleApiClient client = new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(listener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
        client.connect();
        return client;
    }

    /**
     * Signs out a previous Google session so the account picker is shown again; an unconnected
     * client has none.
     */
    public static void signOutGoogle(GoogleApiClient client) {
        if (client.isConnected()) {
            Auth.GoogleSignInApi.signOut(client);
        }
    }

    public static BindingCredentials fromGoogleResult(GoogleSignInResult result) {
        GoogleSignInAccount account = result.getSignInAccount();
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(LoginType.Google.getValue());
        credentials.setAccount(account.getId());
        credentials.setOAuthToken(account.getIdToken());
        return credentials;
    }

    public static SignUpRequest fromGoogleSignUpResult(GoogleSignInResult result) {
        GoogleSignInAccount account = result.getSignInAccount();
        SignUpRequest request = new SignUpRequest();
        request.setBindingType(LoginType.Google.getValue());
        request.setAccount(account.getEmail());
        request.setFirstName(account.getGivenName());
        request.setLastName(account.getFamilyName());
        request.setOAuthToken(account.getIdToken());
        return request;
    }

    public static BindingCredentials fromFacebookResult(LoginResult result) {
        AccessToken token = result.getAccessToken();
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(LoginType.Facebook.getValue());
        credentials.setAccount(token.getUserId());
        credentials.setOAuthToken(token.getToken());
        return credentials;
    }

    /**
     * The parameters of the Facebook profile request.
     */
    public static Bundle getFacebookFields() {
        Bundle params = new Bundle();
        params.putString("fields", FACEBOOK_FIELDS);
        return params;
    }

    /**
     * The requested profile fields under their Facebook names (a missing one is null); null when
     * the profile request brought no profile.
     */
    public static Bundle facebookProfileToBundle(JSONObject fbUser) {
        if (fbUser == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String field : FACEBOOK_FIELDS.split(",")) {
            bundle.putString(field, fbUser.optString(field, null));
        }
        return bundle;
    }
}
