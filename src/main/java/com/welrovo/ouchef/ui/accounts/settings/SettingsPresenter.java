/*
 * Signs the device out on the server and then lets the view end the local session. signOut sends a
 * DeviceRegisterModel carrying the Android platform value and the stored login token. When the
 * response arrives, the Firebase instance ID is deleted and then onSignedOut runs on the main
 * thread. A failed request also calls onSignedOut, so the local sign-out happens either way.
 */
package com.welrovo.ouchef.ui.accounts.settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ClientPlatform;
import com.welrovo.ouchef.model.DeviceRegisterModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.reactivestreams.Subscription;

public class SettingsPresenter extends BaseSubscriber implements SettingsContract.SettingsPresenterContract {

    private final SettingsContract.SettingsViewContract view;

    public SettingsPresenter(SettingsContract.SettingsViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void signOut() {
        DeviceRegisterModel request = new DeviceRegisterModel();
        request.setDeviceType(ClientPlatform.Android.getValue());
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String strings) throws Exception {
                        try {
                            FirebaseInstanceId.getInstance().deleteInstanceId();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // The waiting dialog opens as soon as the request is subscribed, and
                        // onSignedOut closes it on both the success and the failure path.
                        view.showWaiting();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String strings) throws Exception {
                        view.onSignedOut();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Sign out locally even when the request fails
                        view.onSignedOut();
                    }
                }));
    }

    /**
     * Nothing is loaded on subscribe. Both lifecycle overrides only call through to
     * BaseSubscriber.
     */
    @Override
    public void subscribe() {
        super.subscribe();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

}
