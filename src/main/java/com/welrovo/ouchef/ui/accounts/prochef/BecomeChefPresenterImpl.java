package com.welrovo.ouchef.ui.accounts.prochef;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ProfileModel;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

public class BecomeChefPresenterImpl extends BaseSubscriber implements BecomeChefContract.BecomeChefPresenter {

    private final BecomeChefContract.BecomeChefView view;

    /**
     * The presenter registers itself with the view here, so the view has one as soon as this
     * object exists.
     */
    public BecomeChefPresenterImpl(BecomeChefContract.BecomeChefView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void submitRequest(ProfileModel profileModel) {

        // Results are observed on the main thread because both callbacks touch the UI. The
        // returned string is ignored: any success shows the confirmation.
        Disposable disposable = DataRepository.getInstance().fetch(profileModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        view.onSubmitted();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // The error code passed on is always 0.
                        view.onError2(t, 0);
                    }
                });
        // The subscription is handed to the base class along with its other disposables.
        addDisposable(disposable);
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
