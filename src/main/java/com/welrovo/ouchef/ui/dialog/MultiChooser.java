/*
 * Shows a three-button message dialog with an optional title. MultiChooserBuilder collects text
 * and listeners for each button. build() passes the first two buttons through the constructors and
 * the third through a private setter, all before the dialog is created. onCreate then binds the
 * views and copies the stored text and listeners onto them. Any button lacking a listener falls
 * back to the dialog's own dismissing onClick.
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

public class MultiChooser extends Dialog implements View.OnClickListener {

    @BindView(R.id.titleTextView)
    TextView title;
    @BindView(R.id.contentTextView)
    TextView content;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    /**
     * This is the third button; its text and listener arrive through setButton3, not through a
     * constructor.
     */
    @BindView(R.id.button3)
    Button button3;


    /**
     * These are stored until onCreate; a button whose text was never set is shown blank but stays
     * visible.
     */
    private String titleText, contentText, button1Text, button2Text, button3Text;
    private View.OnClickListener button1Listener, button2Listener, button3Listener;

    private MultiChooser(Context context, String title, String content, String button1, String button2) {
        super(context);

        titleText = title;
        contentText = content;
        button1Text = button1;
        button2Text = button2;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private MultiChooser(Context context, String title, String content, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener)
    {
        this(context, title, content, button1, button2);
        this.button1Listener = button1Listener;
        this.button2Listener = button2Listener;
    }

    /**
     * This must run before onCreate, since the values are read only there; build() calls it right
     * after construction.
     */
    private void setButton3(String button3, View.OnClickListener button3Listener)
    {
        this.button3Text = button3;
        this.button3Listener = button3Listener;
    }

    @Override
    public void onClick(View v) {
        // This is the shared fallback for all three buttons when their listener is null.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_chooser);

        // This has to follow setContentView because the ids are looked up in the inflated layout.
        ButterKnife.bind(this);

        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        content.setText(contentText);
        button1.setText(button1Text);
        button2.setText(button2Text);
        button3.setText(button3Text);

        button1.setOnClickListener(button1Listener == null ? this : button1Listener);
        button2.setOnClickListener(button2Listener == null ? this : button2Listener);
        // Supplying a listener replaces dismissal, so that listener decides whether the dialog
        // closes.
        button3.setOnClickListener(button3Listener == null ? this : button3Listener);
    }

    public static class MultiChooserBuilder
    {
        private final Context context;

        private String title, content, button1Text, button2Text, button3Text;
        private View.OnClickListener button1Listener, button2Listener, button3Listener;
        /**
         * The builder never changes this, so every built dialog starts cancelable; callers can
         * still call setCancelable on the returned dialog.
         */
        private boolean cancelable = true;

        public MultiChooserBuilder(Context context)
        {
            this.context = context;
        }

        public MultiChooserBuilder setTitle(int titleId)
        {
            title = context.getString(titleId);
            return this;
        }

        public MultiChooserBuilder setButton1(int buttonId, View.OnClickListener button1Listener) {
            this.button1Text = context.getString(buttonId);
            // Resolving the text also overwrites any listener set before, null included.
            return setButton1Listener(button1Listener);
        }

        public MultiChooserBuilder setButton1Listener(View.OnClickListener button1Listener) {
            this.button1Listener = button1Listener;
            return this;
        }

        public MultiChooser build()
        {
            MultiChooser dialog = new MultiChooser(context,  title, content, button1Text, button2Text, button1Listener, button2Listener);
            // The third button goes in after construction because the constructors only cover two
            // buttons.
            dialog.setButton3(button3Text, button3Listener);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public MultiChooserBuilder setContent(int contentId)
        {
            content = context.getString(contentId);
            return this;
        }

        public MultiChooserBuilder setButton2(int buttonId, View.OnClickListener button2Listener)
        {
            this.button2Text = context.getString(buttonId);
            return setButton2Listener(button2Listener);
        }

        public MultiChooserBuilder setButton2Listener(View.OnClickListener button2Listener)
        {
            this.button2Listener = button2Listener;
            return this;
        }

        public MultiChooser createAndShow()
        {
            MultiChooser dialog = build();
            // show() runs onCreate, so the returned dialog already has bound views.
            dialog.show();
            return dialog;
        }

        public MultiChooserBuilder setButton3(int buttonId, View.OnClickListener button3Listener)
        {
            this.button3Text = context.getString(buttonId);
            // This follows the same pattern as the other buttons: text from a resource id, then
            // the listener.
            return setButton3Listener(button3Listener);
        }

        public MultiChooserBuilder setButton3Listener(View.OnClickListener button3Listener)
        {
            this.button3Listener = button3Listener;
            return this;
        }
    }
}
