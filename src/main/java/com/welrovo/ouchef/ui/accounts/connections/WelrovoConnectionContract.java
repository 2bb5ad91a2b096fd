/*
 * Defines the connections view and its presenter. The view shows a user list or an empty state,
 * plus loading and success signals for accepting and breaking off. The presenter toggles one
 * user's connection and runs text searches.
 */
package com.welrovo.ouchef.ui.accounts.connections;

import com.welrovo.ouchef.model.UserProfileModel;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface WelrovoConnectionContract {
    interface WelrovoConnectionView extends ResultCallback<WelrovoConnectionPresenter> {
        void showConnections(List<UserProfileModel> connections);

        void showEmpty();

        void showAcceptLoading();

        void onAcceptSuccess();

        void showBreakOffLoading();

        void onBreakOffSuccess();
    }

    interface WelrovoConnectionPresenter extends Subscribable {
        void toggleConnection(UserProfileModel item);

        void searchConnections(String toString);
    }
}
