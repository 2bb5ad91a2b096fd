/*
 * Runs the login requests for the screen through DataRepository and reports each result to the
 * view on the main thread. Every request shows the waiting dialog on subscribe and is registered
 * through addDisposable. Email and social logins save the returned user id and token to
 * Preferences before telling the view they succeeded; on failure they keep the binding type and
 * account in loginType and loginToken, which loginWithSession later sends as a binding request.
 * The profile request stores the user in SessionManager and then sends the view home.
 */
package com.welrovo.ouchef.ui.welcome.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AccountRequest;
import com.welrovo.ouchef.model.AuthResultModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.BindingRequest;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.SessionManager;

import org.reactivestreams.Subscription;

public class LoginPresenter extends BaseSubscriber implements LoginContract.Presenter {
    private static final String TAG;
    private final LoginContract.View view;
    /**
     * Starts as General with an empty token, and only failed email or social logins change it, so
     * a retry before any failure sends General with an empty email.
     */
    private int loginType;
    private String loginToken;

    public LoginPresenter(LoginContract.View view) {
        this.loginType = LoginType.General.getValue();
        this.loginToken = "";
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loginWithSession() {
        // The fields are copied into locals when the request is built.
        final int loginType = this.loginType;
        String loginToken = this.loginToken;
        BindingRequest bindingRequest = new BindingRequest();
        bindingRequest.setBindingType(loginType);
        // General puts the account in the email field, Google and Facebook put it in the binding
        // id, and any other type sends only the binding type.
        if(loginType == LoginType.General.getValue()) {
            bindingRequest.setEmail(loginToken);
        } else if(loginType == LoginType.Google.getValue() || loginType == LoginType.Facebook.getValue()) {
            bindingRequest.setBindingId(loginToken);
        }

        this.addDisposable(DataRepository.getInstance().fetch(bindingRequest).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription s) throws Exception {
                view.showWaiting();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The returned string is not used; success only shows the email verification hint.
                view.showEmailVerification();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every request here reports failures with request id 0.
                view.onRequestError(throwable, 0);
            }
        }));
    }

    @Override
    public void requestPasswordReset(AccountRequest request) {
        this.addDisposable(DataRepository.getInstance().fetch(request).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription s) throws Exception {
                view.showWaiting();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                view.showPasswordResetSent();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onRequestError(throwable, 0);
            }
        }));
    }

    @Override
    public void loginWithAccountInfo(UserIdRequest idRequest) {
        this.addDisposable(DataRepository.getInstance().fetch(idRequest).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription s) throws Exception {
                view.showWaiting();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserProfile>() {
            @Override
            public void accept(UserProfile userProfile) throws Exception {
                // The profile is stored as the current user before the event is logged and the
                // view goes home.
                SessionManager.getInstance().setCurrentUser(userProfile);
                // Logged as a successful manual login even when the token came from a social
                // login, since both paths end here.
                AnalyticsLogger.logEvent("manual", true);
                view.navigateToHome();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onRequestError(throwable, 0);
            }
        }));
    }

    @Override
    public void loginWithEmail(final BindingCredentials credentials) {
        final LoginContract.View view = this.view;
        this.addDisposable(DataRepository.getInstance().fetch(credentials).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription s) throws Exception {
                view.showWaiting();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AuthResultModel>() {
            @Override
            public void accept(AuthResultModel result) throws Exception {
                // doOnNext comes after observeOn, so the token is saved on the main thread before
                // the subscriber calls onLoginSuccess, which reads it back from Preferences.
                Preferences.getInstance().saveLoginResult(new AuthTokenModel(result.getUserId(), result.getToken(), credentials.getUserBindingType()));
            }
        }).subscribe(new Consumer<AuthResultModel>() {
            @Override
            public void accept(AuthResultModel result) throws Exception {
                view.onLoginSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The failed credentials are kept for the error dialog's retry through
                // loginWithSession; for email login the account is the typed account text.
                loginType = credentials.getUserBindingType();
                loginToken = credentials.getAccount();
                view.showError(throwable);
                AnalyticsLogger.logEvent("manual", false);
            }
        }));
    }

    @Override
    public void subscribe() {
        // Adds nothing beyond BaseSubscriber.
        super.subscribe();
    }

    @Override
    public void loginWithSocial(final BindingCredentials credentials) {
        final LoginContract.View view = this.view;
        this.addDisposable(DataRepository.getInstance().fetch(credentials).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription s) throws Exception {
                view.showWaiting();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<AuthResultModel>() {
            @Override
            public void accept(AuthResultModel result) throws Exception {
                Preferences.getInstance().saveLoginResult(new AuthTokenModel(result.getUserId(), result.getToken(), credentials.getUserBindingType()));
            }
        }).subscribe(new Consumer<AuthResultModel>() {
            @Override
            public void accept(AuthResultModel result) throws Exception {
                view.onLoginSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // loginToken takes the social account, which loginWithSession sends as the binding
                // id for Google or Facebook.
                loginType = credentials.getUserBindingType();
                loginToken = credentials.getAccount();
                view.showError(throwable);
                // Any type other than Google is logged under the Facebook event name.
                AnalyticsLogger.logEvent(loginType == LoginType.Google.getValue()?"manual_google":"manual_fb", false);
            }
        }));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    static {
        TAG = "b";
    }
}
