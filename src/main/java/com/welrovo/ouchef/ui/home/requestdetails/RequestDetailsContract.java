/*
 * Pairs the request-details view, which receives the loaded request and sender profile, with a
 * presenter that adds nothing beyond the subscribe lifecycle it inherits.
 */
package com.welrovo.ouchef.ui.home.requestdetails;

import com.welrovo.ouchef.model.OrderInquiry;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface RequestDetailsContract {
    interface RequestDetailsView extends ResultCallback<RequestDetailsPresenter> {
        void showRequestDetails(OrderInquiry request);
        void showUserDetails(UserProfile user);
    }

    interface RequestDetailsPresenter extends Subscribable {

    }
}
