/*
 * Login screen view: collects account and password, starts Google and Facebook sign-in, and passes
 * each result to the presenter as BindingCredentials, then shows the waiting, error and hint
 * dialogs the presenter asks for. On a successful login the presenter saves a token,
 * onLoginSuccess reads it back from Preferences to request the profile, and navigateToHome then
 * opens the home screen. The presenter arrives through setPresenter before lifecycle or click
 * calls use it. Bindings, the Google client and the Facebook callback are created in
 * onViewCreated, and the bindings are released in onDestroyView.
 */
package com.welrovo.ouchef.ui.welcome.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.ApiException;
import com.welrovo.ouchef.model.AccountRequest;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.home.HomeActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SocialLoginHelper;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;

public class LoginFragment extends BaseFragment implements LoginContract.View {
    private static final String TAG;
    @BindView(R.id.facebookButton)
    LoginButton loginButton;
    @BindView(R.id.passwordEdt)
    EditText passwordEdt;
    private LoginContract.Presenter presenter;
    @BindView(R.id.usernameEdt)
    EditText usernameEdt;
    private Unbinder unbinder;
    private Chooser forgotDialog;
    private HintDialog errorDialog;
    /**
     * Created in initFacebookLogin; onActivityResult hands it every result whose request code is
     * not the Google one.
     */
    private CallbackManager callbackManager;
    /**
     * Built in onViewCreated; onClickGooglePlus signs out of it before asking for a new sign-in
     * intent.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Only logs the failure; a failed Google connection shows nothing to the user.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Logger.t(LoginFragment.TAG).d(connectionResult.toString(), new Object[0]);
        }
    };

    /**
     * Reads the message through a cast to ApiException, so only throwables of that type may be
     * passed in. The dialog cannot be cancelled, so the user must press confirm, which dismisses
     * it and calls loginWithSession with the type and account kept by the presenter after the
     * failed login.
     */
    private void showErrorDialog(Throwable throwable) {
        errorDialog = (new HintDialog.HintDialogBuilder(this.getContext())).setCancelable(Boolean.valueOf(false)).setTitle(R.string.dialog_title_error).setContent(((ApiException)throwable).getError().getMessage()).setButton1(R.string.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                presenter.loginWithSession();
            }
        }).createAndShow();
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Must run after ButterKnife binding, because loginButton is set by it; Facebook results reach
     * this callback only through callbackManager, fed from onActivityResult.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                BindingCredentials credentials = SocialLoginHelper.fromFacebookResult(loginResult);
                presenter.loginWithSocial(credentials);
            }

            @Override
            public void onCancel() {
                // A cancelled Facebook flow is shown to the user as a sign-in failure hint.
                showHintDialogRes(R.string.dialog_title_tip, R.string.msg_facebook_sign_in_fail, R.string.dialog_confirm);
            }

            @Override
            public void onError(FacebookException e) {
                ApiErrorHandler.handleError(e, getContext());
            }
        });
    }

    @Override
    public void showWaiting() {
        WaitingDialog.show(this.getContext(), "Login...");
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Guava throws NullPointerException on null, so later presenter calls can rely on a value.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable throwable) {
        // The waiting dialog is closed before either error path shows anything.
        WaitingDialog.dismiss();
        int error = ApiErrorHandler.getErrorCode(throwable);
        // Error code 12 gets a dialog whose confirm button retries via the presenter
        if(error == 12) {
            this.showErrorDialog(throwable);
        } else {
            ApiErrorHandler.handleError(throwable, this.getContext());
        }

    }

    @Override
    public void onRequestError(Throwable throwable, int requestId) {
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(throwable, this.getContext());
    }

    @Override
    public void onLoginSuccess() {
        WaitingDialog.dismiss();
        // Relies on the token saved by the presenter's doOnNext step, which runs before this
        // success callback is reached.
        UserIdRequest idRequest = new UserIdRequest();
        idRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        idRequest.setUserId(Preferences.getInstance().getLoginResult().getAuthUserId());
        this.presenter.loginWithAccountInfo(idRequest);
        // Device registration and the location request start right after the profile request is
        // issued, not after it completes.
        this.registerDevice();
        this.requestLocation();
    }

    @Override
    public void navigateToHome() {
        WaitingDialog.dismiss();
        UiUtils.startActivityClearTop(this.getContext(), HomeActivity.class);
    }

    @Override
    public void showPasswordResetSent() {
        WaitingDialog.dismiss();
        this.showHintDialog(this.getString(R.string.dialog_title_forget_password), this.getString(R.string.msg_check_mail), this.getString(R.string.dialog_confirm));
    }

    @Override
    public void showEmailVerification() {
        WaitingDialog.dismiss();
        this.showHintDialogRes(R.string.dialog_title_tip, R.string.msg_email_verification, R.string.dialog_confirm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.t(TAG).d((Object)("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode));
            // 9009 is the Google sign-in request; anything else goes to Facebook
            if(requestCode == 9009) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                // Only a successful Google result becomes credentials; any other outcome shows the
                // same Google sign-in failure hint.
                if(result.isSuccess()) {
                    BindingCredentials credentials = SocialLoginHelper.fromGoogleResult(result);
                    this.presenter.loginWithSocial(credentials);
                } else {
                    this.showHintDialogRes(R.string.dialog_title_tip, R.string.msg_google_sign_in_fail, R.string.dialog_confirm);
                }
            } else {
                // Forwarding lets the Facebook SDK finish its login and call the callback
                // registered in initFacebookLogin.
                this.callbackManager.onActivityResult(requestCode, resultCode, intent);
            }

    }

    /**
     * First sends a DELETE for the current token's permissions; only when that request completes
     * does it log out of Facebook and click the LoginButton, so each attempt starts a new Facebook
     * login after a network round trip.
     */
    @OnClick(R.id.facebook)
    public void onClickFacebook() {
        (new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
                loginButton.performClick();
            }
        })).executeAsync();
    }

    @OnClick(R.id.forgotTextView)
    public void onClickForgot() {
        // An empty account field shows a hint instead, since the reset request needs an account.
        if(this.usernameEdt.getText().toString().length() == 0) {
            this.showHintDialog(this.getString(R.string.dialog_title_forget_password), this.getString(R.string.msg_forgot_enter_account), this.getString(R.string.dialog_confirm));
        } else {
            this.forgotDialog = (new Chooser.ChooserBuilder(this.getContext())).setTitle(R.string.dialog_title_forget_password).setContent(R.string.msg_forgot_password)
                    .setButton1Text(R.string.dialog_cancel).setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The account is read when confirm is pressed, not when the chooser
                            // opened.
                            AccountRequest request = new AccountRequest();
                            request.setAccount(usernameEdt.getText().toString());
                            presenter.requestPasswordReset(request);
                            forgotDialog.dismiss();
                        }
                    }).createAndShow();
        }

    }

    @OnClick(R.id.googlePlus)
    public void onClickGooglePlus() {
        // Signing out first keeps the last Google account from being reused silently; request code
        // 9009 matches the check in onActivityResult.
        SocialLoginHelper.signOutGoogle(this.googleApiClient);
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(this.googleApiClient);
        this.startActivityForResult(intent, 9009);
    }

    @OnClick(R.id.loginConfirmButton)
    public void onClickLogin() {
        // Email login always uses the General binding type, and no field is checked here, so empty
        // input is passed to the presenter as it is.
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(LoginType.General.getValue());
        credentials.setAccount(this.usernameEdt.getText().toString());
        credentials.setPassword(this.passwordEdt.getText().toString());
        this.presenter.loginWithEmail(credentials);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's subscriptions before the bindings are released.
        this.presenter.unsubscribe();
        super.onDestroyView();
        // Unbinding clears the bound fields and click listeners; a second unbind throws.
        this.unbinder.unbind();
        // The forgot chooser may still be open here, so it is dismissed along with the view.
        if(this.forgotDialog != null && this.forgotDialog.isShowing()) {
            this.forgotDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume, paired with unsubscribe in onDestroyView rather than in a
        // pause callback.
        this.presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes first, since initFacebookLogin uses loginButton.
        this.unbinder = ButterKnife.bind(this, view);
        this.googleApiClient = SocialLoginHelper.buildGoogleApiClient(this.getActivity(), this.connectionListener);
        this.initFacebookLogin();
        super.onViewCreated(view, savedInstanceState);
    }

    static {
        TAG = LoginFragment.class.getSimpleName();
    }
}
