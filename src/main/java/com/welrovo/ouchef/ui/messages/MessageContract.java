/*
 * Couples the message list view, which receives chat items to display, with a presenter that also
 * takes a search keyword and refresh requests.
 */
package com.welrovo.ouchef.ui.messages;

import com.welrovo.ouchef.model.ChatListResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface MessageContract {
    interface MessageView extends ResultCallback<MessagePresenter> {
        void showMessages(List<ChatListResult.ChatItem> messages);
    }

    interface MessagePresenter extends Subscribable {
        void search(String keyword);

        void refresh();
    }
}
