/*
 * Declares the sign-out exchange. The presenter's signOut reports back through showWaiting and
 * then onSignedOut, and setPresenter and onError come from ResultCallback.
 */
package com.welrovo.ouchef.ui.accounts.settings;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface SettingsContract {

    /**
     * onSignedOut dismisses the waiting dialog that showWaiting shows.
     */
    interface SettingsViewContract extends ResultCallback<SettingsPresenterContract> {

        void showWaiting();

        void onSignedOut();
    }

    interface SettingsPresenterContract extends Subscribable {

        void signOut();
    }
}
