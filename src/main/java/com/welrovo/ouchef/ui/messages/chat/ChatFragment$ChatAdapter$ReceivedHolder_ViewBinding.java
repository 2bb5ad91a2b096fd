/*
 * Binds a received-message holder's fields to its content text, time text and avatar image, and
 * clears them again on unbind. The constructor looks each view up by id and casts it to the
 * field's type. It fails with the quoted description when a view is missing or has the wrong type.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

import butterknife.internal.Utils;

/**
 * RecyclerView 绑定逻辑
 */
public class ChatFragment$ChatAdapter$ReceivedHolder_ViewBinding implements Unbinder {
    private ChatFragment.ChatAdapter.ReceivedHolder target;

    public ChatFragment$ChatAdapter$ReceivedHolder_ViewBinding(ChatFragment.ChatAdapter.ReceivedHolder target, View source) {
        this.target = target;

        target.receiveContentTextView = Utils.findRequiredViewAsType(source, R.id.receiveContentTextView, "field 'receiveContentTextView'", TextView.class);
        target.receiveTimeTextView = Utils.findRequiredViewAsType(source, R.id.receiveTimeTextView, "field 'receiveTimeTextView'", TextView.class);
        target.userImgView = Utils.findRequiredViewAsType(source, R.id.userImgView, "field 'userImgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatFragment.ChatAdapter.ReceivedHolder target = this.target;
        // unbind may run once. Target is nulled right after this check, so a second call finds
        // null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiveContentTextView = null;
        target.receiveTimeTextView = null;
        target.userImgView = null;
    }
}
