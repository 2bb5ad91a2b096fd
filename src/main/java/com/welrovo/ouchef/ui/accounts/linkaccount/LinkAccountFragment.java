/*
 * Shows which Facebook and Google accounts are bound to the user and lets them bind either one.
 * Tapping a row starts that provider's sign-in, and the outcome arrives in onActivityResult or the
 * Facebook callback, which only record it in fields. On the next onResume a recorded sign-in
 * becomes a BindingModel sent through the presenter; otherwise the current bindings are loaded.
 * showLinkedAccounts sets the linked flags that make the rows ignore further taps.
 */
package com.welrovo.ouchef.ui.accounts.linkaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.BindingModel;
import com.welrovo.ouchef.model.GetBindingsRequest;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.model.UserBindingsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SocialLoginHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.common.base.Preconditions;

import java.util.List;

public class LinkAccountFragment extends BaseFragment implements LinkAccountContract.LinkAccountView {
  private static final String TAG = LinkAccountFragment.class.getSimpleName();
  private LinkAccountContract.LinkAccountPresenter presenter;
  private Unbinder unbinder;
  @BindView(R.id.facebookButton) LoginButton loginButton;
  @BindView(R.id.facebookTextView) TextView facebookTextView;
  @BindView(R.id.googleTextView) TextView googleTextView;

  private LoginResult loginResult;
  private AccessTokenTracker accessTokenTracker;
  private GoogleApiClient googleApiClient;
  private GoogleSignInResult googleAccount;
  private CallbackManager callbackManager;
  /**
   * Set from the last bindings load; a true flag makes the matching row's click do nothing.
   */
  private boolean googleLinked = false, facebookLinked = false;
  /**
   * Set when a sign-in succeeds and cleared by onResume once the link request is sent, so each
   * sign-in produces one request.
   */
  private boolean googleSignedIn = false, facebookSignedIn = false;

  /**
   * Views are bound before setupFacebookLogin runs, because it configures loginButton.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    googleApiClient = SocialLoginHelper.buildGoogleApiClient(getActivity(), googleConnectionListener);
    setupFacebookLogin();
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Creates a new instance of this fragment.
   *
   * @return A new instance of fragment.
   */
  public static LinkAccountFragment newInstance() {
    return new LinkAccountFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.link_account_frag, container, false);
  }

  /**
   * The presenter is released before unbind nulls the bound views, and the token tracker started
   * in setupFacebookLogin is stopped.
   */
  @Override public void onDestroyView() {
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
    if (accessTokenTracker != null) {
      accessTokenTracker.stopTracking();
    }
  }

  /**
   * onResume runs again when a sign-in activity returns, so the recorded sign-in is sent here;
   * Google is checked first, and with neither flag set the bindings are reloaded. Example: after a
   * successful Google sign-in, linkAccount gets the account id with LoginType.Google's value and
   * googleSignedIn goes back to false.
   */
  @Override public void onResume() {
    super.onResume();
    presenter.subscribe();
    if (googleSignedIn) {
      presenter.linkAccount(buildLinkRequest(googleAccount.getSignInAccount().getId(), LoginType.Google.getValue()));
      googleSignedIn = false;
    } else if (facebookSignedIn) {
      presenter.linkAccount(buildLinkRequest(loginResult.getAccessToken().getUserId(), LoginType.Facebook.getValue()));
      facebookSignedIn = false;
    } else {
      presenter.loadAccounts(new GetBindingsRequest(Preferences.getInstance().getLoginResult()));
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Tries a silent Google sign-in and logs when a cached result is already available.
    OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
    if (result.isDone()) {
      Logger.t(TAG).d("Got cached sign-in");
      GoogleSignInResult acct = result.get();
    }
  }

  private GoogleApiClient.OnConnectionFailedListener googleConnectionListener = new GoogleApiClient.OnConnectionFailedListener() {
    @Override public void onConnectionFailed(ConnectionResult connectionResult) {
      Logger.t(LinkAccountFragment.TAG).e(connectionResult.toString());
    }
  };

  /**
   * The fragment is set on the login button so the login result returns through this fragment's
   * onActivityResult, which forwards it to callbackManager.
   */
  private void setupFacebookLogin() {
    accessTokenTracker = new AccessTokenTracker() {
      @Override protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        if (null == currentAccessToken) {
          Logger.t(LinkAccountFragment.TAG).d("onCurrentAccessTokenChanged");
        }
      }
    };
    accessTokenTracker.startTracking();

    callbackManager = CallbackManager.Factory.create();
    loginButton.setFragment(this);
    loginButton.registerCallback(callbackManager, new FacebookCallback() {
      @Override public void onSuccess(Object o) {
        // Success only records the result; onResume later sends the token's user id as the binding
        // id.
        LoginResult loginResult = (LoginResult) o;
        Bundle params = new Bundle();
        params.putString("fields", "id, first_name, last_name, email, gender");
        facebookSignedIn = true;
        LinkAccountFragment.this.loginResult = loginResult;
      }

      @Override public void onCancel() {
        Logger.t(LinkAccountFragment.TAG).e("cancel");
        facebookSignedIn = false;
      }

      @Override public void onError(FacebookException exception) {
        ApiErrorHandler.handleError(exception, getContext());
      }
    });
  }

  /**
   * Combines the stored login token with the provider id and numeric type; linkAccount reuses the
   * token to build the reload request.
   */
  private BindingModel buildLinkRequest(String id, int type) {
    BindingModel bindingRequest = new BindingModel();
    bindingRequest.setAuthToken(Preferences.getInstance().getLoginResult());
    bindingRequest.setBindingType(type);
    bindingRequest.setBindingId(id);
    return bindingRequest;
  }

  /**
   * Both flags are reset first so a binding absent from this result makes its row clickable again.
   * Only items with status 2 count: binding type 3 sets the Facebook flag and label, type 2 the
   * Google ones, the label showing the binding id. A null or empty list leaves both flags false
   * and the labels unchanged.
   */
  @Override public void showLinkedAccounts(UserBindingsResult body) {
    facebookLinked = false;
    googleLinked = false;
    List<UserBindingsResult.UserBindingItem> list = body.getUserBindings();
    if (list != null && list.size() > 0) {
      for (UserBindingsResult.UserBindingItem item : list) {
        if (item.getStatus() == 2) {
          if (item.getBindingType() == 3) {
            facebookLinked = true;
            facebookTextView.setText(String.valueOf(item.getBindingId()));
          }
          if (item.getBindingType() == 2) {
            googleLinked = true;
            googleTextView.setText(String.valueOf(item.getBindingId()));
          }
        }
      }
    }
  }

  @Override public void setPresenter(LinkAccountContract.LinkAccountPresenter presenter) {
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showLoading() {
    WaitingDialog.show(getContext(), "Waiting...");
  }

  @Override public void showError(Throwable throwable, int code) {
    ApiErrorHandler.handleError(throwable, getContext());
  }

  @Override
  public void showGoogleLinkSuccess() {
    showHintDialogRes(R.string.dialog_title_tip, R.string.msg_link_google_success,
            R.string.dialog_confirm);
  }

  @Override
  public void showFacebookLinkSuccess() {
    showHintDialogRes(R.string.dialog_title_tip, R.string.msg_link_facebook_success,
            R.string.dialog_confirm);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.t(TAG).d("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
    // Only RESULT_OK is handled, so a cancelled sign-in reaches neither branch.
    if (resultCode == Activity.RESULT_OK) {
      // 9009 is the request code onClickLinkGoogle starts sign-in with; every other code goes to
      // the Facebook callbackManager.
      if (requestCode == 9009) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {
          googleAccount = result;
          googleSignedIn = true;
        } else {
          // A failed Google result leaves googleSignedIn false, so onResume sends no link request.
          googleAccount = null;
          googleSignedIn = false;
        }
      } else {
        callbackManager.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @OnClick(R.id.linkFacebookLayout) public void onClickLinkFB() {
    if (!facebookLinked) {
      // Delegates to the Facebook login button so its registered callback receives the result.
      loginButton.performClick();
    }
  }

  @OnClick(R.id.linkGooglePlusLayout) public void onClickLinkGoogle() {
    if (!googleLinked) {
      Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
      // Starting from the fragment routes the result back to this fragment's onActivityResult
      // under the same code.
      startActivityForResult(signInIntent, 9009);
    }
  }
}
