package com.welrovo.ouchef.ui.base;

import com.c.b.f_2;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthOnlyRequest;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.GetProfileRequest;
import com.welrovo.ouchef.model.LogoutRequest;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.utils.SessionManager;

/**
 * Loads three session lists on subscribe, each only while SessionManager holds null for it. A
 * failed fetch leaves the list null, so the next subscribe retries.
 */
public abstract class BaseSubscriber implements Subscribable {
    private static final String TAG = "d";
    private b.b.b.a_2 disposables = null;

    /**
     * Before the first subscribe, the container is null. The request still runs but is not
     * tracked, so unsubscribe cannot dispose it.
     */
    protected void addDisposable(b.b.b.b_2 disposable) {
        if (disposables != null) {
            disposables.a(disposable);
        }
    }

    @Override
    public void subscribe() {
        f_2.a(TAG).c("subscribe");
        // The container is created once and reused after unsubscribe clears it.
        if (disposables == null) {
            disposables = new b.b.b.a_2();
        }
        // Each null check pairs with the fetch that fills that list: region with fetchUserInfo,
        // category with fetchUserAddress, cuisine with fetchUserPreferences.
        if (SessionManager.getInstance()
                .getRegionList() == null) {
            fetchUserInfo();
        }

        if (SessionManager.getInstance()
                .getCategoryList() == null) {
            fetchUserAddress();
        }

        if (SessionManager.getInstance()
                .getCuisineList() == null) {
            fetchUserPreferences();
        }
    }

    protected void removeDisposable(b.b.b.b_2 disposable) {
        if (disposables != null) {
            disposables.b(disposable);
        }
    }

    /**
     * Disposes tracked requests but keeps the container, so a later subscribe reuses it.
     */
    @Override
    public void unsubscribe() {
        f_2.a(TAG)
                .c("unSubscribe");
        if (disposables != null) {
            disposables.c();
        }
    }

    /**
     * Stores the result as the region list. Errors are only logged, and the list stays as it was.
     */
    public void fetchUserInfo() {
        AuthOnlyRequest request = new AuthOnlyRequest();
        request.setAuthTokenModel(Preferences.getInstance()
                .getLoginResult());

        b.b.b.b_2 disposable = DataRepository.getInstance()
                .fetch(request)
                .a(new b.b.d.e_2<DishCategoryListModel>() {
                    @Override
                    public void accept(DishCategoryListModel data) throws Exception {
                        SessionManager.getInstance()
                                .setRegionList(data);
                    }
                }, new b.b.d.e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        f_2.a(TAG)
                                .a("Get result error..." + throwable, new Object[0]);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Stores the result as the cuisine list; errors are only logged.
     */
    public void fetchUserPreferences() {
        LogoutRequest request = new LogoutRequest();
        request.setAuthToken(Preferences.getInstance()
                .getLoginResult());

        b.b.b.b_2 disposable = DataRepository.getInstance()
                .fetch(request)
                .a(new b.b.d.e_2<SelectTypeResult>() {
                    @Override
                    public void accept(SelectTypeResult data) throws Exception {
                        SessionManager.getInstance()
                                .setCuisineList(data);
                    }
                }, new b.b.d.e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        f_2.a(TAG)
                                .a("Get result error..." + throwable, new Object[0]);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Stores the result as the category list; errors are only logged.
     */
    public void fetchUserAddress() {
        GetProfileRequest request = new GetProfileRequest();
        request.setAuthToken(Preferences.getInstance()
                .getLoginResult());

        b.b.b.b_2 disposable = DataRepository.getInstance()
                .fetch(request)
                .a(new b.b.d.e_2<ServesWithResult>() {
                    @Override
                    public void accept(ServesWithResult data) throws Exception {
                        SessionManager.getInstance()
                                .setCategoryList(data);
                    }
                }, new b.b.d.e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        f_2.a(TAG)
                                .a("Get result error..." + throwable, new Object[0]);
                    }
                });
        addDisposable(disposable);
    }
}
