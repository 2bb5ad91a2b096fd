/*
 * Drives the dish search screen. Each subscribe rereads recent keywords from preferences, the
 * first subscribe also loads quick category rows, and a marked refresh focuses the input. Category
 * data comes from the session cache when present; otherwise it comes from the repository, which
 * then fills the cache. Submitted keywords move to the front of a JSON history before the view
 * opens search, while location and category searches attach the login token, store the request in
 * SearchFilters and open results.
 */
package com.welrovo.ouchef.ui.search.dish;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthOnlyRequest;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.session.KeywordHistory;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SearchFilters;
import com.welrovo.ouchef.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class SearchDishPresenter extends BaseSubscriber implements SearchDishContract.Presenter {

    private final SearchDishContract.SearchDishView view;

    /**
     * True until the first subscribe, so categories load once per presenter across all resumes.
     */
    private boolean quickLoadPending = true;

    /**
     * Set by markForRefresh; the next subscribe clears it and focuses the input.
     */
    private boolean refreshPending = false;

    private String keyword;
    private KeywordHistory recentHistory;

    public SearchDishPresenter(SearchDishContract.SearchDishView view) {
        this.view = view;
        this.view.onResult(this);
    }

    private void loadQuickSearchItems(List<DishCategoryListModel.DishCategoryNode> nodes) {
        // Maps each category node to an item with its id and name and collects them into one list;
        // an empty node list shows an empty quick list.
        addDisposable(io.reactivex.Flowable.fromIterable(nodes).flatMap(new Function<DishCategoryListModel.DishCategoryNode, org.reactivestreams.Publisher<QuickSearchItem>>() {
            @Override
            public org.reactivestreams.Publisher<QuickSearchItem> apply(DishCategoryListModel.DishCategoryNode node) throws Exception {
                return io.reactivex.Flowable.just(new QuickSearchItem(
                        node.getId(),
                        node.getName()
                ));
            }
        }).toList().subscribe(new Consumer<List<QuickSearchItem>>() {
            @Override
            public void accept(List<QuickSearchItem> quickTypes) throws Exception {
                view.showQuickSearches(quickTypes);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onError(throwable, 0);
            }
        }));
    }

    private void saveRecentSearch(String keyword) {
        // Blank input such as '  ' is not saved. An equal keyword already in history is removed
        // and reinserted at index 0, so [a, b, c] plus b becomes [b, a, c], and a new d gives [d,
        // a, b, c].
        if (keyword != null && keyword.trim().length() > 0) {
            if (recentHistory == null) {
                recentHistory = new KeywordHistory();
            }
            if (recentHistory.getKeywords() == null) {
                recentHistory.setKeywords(new ArrayList<>());
            }
            recentHistory.getKeywords().remove(keyword);
            recentHistory.getKeywords().add(0, keyword);
            // The whole history is serialised with Gson and stored; nothing here limits its
            // length.
            Preferences.getInstance().saveKeyword(new com.google.gson.Gson().toJson(recentHistory));
        }
    }

    private void fetchQuickSearchItems() {
        DishCategoryListModel results = SessionManager.getInstance().getCategoryList();
        if (results == null) {
            AuthOnlyRequest request = new AuthOnlyRequest();
            request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
            // Results are observed on the main thread because the success path updates the view.
            addDisposable(DataRepository.getInstance().fetch(request).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<DishCategoryListModel>() {
                @Override
                public void accept(DishCategoryListModel model) throws Exception {
                    SessionManager.getInstance().setCategoryList(model);
                    loadQuickSearchItems(model.getHierarchyDishCategoryList());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The error is shown and an empty quick list is pushed; the cache stays unset,
                    // and with quickLoadPending already false, later resumes do not retry.
                    view.onError(throwable, 0);
                    loadQuickSearchItems(new ArrayList<>());
                }
            }));
        } else {
            loadQuickSearchItems(results.getHierarchyDishCategoryList());
        }
    }

    private List<RecentSearchItem> loadRecentSearches() {
        List<RecentSearchItem> results = new ArrayList<>();
        // When nothing is stored, Gson yields null and the list stays empty; the parsed history
        // also replaces the field that saveRecentSearch edits.
        recentHistory = new com.google.gson.Gson().fromJson(Preferences.getInstance().getKeyword(), KeywordHistory.class);
        if (recentHistory != null && recentHistory.getKeywords() != null) {
            for (String keyword : recentHistory.getKeywords()) {
                results.add(new RecentSearchItem(
                        keyword
                ));
            }
        }
        return results;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void searchWithLocation(SearchDishRequest request) {
        // Location and quick searches do the same steps: attach the saved login, publish the
        // request through SearchFilters and open results with no result object.
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        SearchFilters.getInstance().setQuery(request);
        view.openDishResults(null);
    }

    @Override
    public void submitSearch(String keyword) {
        // Saving comes before navigation, so the keyword heads the history when this screen
        // resumes.
        saveRecentSearch(keyword);
        view.openSearch(keyword);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        view.showRecentSearches(loadRecentSearches());
        if (quickLoadPending) {
            quickLoadPending = false;
            fetchQuickSearchItems();
        }
        if (refreshPending) {
            refreshPending = false;
            view.focusSearchInput();
        }
    }

    @Override
    public void searchWithQuickItem(SearchDishRequest request) {
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        SearchFilters.getInstance().setQuery(request);
        view.openDishResults(null);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    public void markForRefresh() {
        refreshPending = true;
    }
}
