/*
 * Builds and shows a two-button message dialog. Callers configure ChooserBuilder with resource ids
 * or strings. build() passes the collected values to a private constructor, and createAndShow()
 * also shows the result. The dialog keeps the values in fields until onCreate, which inflates the
 * layout, binds the views and copies text and listeners onto them. A button with no listener falls
 * back to the dialog's own onClick, which only dismisses. A supplied listener replaces that, so
 * the dialog stays open unless the listener dismisses it.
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

public class Chooser extends Dialog implements View.OnClickListener {

    /**
     * ButterKnife.bind fills these in onCreate, so these views are null until show() has created
     * the dialog.
     */
    @BindView(R.id.titleTextView)
    TextView title;
    @BindView(R.id.contentTextView)
    TextView content;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;


    /**
     * These values are held from construction until onCreate copies them onto the views; null text
     * leaves a view blank.
     */
    private String titleText, contentText, button1Text, button2Text;
    private View.OnClickListener button1Listener, button2Listener;

    private Chooser(Context context, String title, String content, String button1, String button2) {
        super(context);

        titleText = title;
        contentText = content;
        button1Text = button1;
        button2Text = button2;

        // This is requested in the constructor because a window feature must be set before
        // setContentView runs in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private Chooser(Context context, String title, String content, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener)
    {
        this(context, title, content, button1, button2);
        this.button1Listener = button1Listener;
        this.button2Listener = button2Listener;
    }

    @Override
    public void onClick(View v) {
        // This is the default handler for buttons given no listener.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chooser);

        // This must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        title.setText(titleText);
        // A null or empty title hides the title view entirely instead of leaving an empty gap.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        content.setText(contentText);
        button1.setText(button1Text);
        button2.setText(button2Text);

        button1.setOnClickListener(button1Listener == null ? this : button1Listener);
        button2.setOnClickListener(button2Listener == null ? this : button2Listener);
    }

    public static class ChooserBuilder
    {
        private final Context context;

        private String title, content, button1Text, button2Text;
        private View.OnClickListener button1Listener, button2Listener;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public ChooserBuilder(Context context)
        {
            this.context = context;
        }

        public ChooserBuilder setTitle(int titleId)
        {
            title = context.getString(titleId);
            return this;
        }

        public ChooserBuilder setButton1(int buttonId, View.OnClickListener button1Listener) {
            this.button1Text = context.getString(buttonId);
            // Setting the text through this method also replaces any listener set earlier,
            // including with null.
            return setButton1Listener(button1Listener);
        }

        public ChooserBuilder setButton1Listener(View.OnClickListener button1Listener) {
            this.button1Listener = button1Listener;
            return this;
        }

        public ChooserBuilder setCancelable(Boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public ChooserBuilder setContent(String content)
        {
            this.content = content;
            return this;
        }

        public ChooserBuilder setButton1(String button1Text, View.OnClickListener button1Listener)
        {
            this.button1Text = button1Text;
            return setButton1Listener(button1Listener);
        }

        public Chooser build()
        {
            Chooser dialog = new Chooser(context,  title, content, button1Text, button2Text, button1Listener, button2Listener);
            // This is applied after construction because cancelability is a Dialog property, not a
            // constructor value.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public ChooserBuilder setContent(int contentId)
        {
            content = context.getString(contentId);
            return this;
        }

        public ChooserBuilder setButton2(int buttonId, View.OnClickListener button2Listener)
        {
            this.button2Text = context.getString(buttonId);
            return setButton2Listener(button2Listener);
        }

        public ChooserBuilder setButton2Listener(View.OnClickListener button2Listener)
        {
            this.button2Listener = button2Listener;
            return this;
        }

        public ChooserBuilder setButton2(String button2Text, View.OnClickListener button2Listener)
        {
            this.button2Text = button2Text;
            return setButton2Listener(button2Listener);
        }

        public Chooser createAndShow()
        {
            // show() runs onCreate, so the returned dialog already has its views bound.
            Chooser dialog = build();
            dialog.show();
            return dialog;
        }

        public ChooserBuilder setButton1Text(int buttonId)
        {
            this.button1Text = context.getString(buttonId);
            return this;
        }
    }
}
