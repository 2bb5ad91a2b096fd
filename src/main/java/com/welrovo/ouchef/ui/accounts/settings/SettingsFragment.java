/*
 * Shows the account settings menu. Each row opens another screen, the version text reflects
 * environment flags, and sign-out asks the presenter to end the session on the server before
 * onSignedOut clears what is stored locally. A Google API client is built when the view is created
 * so the Google sign-in can be ended during sign-out. Outside production, tapping the version text
 * switches the web API mode and redraws the text.
 */
package com.welrovo.ouchef.ui.accounts.settings;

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
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.welrovo.ouchef.ui.accounts.feedback.FeedbackActivity;
import com.welrovo.ouchef.ui.accounts.linkaccount.LinkAccountActivity;
import com.welrovo.ouchef.ui.accounts.prochef.BecomeChefActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.welcome.getstarted.GetStartedActivity;
import com.welrovo.ouchef.ui.welcome.login.LoginActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SessionManager;
import com.welrovo.ouchef.utils.SocialLoginHelper;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.common.base.Preconditions;

public class SettingsFragment extends BaseFragment implements SettingsContract.SettingsViewContract {
  private static final String TAG = "SettingsFragment";

  @BindView(R.id.versionTxv)
  TextView versionTextView;

  private SettingsContract.SettingsPresenterContract presenter;
  private Unbinder unbinder;
  /**
   * Built in onViewCreated and used only by onSignedOut to sign out of Google.
   */
  private GoogleApiClient googleApiClient;

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.settings_frag, container, false);
  }

  @Override
  public void onDestroyView() {
    // The presenter is unsubscribed before unbind clears versionTextView and the click listeners.
    presenter.unsubscribe();
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);

    updateVersionText();
    googleApiClient =
        SocialLoginHelper.buildGoogleApiClient(getActivity(), connectionFailedListener);

    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Starts from a fixed version string and, outside production, adds the API mode. A
   * non-production web API build shows "Version 1.0.28.dev.webapi", and any other non-production
   * build shows "Version 1.0.28.dev.v1".
   */
  private void updateVersionText() {
    versionTextView.setText(String.format("Version %s", "1.0.28"));
    if (!AppConfig.isProd()) {
      versionTextView.append(".dev");
      if (AppConfig.isWebApi()) versionTextView.append(".webapi");
      else versionTextView.append(".v1");
    }
  }

  @Override
  public void showWaiting() {
    WaitingDialog.show(getContext(), "");
  }

  @Override
  public void setPresenter(SettingsContract.SettingsPresenterContract settingsPresenter) {
    presenter = Preconditions.checkNotNull(settingsPresenter);
  }

  @Override
  public void onError(Throwable throwable, int code) {
    // No waiting dialog is dismissed here. The presenter sends sign-out failures to onSignedOut
    // instead of this method.
    ApiErrorHandler.handleError(throwable, getContext());
  }

  @Override
  public void onSignedOut() {
    // Clearing Preferences would also erase the mock flag, so it is read first and saved again
    // afterwards, which keeps mock mode across sign-out.
    boolean isMock = Preferences.getInstance().isMock();
    Preferences.getInstance().clear();
    Preferences.getInstance().saveMock(isMock);
    // The cast selects the UserProfile overload of setCurrentUser for the null argument.
    SessionManager.getInstance().setCurrentUser((UserProfile) null);

    // Google
    Auth.GoogleSignInApi
        .signOut(googleApiClient)
        .setResultCallback(
            new ResultCallback<Status>() {
              @Override
              public void onResult(Status status) {
                com.orhanobut.logger.Logger.t(TAG).d("onResult=" + status);
              }
            });

    // Clearing the current Facebook access token ends that login locally. The Google sign-out
    // above runs asynchronously, and its result is only logged.
    AccessToken.setCurrentAccessToken(null);

    // Move to Login screen
    WaitingDialog.dismiss();
    // The waiting dialog is dismissed just before LoginActivity opens with a clear-top start.
    UiUtils.startActivityClearTop(getContext(), LoginActivity.class);
  }

  /**
   * Only logs a failed Google API connection. Sign-out does not check for one.
   */
  private GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
      new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
          com.orhanobut.logger.Logger.t(TAG).d(connectionResult.toString(), new Object[0]);
        }
      };

  @OnClick(R.id.connectFunc)
  public void onClickConnect() {
    Intent intent = new Intent();
    intent.setClass(getContext(), LinkAccountActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.editProfileFunc)
  public void onClickEditProfile() {
    EditProfileActivity.start(getActivity(), 2);
  }

  @OnClick(R.id.proChefFunc)
  public void onClickProChef() {
    BecomeChefActivity.start(getActivity());
  }

  @OnClick(R.id.getStartedFunc)
  public void onClickGetStarted() {
    Intent intent = new Intent();
    intent.setClass(getContext(), GetStartedActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.feedbackFunc)
  public void onClickFeedback() {
    Intent intent = new Intent();
    intent.setClass(getContext(), FeedbackActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.aboutFunc)
  public void onClickAbout() {
  }

  @OnClick(R.id.signOutButton)
  public void onClickSignOut() {
    presenter.signOut();
  }

  @OnClick(R.id.versionTxv)
  public void onClickVersion() {
    // Production builds ignore taps on the version text. Otherwise each tap flips the web API flag
    // and redraws the text, for example from ".dev.v1" to ".dev.webapi".
    if (AppConfig.isProd()) return;
    AppConfig.setWebApi(!AppConfig.isWebApi());
    updateVersionText();
  }
}
