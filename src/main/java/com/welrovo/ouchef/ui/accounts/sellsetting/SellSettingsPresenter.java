/*
 * Loads a seller's delivery settings once and saves edited settings, both through DataRepository,
 * and reports to the view on the main thread. The first subscribe sends a GetSettingsRequest with
 * the stored login result and passes the response to showSettings. saveSettings sends the view's
 * CheckoutRequest and calls onSaved. Both paths call showWaiting when the request starts and
 * onError with code 0 on failure, and each subscription is registered through addDisposable.
 */
package com.welrovo.ouchef.ui.accounts.sellsetting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.DeliverySettings;
import com.welrovo.ouchef.model.GetSettingsRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class SellSettingsPresenter extends BaseSubscriber implements SellSettingsContract.SellSettingsPresenterContract {

    private final SellSettingsContract.SellSettingsViewContract view;
    /**
     * Guards the load so it runs only on the first subscribe. Later resumes leave the form as the
     * user left it instead of reloading it.
     */
    private boolean firstLoad = true;

    public SellSettingsPresenter(SellSettingsContract.SellSettingsViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void saveSettings(CheckoutRequest sellSettingRequest) {
        // The 500 ms delay holds each successful result back half a second before it moves to the
        // main thread, so the waiting dialog stays up at least that long after the response
        // arrives.
        addDisposable(DataRepository.getInstance()
                .fetch(sellSettingRequest)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // Runs when the request is subscribed, so the waiting dialog opens before
                        // any response can arrive.
                        view.showWaiting();
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String strings) throws Exception {
                        // The response string is ignored, and any emitted value counts as a
                        // successful save.
                        view.onSaved();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError(throwable, 0);
                    }
                }));
    }


    @Override
    public void subscribe() {
        super.subscribe();
        // firstLoad is cleared before the request starts, so a resume that comes while the load is
        // still pending does not start a second load. Successful results here are delayed only 10
        // ms, against 500 ms for a save.
        if (firstLoad) {
            firstLoad = false;
            addDisposable(DataRepository.getInstance()
                    .fetch(new GetSettingsRequest(Preferences.getInstance().getLoginResult()))
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            view.showWaiting();
                        }
                    })
                    .delay(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeliverySettings>() {
                        @Override
                        public void accept(DeliverySettings deliverySettings) throws Exception {
                            view.showSettings(deliverySettings);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.onError(throwable, 0);
                        }
                    }));
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
