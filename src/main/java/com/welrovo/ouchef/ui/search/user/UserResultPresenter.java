/*
 * Runs the paged user search through the data repository and delivers each result to the view on
 * the main thread. A new search, or the first subscribe, resets the page counter and requests the
 * first page, which the view shows as a fresh list. loadMore requests the current page and passes
 * the result to showNextPage. The keyword and page counter are shared by both paths, and each
 * success advances the counter. Requests are tracked as disposables through the base subscriber.
 */
package com.welrovo.ouchef.ui.search.user;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.SearchQueryRequest;
import com.welrovo.ouchef.model.UserSearchResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

public class UserResultPresenter extends BaseSubscriber implements UserContract.UserContractPresenter {
    private final UserContract.UserContractView view;
    private Disposable request;
    /**
     * Only the first subscribe starts a search, so a later resume keeps the results already shown.
     */
    private boolean firstLoad = true;
    /**
     * The next round to request, starting at 0. For example, after the first page and one loadMore
     * it is 2.
     */
    private int page = 0;
    private String keyword;

    public UserResultPresenter(UserContract.UserContractView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    private void loadFirstPage() {
        // Reset before building the request, because buildSearchRequest reads this value.
        page = 0;
        request = buildSearchRequest();
        addDisposable(request);
    }


    private Disposable buildSearchRequest() {
        SearchQueryRequest request = new SearchQueryRequest();
        // Each request carries the stored login result as its auth token.
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setQueryRounds(page);
        request.setSearchKeyword(keyword);
        return DataRepository.getInstance()
                .fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSearchResult>() {

                    @Override
                    public void accept(UserSearchResult result) throws Exception {
                        // Advances after success, so a following loadMore asks for round 1.
                        page++;
                        view.showFirstPage(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        view.onError2(error, 0);
                    }
                });
    }




    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void search(String keyword) {
        Logger.d((Object) keyword);

        // The previous first-page request is handed to removeDisposable before a new one replaces
        // it.
        if (request != null) {
            removeDisposable(request);
        }

        this.keyword = keyword;

        loadFirstPage();
    }

    @Override
    public void subscribe() {
        super.subscribe();

        if (firstLoad) {
            firstLoad = false;
            loadFirstPage();
        }
    }

    /**
     * Sets the keyword without starting a request; the first fetch waits for subscribe.
     */
    public void setKeywordSilently(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void loadMore() {
        // Builds the same query as buildSearchRequest with the current page, but this disposable
        // is not kept in request.
        SearchQueryRequest request = new SearchQueryRequest();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setQueryRounds(page);
        request.setSearchKeyword(keyword);
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserSearchResult>() {

                    @Override
                    public void accept(UserSearchResult result) throws Exception {
                        page++;
                        view.showNextPage(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        view.onError2(error, 0);
                    }
                }));
    }

}
