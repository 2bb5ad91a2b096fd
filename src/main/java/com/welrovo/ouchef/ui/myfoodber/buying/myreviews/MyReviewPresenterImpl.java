/*
 * Loads the signed-in user's reviews once per subscribe cycle and pushes them to the view. The
 * constructor registers itself with the view. setMode picks buy mode for 0 and sell mode for any
 * other value. subscribe starts loadReviews only while pendingLoad is set, and unsubscribe sets it
 * again, so the next subscribe repeats the request.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenRequest;
import com.welrovo.ouchef.model.ChangePasswordRequest;
import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SellerReviewsResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

public class MyReviewPresenterImpl extends BaseSubscriber implements
        MyReviewContract.MyReviewPresenter {

  // true until the reviews have been requested; set again on unsubscribe
  private boolean pendingLoad = true;

  private final MyReviewContract.MyReviewView view;
  private int mode;

  public MyReviewPresenterImpl(MyReviewContract.MyReviewView view) {
    this.view = view;
    // Handing itself to the view here is what makes the fragment's presenter non-null before its
    // lifecycle methods use it.
    view.onResult(this);
  }

  private void loadReviews() {
    // Raw types let the two branches, whose results have different types, share one observable and
    // one success consumer.
    io.reactivex.Flowable observable;
    Consumer onSuccess;
    Consumer<Throwable> onError;
    if (isBuyMode()) {
      AuthTokenRequest request = new AuthTokenRequest();
      request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
      observable = DataRepository.getInstance()
              .fetch(request)
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      onSuccess = new Consumer<ReviewListResponse>() {
        @Override
        public void accept(ReviewListResponse myBuyReviewResponse) throws Exception {
          view.showBuyReviews(myBuyReviewResponse);
        }
      };
      onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
          // Errors from either request reach the view with code 0.
          view.onError2(e, 0);
        }
      };
    } else {
      ChangePasswordRequest request = new ChangePasswordRequest();
      request.setAuthToken(Preferences.getInstance().getLoginResult());
      observable = DataRepository.getInstance().fetch(request)
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
      onSuccess = new Consumer<SellerReviewsResult>() {
        @Override
        public void accept(SellerReviewsResult loginResult) throws Exception {
          view.showSellReviews(loginResult);
        }
      };
      onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
          view.onError2(e, 0);
        }
      };
    }
    // The subscription is handed to the inherited addDisposable rather than kept in a field here.
    addDisposable(observable.subscribe(onSuccess, onError));
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  @Override
  public boolean isBuyMode() {
    return mode == 0;
  }

  @Override
  public void subscribe() {
    super.subscribe();
    // Reviews are requested on each subscribe after an unsubscribe, so a recreated view is
    // filled again and a request disposed before it finished is repeated.
    if (pendingLoad) {
      pendingLoad = false;
      loadReviews();
    }
  }

  @Override
  public void unsubscribe() {
    super.unsubscribe();
    pendingLoad = true;
  }
}
