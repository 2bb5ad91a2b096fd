/*
 * Loads the serves-with options once and hands them to the view with their saved selection
 * restored. loadTypes fetches with the stored login token and splits the result into its entries.
 * It marks each entry that matches a saved filter, gathers them into one list and delivers it on
 * the main thread. The subscription is handed to addDisposable from the base class.
 */
package com.welrovo.ouchef.ui.search.serveswith;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.GetProfileRequest;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SearchFilters;

import java.util.List;

public class ServesWithPresenterImpl extends BaseSubscriber
  implements ServesWithContract.ServesWithPresenter {

  private final ServesWithContract.ServesWithView view;
  private boolean firstLoad = true;

  /**
   * Registers itself with the view at construction, so the fragment has its presenter before its
   * onResume calls subscribe.
   */
  public ServesWithPresenterImpl(ServesWithContract.ServesWithView view) {
    this.view = view;
    this.view.setPresenter(this);
  }

  private void loadTypes() {
    GetProfileRequest request = new GetProfileRequest();
    request.setAuthToken(Preferences.getInstance().getLoginResult());
    addDisposable(DataRepository.getInstance().fetch(request)
      .flatMap(new Function<ServesWithResult, org.reactivestreams.Publisher<ServesWithResult.ServesWithItem>>() {
        @Override public org.reactivestreams.Publisher<ServesWithResult.ServesWithItem> apply(
          ServesWithResult servesWithResult) throws Exception {
          return Flowable.fromIterable(servesWithResult.getServesWithList());
        }
      })
      .map(new Function<ServesWithResult.ServesWithItem, ServesWithItem>() {
        @Override
        public ServesWithItem apply(ServesWithResult.ServesWithItem serveItem) throws Exception {
          // Starts unselected; the loop has no break, so if several saved filters share this id
          // the last one decides.
          boolean selected = false;
          for (ServesWithItem filter : SearchFilters.getInstance().getServeWithFilters()) {
            if (filter.getItem().getItemId() == serveItem.getItemId()) {
              selected = filter.isSelected();
            }
          }
          return new ServesWithItem(serveItem, selected);
        }
      })
      .toList()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<List<ServesWithItem>>() {
        @Override public void accept(List<ServesWithItem> servesWithItems) throws Exception {
          view.showItems(servesWithItems);
        }
      }, new Consumer<Throwable>() {
        @Override public void accept(Throwable throwable) throws Exception {
          // Errors go to the view with a response code of 0.
          view.onError2(throwable, 0);
        }
      }));
  }

  @Override public void subscribe() {
    super.subscribe();
    // firstLoad keeps later resumes from fetching again, so the adapter's list and the boxes
    // ticked in it are not replaced.
    if (firstLoad) {
      firstLoad = false;
      loadTypes();
    }
  }

  @Override public void unsubscribe() {
    super.unsubscribe();
  }
}
