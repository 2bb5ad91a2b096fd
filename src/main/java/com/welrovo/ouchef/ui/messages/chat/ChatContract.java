/*
 * Pairs the chat screen's view and presenter. The presenter refreshes, sends text and reports
 * whether anything changed. The view shows the other user's details, single or bulk messages and
 * the loading state, and clears the input box.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.content.Context;

import com.welrovo.ouchef.model.ChatThreadResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface ChatContract {

    interface ChatView extends ResultCallback<ChatPresenter> {

        void registerFcmToken();

        void showUserInfo(ChatThreadResult chatThreadResult);

        void addMessage(ChatMessage chatMessage);

        void addMessages(List<ChatMessage> chatMessages);

        void hideLoading();

        void showMessages(List<ChatMessage> messages);

        void showLoading();

        void clearInput();

    }

    interface ChatPresenter extends Subscribable {

        void refresh();

        void sendMessage(Context context, String s);

        boolean hasChanges();

        int getUserId();
    }
}
