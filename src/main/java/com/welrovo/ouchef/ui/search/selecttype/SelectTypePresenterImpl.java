/*
 * Loads the available types once per presenter instance and marks each one selected according to
 * the selections saved in SearchFilters. The request carries the auth token from Preferences, and
 * the response is flattened into single items. Each item is mapped to a SelectTypeModel, and
 * toList gathers them into one list delivered on the main thread through showTypes. Because
 * firstLoad stops later subscribe calls from reloading, checkbox changes made in the adapter
 * survive the fragment being resumed.
 */
package com.welrovo.ouchef.ui.search.selecttype;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.welrovo.ouchef.model.LogoutRequest;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeContract.SelectTypePresenter;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeContract.SelectTypeView;
import com.welrovo.ouchef.utils.SearchFilters;

import java.util.List;

public class SelectTypePresenterImpl extends BaseSubscriber implements SelectTypePresenter {

    /**
     * Cleared on the first subscribe, so later resumes keep the current list.
     */
    private boolean firstLoad = true;
    private final SelectTypeView view;

    public SelectTypePresenterImpl(SelectTypeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void loadTypes() {
        // The request object is filled only with the token taken from the stored login result.
        LogoutRequest request = new LogoutRequest();
        request.setAuthToken(
                Preferences.getInstance().getLoginResult()
        );

        addDisposable(
                DataRepository.getInstance()
                        .fetch(request).toObservable()
                        .flatMap(new Function<SelectTypeResult, Observable<SelectTypeResult.SelectTypeItem>>() {
                            @Override
                            public Observable<SelectTypeResult.SelectTypeItem> apply(SelectTypeResult type)
                                    throws Exception {
                                // Emits each item of the result separately so that each can be
                                // mapped; an empty list leads to an empty list being passed to
                                // showTypes.
                                return Observable.fromIterable(type.getSelectTypeList());
                            }
                        })
                        .map(new Function<SelectTypeResult.SelectTypeItem, SelectTypeModel>() {
                            @Override
                            public SelectTypeModel apply(SelectTypeResult.SelectTypeItem type) throws Exception {
                                // Restore the selection previously stored in the search filters
                                boolean isOverride = false;
                                // The loop does not break, so when typeId is duplicated the last
                                // matching entry decides the flag. For example, saved entries for
                                // typeId 5 (selected) and typeId 5 (unselected) give false, and a
                                // type with no saved entry also gets false.
                                for (SelectTypeModel override :
                                        SearchFilters.getInstance().getSelectTypeFilters()) {
                                    if (override.getTypeItem().getTypeId() == type.getTypeId()) {
                                        isOverride = override.isSelected();
                                    }
                                }
                                return new SelectTypeModel(type, isOverride);
                            }
                        })
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<SelectTypeModel>>() {
                            @Override
                            public void accept(List<SelectTypeModel> types) throws Exception {
                                view.showTypes(types);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors from the request or from the mapping end the chain here,
                                // always with code 0.
                                view.onError2(throwable, 0);
                            }
                        }));
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Only the first subscribe triggers a fetch.
        if (firstLoad) {
            firstLoad = false;
            loadTypes();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
