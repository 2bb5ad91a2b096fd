/*
 * Shows a one-button message dialog with an optional title. HintDialogBuilder gathers title,
 * content and button values from strings or resource ids, and build() hands them to the private
 * constructor. The public four-argument constructor lets subclasses supply text directly without a
 * listener. onCreate binds the views and copies the stored values onto them, hiding the title when
 * it is empty.
 */
package com.welrovo.ouchef.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.titleTextView)
    TextView title;
    @BindView(R.id.contentTextView)
    TextView content;
    @BindView(R.id.confirmButton)
    Button button1;

    /**
     * These are held until onCreate, which is the only place they reach the views.
     */
    private String titleText, contentText, button1Text;
    private View.OnClickListener button1Listener;

    public HintDialog(Context context, String title, String content, String button1) {
        super(context);
        titleText = title;
        contentText = content;
        button1Text = button1;

        // This must come before setContentView in onCreate, which is why it sits in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private HintDialog(Context context, String title, String content, String button1, View.OnClickListener button1Listener) {
        this(context, title, content, button1);
        this.button1Listener = button1Listener;
    }

    @Override
    public void onClick(View v) {
        // This is used for the button when no listener was supplied, so the button just closes the
        // dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);

        ButterKnife.bind(this);

        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        content.setText(contentText);
        button1.setText(button1Text);

        // A supplied listener replaces dismissal, so it has to close the dialog itself if that is
        // wanted.
        button1.setOnClickListener(button1Listener == null ? this : button1Listener);
    }

    public static class HintDialogBuilder {
        private final Context context;

        private String title, content, button1Text;
        private View.OnClickListener button1Listener;
        /**
         * Unlike the two- and three-button builders, this defaults to false, so the back key does
         * not close the dialog unless setCancelable(true) is called.
         */
        private boolean cancelable = false;

        public HintDialogBuilder(Context context) {
            this.context = context;
        }

        public HintDialogBuilder setTitle(int titleId) {
            title = context.getString(titleId);
            return this;
        }

        public HintDialogBuilder setButton1(int buttonId, View.OnClickListener button1Listener) {
            this.button1Text = context.getString(buttonId);
            // This also overwrites any earlier listener; null restores plain dismissal.
            return setButton1Listener(button1Listener);
        }

        public HintDialogBuilder setButton1Listener(View.OnClickListener button1Listener) {
            this.button1Listener = button1Listener;
            return this;
        }

        public HintDialogBuilder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public HintDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public HintDialog build() {
            HintDialog dialog = new HintDialog(context, title, content, button1Text, button1Listener);
            // Cancelability is set on the built dialog since the constructor does not take it.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public HintDialogBuilder setContent(int contentId) {
            content = context.getString(contentId);
            return this;
        }

        public HintDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public HintDialog createAndShow() {
            HintDialog dialog = build();
            // show() creates the dialog, so its views are bound by the time it is returned.
            dialog.show();
            return dialog;
        }

        public HintDialogBuilder setButton1Text(int buttonId) {
            this.button1Text = context.getString(buttonId);
            return this;
        }

        public HintDialogBuilder setButton1Text(String button1Text) {
            this.button1Text = button1Text;
            return this;
        }
    }
}
