/*
 * Connects a ChatFragment to its layout. Three view fields are filled from the source view by id.
 * The send and camera buttons get click listeners that call onClickSend and onClickTakeCamera. The
 * button views are kept in fields so unbind can remove their listeners. Lookups fail with the
 * quoted description when a view is missing or has the wrong type.
 */
package com.welrovo.ouchef.ui.messages.chat;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.welrovo.ouchef.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 聊天界面绑定
 */

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    private View sendImgView;
    private View takeCameraImgView;

    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        target.chatList = Utils.findRequiredViewAsType(source, R.id.chatList, "field 'chatList'", RecyclerView.class);
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'inputEditText'", EditText.class);
        target.loading_indicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loading_indicator'", ContentLoadingProgressBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.sendImgView, "method 'onClickSend'");
        sendImgView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs on the
        // main thread, so a quick double tap sends only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.takeCameraImgView, "method 'onClickTakeCamera'");
        takeCameraImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTakeCamera();
            }
        });
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // Target is nulled right after this check, so a second unbind throws instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatList = null;
        target.inputEditText = null;
        target.loading_indicator = null;

        // Removing the listeners drops their reference to the fragment, since they call target
        // directly.
        sendImgView.setOnClickListener(null);
        sendImgView = null;
        takeCameraImgView.setOnClickListener(null);
        takeCameraImgView = null;
    }
}
