/*
 * Runs the two network actions of the change-password screen on behalf of its view. Each method
 * builds a request and passes it to DataRepository.fetch. It shows loading when the subscription
 * starts, moves results to the Android main thread, and reports success or failure to the view.
 * The disposable is registered with BaseSubscriber through addDisposable. The constructor links
 * the pair by calling view.setPresenter(this).
 */
package com.welrovo.ouchef.ui.accounts.changepassword;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AccountRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest2;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SessionManager;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class ChangePasswordPresenterImpl extends BaseSubscriber implements ChangePasswordContract.ChangePasswordPresenter {
    private final ChangePasswordContract.ChangePasswordView view;

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view, ChangePasswordActivity activity) {
        this.view = view;
        // The fragment needs this call: its setPresenter rejects null, and its onResume
        // dereferences the presenter.
        this.view.setPresenter(this);
    }

    /**
     * As the log-in screen's forgot link: mails a reset link to the signed-in user's account.
     */
    @Override
    public void forgotPassword() {
        AccountRequest request = new AccountRequest();
        // The account is read from the session's current user at the moment of the call.
        request.setAccount(SessionManager.getInstance().getCurrentUser().getAccount());
        addDisposable(DataRepository.getInstance().fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // Runs as the subscription attaches, before any response, so the waiting
                        // dialog covers the whole request.
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response string is not read; only its arrival matters.
                        view.showPasswordResetSent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures always pass code 0.
                        view.onError2(throwable, 0);
                    }
                }));
    }

    @Override
    public void changePassword(ChangePasswordRequest2 request) {
        addDisposable(DataRepository.getInstance().fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showLoading();
                    }
                })
                .delay(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.onChangeSuccess();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable,0);
                    }
                }));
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
