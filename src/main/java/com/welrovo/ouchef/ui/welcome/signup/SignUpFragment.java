/*
 * Collects sign-up input three ways: form fields, Facebook login and Google sign-in. Each is
 * handed to the presenter, which calls back into this fragment to open the terms screen, show a
 * hint or clear the form. SignUpPresenter's constructor sets the presenter through setPresenter,
 * and onResume, onDestroyView and every click path rely on it being set. onViewCreated binds the
 * views and then builds the Google client and the Facebook tracker and callback. onActivityResult
 * routes results by request code, 9009 to Google and all others to the Facebook callback manager.
 * onClickNext checks the form locally before calling presenter.signUp.
 */
package com.welrovo.ouchef.ui.welcome.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.util.Preconditions;
import com.orhanobut.logger.Logger;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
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
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.welcome.terms.TermsActivity;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.SocialLoginHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class SignUpFragment extends BaseFragment implements SignUpContract.View2 {

    private static final String TAG = SignUpFragment.class.getSimpleName();
    @BindView(R.id.usernameEdt)
    EditText usernameEdt;
    @BindView(R.id.passwordEdt)
    EditText passwordEdt;
    @BindView(R.id.password2Edt)
    EditText password2Edt;
    @BindView(R.id.firstNameEdt)
    EditText firstNameEdt;
    @BindView(R.id.lastNameEdt)
    EditText lastNameEdt;
    @BindView(R.id.noteTextView)
    TextView noteTextView;
    @BindView(R.id.facebookButton)
    LoginButton loginButton;
    private Unbinder unbinder;
    private SignUpContract.Presenter presenter;
    private GoogleApiClient googleApiClient;
    /**
     * Created in setupFacebookLogin. onActivityResult forwards every non-Google result here, so it
     * must exist before any activity result arrives.
     */
    private CallbackManager callbackManager;
    /**
     * A failed Google connection gets no handling beyond the Logger call.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Logger.t(TAG).d((Object) connectionResult.toString());
        }
    };
    /**
     * Started in setupFacebookLogin and stopped in onDestroyView. The null check there covers a
     * view destroyed before setup ran.
     */
    private AccessTokenTracker accessTokenTracker;

    public SignUpFragment() {
        // Requires empty public constructor
    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    /**
     * Asks Facebook for the email read permission. Success passes the login and
     * SocialLoginHelper.getFacebookFields to the presenter, cancel clears the form, and errors go
     * to ApiErrorHandler without clearing it.
     */
    private void setupFacebookLogin() {
        // A null new token, such as after the logOut in onClickFacebook, clears the form through
        // clearForm.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newToken) {
                if (newToken == null) {
                    Logger.t(TAG).d((Object) "fb {AccessToken == null}");
                    clearForm();
                } else {
                    Logger.t(TAG).d((Object) ("fb " + newToken.toString()));
                }
            }
        };
        accessTokenTracker.startTracking();

        // 生成CallbackManager
        callbackManager = CallbackManager.Factory.create();
        // 向LoginButton登記callback函數
        loginButton.setFragment(this);
        // setFragment makes the Facebook login result come back to this fragment's
        // onActivityResult instead of the activity's.
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.t(TAG).d((Object) "fb login success");
                presenter.loginWithFacebook(loginResult, SocialLoginHelper.getFacebookFields());
            }

            @Override
            public void onCancel() {
                Logger.t(TAG).d((Object) "fb login cancel");
                clearForm();
            }

            @Override
            public void onError(FacebookException error) {
                ApiErrorHandler.handleError(error, getContext());
            }
        });
    }

    @Override
    public void clearForm() {
        usernameEdt.setText("");
        passwordEdt.setText("");
        password2Edt.setText("");
        firstNameEdt.setText("");
        lastNameEdt.setText("");
    }

    @Override
    public void openTerms(SignUpRequest result) {
        TermsActivity.startSocialSignUp(getActivity(), result);
    }

    @Override
    public void setPresenter(SignUpContract.Presenter presenter) {
        // Fails at once on a null presenter instead of later in onResume.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showMissingToken(String bindingType) {
        // Records "Facebook" or "Google", as passed by the presenter, as the analytics user before
        // showing the hint.
        AnalyticsLogger.setUser(bindingType);
        showHintDialogRes(R.string.dialog_title_tip, R.string.msg_no_mail_token, R.string.dialog_confirm);
    }

    @Override
    public void onError2(Throwable error, int apiError) {
        // The waiting dialog is dismissed first so the error handling is not hidden behind it.
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(error, getContext());
    }

    @Override
    public void openTermsForGoogle(SignUpRequest result) {
        // Google and Facebook both use startSocialSignUp. Only the form path uses startSignUp.
        TermsActivity.startSocialSignUp(getActivity(), result);
    }

    @Override
    public void openTermsForGeneral(SignUpRequest result) {
        TermsActivity.startSignUp(getActivity(), result);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).d((Object) ("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode));
            // 9009 must match the request code used in onClickGooglePlus. Every other result
            // goes to Facebook.
            if (requestCode == 9009) {
                GoogleSignInResult googleResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                presenter.addDisposable(googleResult);
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
    }

    /**
     * The facebook view is separate from the bound LoginButton. The click first sends DELETE
     * /me/permissions/ for the current token. When that completes, it logs out and clicks the
     * LoginButton in code to start a fresh login. The logout also sets the token to null, which
     * the tracker answers with clearForm.
     */
    @OnClick(R.id.facebook)
    public void onClickFacebook() {

        // The permissions DELETE carries no extra parameters.
        Bundle params = null;
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                params,
                HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        LoginManager.getInstance().logOut();
                        // The Graph callback can arrive after unbind in onDestroyView has set
                        // loginButton to null.
                        if (loginButton != null) {
                            loginButton.performClick();
                        }
                    }
                }).executeAsync();
    }

    @OnClick(R.id.googlePlus)
    public void onClickGooglePlus() {
        // Signs out through SocialLoginHelper before building the sign-in intent. The result comes
        // back to onActivityResult under request code 9009.
        SocialLoginHelper.signOutGoogle(googleApiClient);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 9009);
    }

    @OnClick(R.id.nextTextView)
    public void onClickNext() {
        SignUpRequest input = new SignUpRequest();
        input.setAccount(usernameEdt.getText().toString());
        input.setFirstName(firstNameEdt.getText().toString());
        input.setLastName(lastNameEdt.getText().toString());
        input.setPassword(passwordEdt.getText().toString());
        // Accounts must be at least 6 characters; the upper limit of 40 is checked later, after
        // the password and name checks.
        if (input.getAccount().length() < 6) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_account, R.string.dialog_confirm);
        } else if (!AppUtils.isValidEmail(input.getAccount())) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_account_verify, R.string.dialog_confirm);
        } else if (!AppUtils.isValidPassword(input.getPassword())) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_password, R.string.dialog_confirm);
        } else if (input.getFirstName().length() <= 0) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_first_name, R.string.dialog_confirm);
        } else if (input.getLastName().length() <= 0) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_last_name, R.string.dialog_confirm);
        } else if (!password2Edt.getText().toString().equals(input.getPassword())) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_password_not_match, R.string.dialog_confirm);
        } else if (input.getAccount().length() > 40) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_max_account, R.string.dialog_confirm);
        } else if (input.getPassword().length() > 15) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_max_password, R.string.dialog_confirm);
        } else {
            presenter.signUp(input);
        }
    }

    /**
     * Views are bound in onViewCreated, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sign_up_frag, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The tracker is stopped after unbind has nulled the view fields. A token change in
        // between would call clearForm on null fields.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
    }

    /**
     * Pairs with unsubscribe in onDestroyView, not with onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes first because setupFacebookLogin and the focus chain below read the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // The note text is read from the raw resource signup.
        noteTextView.setText(AppUtils.readRawResource(getActivity(), R.raw.signup));
        AppUtils.setupHideKeyboard(getActivity(), view);

        googleApiClient = SocialLoginHelper.buildGoogleApiClient(getActivity(), connectionFailedListener);
        setupFacebookLogin();

        // Chains the keyboard's next-field focus from username through to last name.
        usernameEdt.setNextFocusDownId(passwordEdt.getId());
        passwordEdt.setNextFocusDownId(password2Edt.getId());
        password2Edt.setNextFocusDownId(firstNameEdt.getId());
        firstNameEdt.setNextFocusDownId(lastNameEdt.getId());

        super.onViewCreated(view, savedInstanceState);
    }
}
