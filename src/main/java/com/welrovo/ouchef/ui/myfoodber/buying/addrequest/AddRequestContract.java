/*
 * The presenter adds sendRequest. The view is told through onRequestAdded when sending succeeds,
 * and it gets errors and the presenter through ResultCallback.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.addrequest;

import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface AddRequestContract {
    interface AddRequestContractPresenter extends Subscribable {
        void sendRequest(SupportMessageModel requestBody);
    }

    interface AddRequestContractView extends ResultCallback<AddRequestContractPresenter> {
        void onRequestAdded();
    }
}
