/*
 * Runs dish searches through the repository using the query built by the shared SearchFilters
 * singleton, and delivers results to the view on the Android main thread. search() replaces the
 * previous search subscription and increments a generation counter. loadResults and loadNextPage
 * capture that counter when they start and ignore results that arrive after a newer search has
 * begun. subscribe() reloads only when the filters report a change, and every subscription is
 * registered through the base class's addDisposable.
 */
package com.welrovo.ouchef.ui.search.results;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.search.results.DishResultContract.DishResultPresenter;
import com.welrovo.ouchef.ui.search.results.DishResultContract.DishResultView;
import com.welrovo.ouchef.utils.SearchFilters;

public class SearchResultsPresenterImpl extends BaseSubscriber
        implements DishResultPresenter {

    /**
     * Set once in the constructor and used by every result and error callback.
     */
    private final DishResultView view;

    /**
     * Subscription of the latest search() call, kept so the next search can remove it before
     * starting its own.
     */
    private Disposable searchDisposable;

    /**
     * Counter that marks stale responses. For example, loadNextPage captures 3, then the user
     * searches and the counter becomes 4; when the page arrives, 3 != 4, so it is dropped.
     */
    private int searchGeneration;

    public SearchResultsPresenterImpl(DishResultView view) {
        this.view = view;
        // Hands this presenter to the view, so the view is wired up as soon as construction
        // finishes.
        view.setPresenter(this);
    }

    /**
     * Returns the subscription without registering it; search() stores it and passes it to
     * addDisposable itself.
     */
    private Disposable subscribeToSearch(String text) {
        // The text must be written into the shared filters before buildQuery below, or the query
        // would not contain it.
        SearchFilters.getInstance()
                        .setSearchText(text);

        return DataRepository.getInstance()
                .fetch(SearchFilters.getInstance().buildQuery())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DishSearchResult>() {
                            @Override
                            public void accept(DishSearchResult data) throws Exception {
                                view.showFirstPage(data);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are always reported with code 0.
                                view.onError2(throwable, 0);
                            }
                        });
    }

    private void loadResults() {
        // Snapshot of the counter at request time, compared again when the response arrives.
        final int generation = searchGeneration;
        addDisposable(
                DataRepository.getInstance()
                        .fetch(SearchFilters.getInstance().buildQuery())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<DishSearchResult>() {
                                    @Override
                                    public void accept(DishSearchResult data) throws Exception {
                                        // A search() call has happened since this request started,
                                        // so this response belongs to an old query.
                                        if (generation != searchGeneration) {
                                            return;
                                        }
                                        view.showFirstPage(data);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.onError2(throwable, 0);
                                    }
                                }));
    }

    @Override
    public void loadNextPage() {
        // Advances the page on the shared filters before the query is built, so this request asks
        // for the following page.
        SearchFilters.getInstance().nextPage();
        final int generation = searchGeneration;
        addDisposable(
                DataRepository.getInstance()
                        .fetch(SearchFilters.getInstance().buildQuery())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<DishSearchResult>() {
                                    @Override
                                    public void accept(DishSearchResult data) throws Exception {
                                        if (generation != searchGeneration) {
                                            return;
                                        }
                                        // Appends to the current list, unlike showFirstPage, which
                                        // the other loads use.
                                        view.showNextPage(data);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.onError2(throwable, 0);
                                    }
                                }));
    }

    @Override
    public void search(String query) {
        // Drop the previous search request before starting a new one
        if (searchDisposable != null) {
            removeDisposable(searchDisposable);
        }
        // Makes any loadResults or loadNextPage response still in flight stale.
        searchGeneration++;
        searchDisposable = subscribeToSearch(query);
        addDisposable(searchDisposable);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Reloads only when the filters were changed elsewhere. The flag is cleared first, so a
        // later subscribe with no new changes does not fetch again.
        if (SearchFilters.getInstance().isDirty()) {
            SearchFilters.getInstance().clearDirty();
            loadResults();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void reload() {
        // Refetches with whatever text, page and filters SearchFilters currently holds.
        loadResults();
    }
}
