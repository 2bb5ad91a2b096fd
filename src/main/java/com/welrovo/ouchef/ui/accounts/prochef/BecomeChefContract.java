/*
 * Pairs the become-chef view and presenter: the view is given its presenter and learns of results,
 * and the presenter takes a filled ProfileModel to submit.
 */
package com.welrovo.ouchef.ui.accounts.prochef;

import com.welrovo.ouchef.model.ProfileModel;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface BecomeChefContract {

    interface BecomeChefView extends ResultCallback<BecomeChefPresenter> {

        void onSubmitted();
    }

    interface BecomeChefPresenter extends Subscribable {

        void submitRequest(ProfileModel profileModel);
    }
}
