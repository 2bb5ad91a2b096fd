package com.welrovo.ouchef.ui.accounts.settings;

import b.b.a.b.a_2;
import b.b.d.e_2;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ClientPlatform;
import com.welrovo.ouchef.model.DeviceRegisterModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.bravelin.c_2;

/**
 * Signs out on the server, then always signs out locally.
 */
public class SettingsPresenter extends BaseSubscriber implements SettingsContract.SettingsPresenterContract {

    private final SettingsContract.SettingsViewContract view;

    public SettingsPresenter(SettingsContract.SettingsViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void signOut() {
        // The request carries the Android device type and the stored login token.
        DeviceRegisterModel request = new DeviceRegisterModel();
        request.setDeviceType(ClientPlatform.Android.getValue());
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        addDisposable(DataRepository.getInstance()
                .signOut(request)
                .a(new e_2<String>() {
                    @Override
                    public void accept(String strings) throws Exception {
                        try {
                            // An IOException here is only printed, so the chain continues.
                            FirebaseInstanceId.a().d();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .b(new e_2<c_2>() {
                    @Override
                    public void accept(c_2 subscription) throws Exception {
                        view.registerFcmToken();
                    }
                })
                .a(a_2.a())
                .a(new e_2<String>() {
                    @Override
                    public void accept(String strings) throws Exception {
                        // Success and failure both end in onSignedOut, which clears local state
                        // and opens the login screen.
                        view.onSignedOut();
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Sign out locally even when the request fails
                        view.onSignedOut();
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
