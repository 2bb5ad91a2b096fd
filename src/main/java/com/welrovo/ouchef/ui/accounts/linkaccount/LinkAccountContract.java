/*
 * Pairs the view and presenter interfaces for account linking: the presenter loads existing
 * bindings and submits new ones, and the view shows loading, the bindings list and a success
 * message per provider.
 */
package com.welrovo.ouchef.ui.accounts.linkaccount;

import com.welrovo.ouchef.model.BindingModel;
import com.welrovo.ouchef.model.GetBindingsRequest;
import com.welrovo.ouchef.model.UserBindingsResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface LinkAccountContract {

  interface LinkAccountView extends ResultCallback<LinkAccountPresenter> {
    void showLoading();

    void showLinkedAccounts(UserBindingsResult result);

    void showGoogleLinkSuccess();

    void showFacebookLinkSuccess();
  }

  interface LinkAccountPresenter extends Subscribable {
    void loadAccounts(GetBindingsRequest request);

    void linkAccount(BindingModel model);
  }
}
