/*
 * Runs user-and-dish searches for the search screen and passes dish queries on to the dish result
 * screen. Each search builds a request with the login token and fetches it through the data
 * repository. The result or error goes to the view on the main thread, and only the newest request
 * stays registered. The first subscribe starts a search with the stored keyword.
 */
package com.welrovo.ouchef.ui.search;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchUserRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SearchFilters;

public class SearchPresenter extends BaseSubscriber implements SearchContract.SearchContractPresenter {

    private final SearchContract.SearchContractView view;
    private Disposable disposable;
    /**
     * Makes the automatic search in subscribe happen once per presenter, not on every resume.
     */
    private boolean firstResume = true;

    /**
     * Changed only by setKeyword. search does not update it, and getKeyword turns null into an
     * empty string.
     */
    private String keyword = "";

    public SearchPresenter(SearchContract.SearchContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public String getKeyword() {
        return TextUtils.isEmpty(keyword) ? "" : keyword;
    }

    @Override
    public void loadMoreDishes(SearchDishRequest searchDishRequest) {
        searchDishRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        // The request, now carrying the login token, is stored in the shared SearchFilters
        // instance before the view opens the dish results.
        SearchFilters.getInstance().setQuery(searchDishRequest);
        view.showDishResults();
    }

    @Override
    public void search(String keyword) {
        // Drop the previous request so only the latest keyword reports back
        if (disposable != null) {
            removeDisposable(disposable);
        }
        disposable = requestSearch(keyword);
        addDisposable(disposable);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        if (firstResume) {
            firstResume = false;
            search(getKeyword());
        }
    }

    private Disposable requestSearch(String keyword) {

        SearchUserRequest request = new SearchUserRequest();
        request.setSearchKeyword(keyword);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        return DataRepository.getInstance().fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    view.showSearchResults(result);
                }, (throwable) -> {
                    view.onError2(throwable, 0);
                });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
