/*
 * Pairs the feedback view, told when a message was sent, with a presenter that submits a contact
 * message request.
 */
package com.welrovo.ouchef.ui.accounts.feedback;

import com.welrovo.ouchef.model.ContactMessageRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface FeedbackContract {

    interface View extends ResultCallback<Presenter> {

        void onFeedbackSent();
    }

    interface Presenter extends Subscribable {

        void submitFeedback(ContactMessageRequest request);
    }
}
