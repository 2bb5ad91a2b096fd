/*
 * Pairs the terms screen's view and presenter: the view receives its presenter through onResult
 * and hears back through showWaitingDialog and onRegisterResult.
 */
package com.welrovo.ouchef.ui.welcome.terms;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface TermsContract {

    interface TermsView extends ResultCallback<TermsPresenter> {
        void showWaitingDialog();

        void onRegisterResult(int bindingType);
    }

    interface TermsPresenter extends Subscribable {
        void submit();
    }
}
