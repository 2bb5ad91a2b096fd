/*
 * Sends a support request through DataRepository.fetch and delivers the outcome on the main
 * thread. Success is forwarded to view.onRequestAdded and failure to view.onError2. Each
 * subscription is handed to BaseSubscriber's addDisposable, and subscribe and unsubscribe only
 * delegate to the base class.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.addrequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.myfoodber.buying.addrequest.AddRequestContract.AddRequestContractPresenter;
import com.welrovo.ouchef.ui.myfoodber.buying.addrequest.AddRequestContract.AddRequestContractView;

public class AddRequestPresenter extends BaseSubscriber implements AddRequestContractPresenter {
    private final AddRequestContractView view;

    public AddRequestPresenter(AddRequestContractView view){
        this.view = view;
        // Registering here means the view has its presenter as soon as the activity constructs
        // this object.
        view.setPresenter(this);
    }

    @Override
    public void sendRequest(SupportMessageModel requestBody) {
        // observeOn moves the callbacks to the main thread, so the view can show dialogs from
        // them.
        addDisposable(DataRepository.getInstance().fetch(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onError));
    }

    private void onSuccess(String message) throws Exception{
        // The returned message string is ignored, and only the fact of success reaches the view.
        view.onRequestAdded();
    }

    private void onError(Throwable throwable) throws Exception{
        // Always reports request ID 0.
        view.onError2(throwable, 0);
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
