/*
 * Sends a feedback message through DataRepository and reports the outcome to the view on the main
 * thread: success calls onFeedbackSent, failure calls onError2 with code 0. The request is tracked
 * with addDisposable from BaseSubscriber.
 */
package com.welrovo.ouchef.ui.accounts.feedback;

import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ContactMessageRequest;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedbackPresenter extends BaseSubscriber implements FeedbackContract.Presenter {

    private final FeedbackContract.View view;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.view = view;

        // The view receives this presenter during construction.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        super.subscribe();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void submitFeedback(ContactMessageRequest request) {
        // No waiting dialog is shown here; the view hears back only through onFeedbackSent or
        // onError2.
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.onFeedbackSent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 0);
                    }
                }));
    }
}
