/*
 * Drives the link-account view with reactive requests through DataRepository: each request shows
 * the waiting dialog when subscribed, delivers results on the main thread and dismisses the dialog
 * on success or error. linkAccount reports success for the bound provider and then reloads the
 * bindings so the view's linked flags refresh. Each subscription is registered through
 * addDisposable.
 */
package com.welrovo.ouchef.ui.accounts.linkaccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.BindingModel;
import com.welrovo.ouchef.model.GetBindingsRequest;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.model.UserBindingsResult;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;

import org.reactivestreams.Subscription;

public class LinkAccountPresenterImpl extends BaseSubscriber implements LinkAccountContract.LinkAccountPresenter {
  private final LinkAccountContract.LinkAccountView view;

  /**
   * Calling setPresenter here hands the view this presenter, so constructing it is enough to
   * connect the pair.
   */
  public LinkAccountPresenterImpl(LinkAccountContract.LinkAccountView view) {
    this.view = view;
    view.setPresenter(this);
  }

  @Override
  public void loadAccounts(final GetBindingsRequest request) {
    addDisposable(DataRepository.getInstance().fetch(request).doOnSubscribe(new Consumer<Subscription>() {
      @Override public void accept(Subscription subscription) throws Exception {
        view.showLoading();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserBindingsResult>() {
      @Override public void accept(UserBindingsResult body) throws Exception {
        view.showLinkedAccounts(body);
        // The list is updated before the dialog is closed.
        WaitingDialog.dismiss();
      }
    }, new Consumer<Throwable>() {
      // On failure the dialog is dismissed and the error is shown.
      @Override public void accept(Throwable throwable) throws Exception {
        WaitingDialog.dismiss();
        view.showError(throwable, 0);
      }
    }));
  }

  @Override
  public void linkAccount(final BindingModel model) {
    addDisposable(DataRepository.getInstance().fetch(model).doOnSubscribe(new Consumer<Subscription>() {
      @Override public void accept(Subscription subscription) throws Exception {
        view.showLoading();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
      @Override public void accept(String result) throws Exception {
        WaitingDialog.dismiss();
        GetBindingsRequest request = new GetBindingsRequest(model.getAuthToken());
        // Types other than the Google and Facebook values get no message but still trigger the
        // reload.
        if (model.getBindingType() == LoginType.Google.getValue()) {
          view.showGoogleLinkSuccess();
        } else if (model.getBindingType() == LoginType.Facebook.getValue()) {
          view.showFacebookLinkSuccess();
        }
        loadAccounts(request);
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        WaitingDialog.dismiss();
        view.showError(throwable, 0);
        // The bindings are reloaded after a failure too, so the screen reflects what the server
        // returns.
        GetBindingsRequest request = new GetBindingsRequest(model.getAuthToken());
        loadAccounts(request);
      }
    }));
  }

  /**
   * Both lifecycle hooks only delegate to BaseSubscriber; the fragment calls subscribe in onResume
   * and unsubscribe in onDestroyView.
   */
  @Override
  public void subscribe() {
    super.subscribe();
  }

  @Override
  public void unsubscribe() {
    super.unsubscribe();
  }
}
