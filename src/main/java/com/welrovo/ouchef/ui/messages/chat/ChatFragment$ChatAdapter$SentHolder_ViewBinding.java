/*
 * Binds a sent-message holder's content and time text fields by id and clears them on unbind. It
 * follows the same pattern as the received holder but has no avatar.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

import butterknife.internal.Utils;

public class ChatFragment$ChatAdapter$SentHolder_ViewBinding implements Unbinder {
    private ChatFragment.ChatAdapter.SentHolder target;

    public ChatFragment$ChatAdapter$SentHolder_ViewBinding(ChatFragment.ChatAdapter.SentHolder target, View source) {
        this.target = target;

        target.sendContentTextView = Utils.findRequiredViewAsType(source, R.id.sendContentTextView, "field 'sendContentTextView'", TextView.class);
        target.sendTimeTextView = Utils.findRequiredViewAsType(source, R.id.sendTimeTextView, "field 'sendTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatFragment.ChatAdapter.SentHolder target = this.target;
        // A second unbind throws here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendContentTextView = null;
        target.sendTimeTextView = null;
    }
}
