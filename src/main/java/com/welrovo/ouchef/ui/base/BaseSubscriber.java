/*
 * Base for classes that keep three lists in SessionManager filled. subscribe creates the composite
 * and starts a fetch for each list that is still null. Each fetch sends the stored login result
 * through DataRepository, stores the response in SessionManager and only logs errors.
 * addDisposable does nothing until subscribe has created the composite, so fetches started before
 * that are not tracked and unsubscribe cannot cancel them.
 */
package com.welrovo.ouchef.ui.base;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthOnlyRequest;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.GetProfileRequest;
import com.welrovo.ouchef.model.LogoutRequest;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseSubscriber implements Subscribable {
    private static final String TAG = "d";
    /**
     * Null until the first subscribe. unsubscribe clears it but keeps it usable, so later
     * subscribes reuse the same composite.
     */
    private CompositeDisposable disposables = null;

    protected void addDisposable(Disposable disposable) {
        // Before subscribe, the disposable is dropped, and that fetch runs to completion
        // untracked.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void subscribe() {
        Logger.t(TAG).i("subscribe");
        // Calling subscribe again refetches only the lists still null, for example after an
        // earlier fetch failed.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Each null check pairs with the fetch that fills that list: dish categories with
        // fetchUserInfo, serves-with with fetchUserAddress, select types with fetchUserPreferences.
        if (SessionManager.getInstance()
                .getCategoryList() == null) {
            fetchUserInfo();
        }

        if (SessionManager.getInstance()
                .getServesWithResult() == null) {
            fetchUserAddress();
        }

        if (SessionManager.getInstance()
                .getSelectTypeResult() == null) {
            fetchUserPreferences();
        }
    }

    protected void removeDisposable(Disposable disposable) {
        // CompositeDisposable.remove also disposes the removed subscription, cancelling it. No
        // method in this class calls removeDisposable.
        if (disposables != null) {
            disposables.remove(disposable);
        }
    }

    @Override
    public void unsubscribe() {
        Logger.t(TAG)
                .i("unSubscribe");
        // clear disposes each tracked fetch, so a response that arrives later is not stored.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Stores the result as the category list. Errors are only logged, and the list stays as it was.
     */
    public void fetchUserInfo() {
        // The request holds only the login result as its auth token model.
        AuthOnlyRequest request = new AuthOnlyRequest();
        request.setAuthTokenModel(Preferences.getInstance()
                .getLoginResult());

        Disposable disposable = DataRepository.getInstance()
                .fetch(request)
                .subscribe(new Consumer<DishCategoryListModel>() {
                    @Override
                    public void accept(DishCategoryListModel data) throws Exception {
                        SessionManager.getInstance()
                                .setCategoryList(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t(TAG)
                                .d("Get result error..." + throwable, new Object[0]);
                    }
                });
        // Tracked only if subscribe has already run.
        addDisposable(disposable);
    }

    /**
     * Stores the result as the select type list; errors are only logged.
     */
    public void fetchUserPreferences() {
        // The request holds only the login result as its auth token.
        LogoutRequest request = new LogoutRequest();
        request.setAuthToken(Preferences.getInstance()
                .getLoginResult());

        Disposable disposable = DataRepository.getInstance()
                .fetch(request)
                .subscribe(new Consumer<SelectTypeResult>() {
                    @Override
                    public void accept(SelectTypeResult data) throws Exception {
                        SessionManager.getInstance()
                                .setSelectTypeResult(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t(TAG)
                                .d("Get result error..." + throwable, new Object[0]);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Stores the result as the serves-with list; errors are only logged.
     */
    public void fetchUserAddress() {
        // The request holds only the login result as its auth token.
        GetProfileRequest request = new GetProfileRequest();
        request.setAuthToken(Preferences.getInstance()
                .getLoginResult());

        Disposable disposable = DataRepository.getInstance()
                .fetch(request)
                .subscribe(new Consumer<ServesWithResult>() {
                    @Override
                    public void accept(ServesWithResult data) throws Exception {
                        SessionManager.getInstance()
                                .setServesWithResult(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t(TAG)
                                .d("Get result error..." + throwable, new Object[0]);
                    }
                });
        // Tracked only if subscribe has already run, like the other two fetches.
        addDisposable(disposable);
    }
}
