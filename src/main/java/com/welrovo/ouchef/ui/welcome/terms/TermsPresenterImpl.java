/*
 * Sends the sign-up request chosen by submit and reports back to TermsView. The constructor
 * registers the presenter with the view; TermsActivity then sets signUpInfo or socialInfo, and
 * submit prefers signUpInfo. Both request paths log the request as JSON, show the waiting dialog
 * when the fetch is subscribed, deliver results on the Android main thread and pass errors to
 * onError2 with code 0. The social path also stores the returned user id and token in Preferences
 * before telling the view.
 */
package com.welrovo.ouchef.ui.welcome.terms;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthResultModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.google.gson.Gson;

import org.reactivestreams.Subscription;

public class TermsPresenterImpl extends BaseSubscriber implements TermsContract.TermsPresenter {
    private final TermsContract.TermsView view;
    private SignUpRequest signUpInfo;
    private SignUpRequest socialInfo;

    public TermsPresenterImpl(TermsContract.TermsView view) {
        this.view = view;
        // Calling onResult here hands this presenter to the view before the constructor returns,
        // so the view can use it for subscribe and submit.
        this.view.onResult(this);
    }

    public void setSignUpInfo(SignUpRequest param) {
        this.signUpInfo = param;
    }

    public void setSocialInfo(SignUpRequest param) {
        this.socialInfo = param;
    }

    private void signUp(final SignUpRequest param) {
        com.orhanobut.logger.Logger.json(new Gson().toJson(param));

        addDisposable(DataRepository.getInstance().fetch(param)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // doOnSubscribe runs as the subscription starts, so the dialog is up
                        // before the request goes out. The view dismisses it in onRegisterResult
                        // or onError2.
                        view.showWaitingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthResultModel>() {
                    @Override
                    public void accept(AuthResultModel result) throws Exception {
                        // Only the request's binding type reaches the view; the AuthResultModel
                        // itself is not used on this path.
                        view.onRegisterResult(param.getBindingType());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures arrive here, including exceptions thrown by the success
                        // consumer, and always with error code 0.
                        view.onError2(e, 0);
                    }
                }));
    }

    private void signUpAndSave(final SignUpRequest param) {
        com.orhanobut.logger.Logger.json(new Gson().toJson(param));

        addDisposable(DataRepository.getInstance().fetch(param)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showWaitingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AuthResultModel>() {
                    // An exception from saveLoginResult reaches the error consumer instead, so
                    // onRegisterResult is skipped. The binding type that is saved comes from the
                    // request, not from the server's result.
                    @Override
                    public void accept(AuthResultModel result) throws Exception {
                        // Store the returned login before the view is told about the result
                        Preferences.getInstance().saveLoginResult(
                                new AuthTokenModel(result.getUserId(), result.getToken(), param.getBindingType()));
                    }
                })
                .subscribe(new Consumer<AuthResultModel>() {
                    @Override
                    public void accept(AuthResultModel result) throws Exception {
                        view.onRegisterResult(param.getBindingType());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.onError2(e, 0);
                    }
                }));
    }

    @Override
    public void submit() {
        // When both requests are null, submit does nothing and no waiting dialog appears.
        if (signUpInfo != null) {
            signUp(signUpInfo);
        } else if (socialInfo != null) {
            signUpAndSave(socialInfo);
        }
    }

    @Override
    public void subscribe() {
        // subscribe and unsubscribe only delegate to BaseSubscriber.
        super.subscribe();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
