/*
 * Shows a dialog with a title, one editable text field and two buttons, and brings up the soft
 * keyboard for the field. EditTextChooserBuilder collects text, listeners, input type, line count,
 * maximum length and gravity. build() passes the first of these through a chain of constructors
 * and sets the rest with setters before anything is shown. onCreate applies all of them to the
 * views, onStart focuses the field and asks for the keyboard, and createAndShow asks once more 200
 * ms later. getText() reads the field and only works once onCreate has bound it.
 */
package com.welrovo.ouchef.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.utils.AppUtils;

public class EditTextChooser extends Dialog implements View.OnClickListener {

    @BindView(R.id.titleTextView)
    TextView title;
    /**
     * This is the editable field. It is null until onCreate binds it, so getText and getContent
     * need the dialog to have been shown.
     */
    @BindView(R.id.valueEditText)
    EditText content;
    @BindView(R.id.confirmButton)
    Button button1;
    @BindView(R.id.cancelButton)
    Button button2;


    private String titleText, contentText, button1Text, button2Text;
    private View.OnClickListener button1Listener, button2Listener;
    /**
     * These defaults are shared with the builder: single-line plain text, at most 1000 characters,
     * centred.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private int lines = 1;
    private int maxLength = 1000;
    private int gravity = Gravity.CENTER;

    private EditTextChooser(Context context, String title, String content, String button1, String button2) {
        super(context);

        titleText = title;
        contentText = content;
        button1Text = button1;
        button2Text = button2;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private EditTextChooser(Context context, String title, String content, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener) {
        this(context, title, content, button1, button2);
        this.button1Listener = button1Listener;
        this.button2Listener = button2Listener;
    }

    private EditTextChooser(Context context, String title, String content, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener, int inputType) {
        this(context, title, content, button1, button2, button1Listener, button2Listener);
        this.inputType = inputType;
    }

    /**
     * This is the public entry to a chain in which each constructor delegates to the one with
     * fewer arguments and then sets its own extra fields. maxLength and gravity are not part of
     * the chain and keep their defaults unless set afterwards.
     */
    public EditTextChooser(Context context, String title, String content, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener, int inputType, int lines) {
        this(context, title, content, button1, button2, button1Listener, button2Listener, inputType);
        this.lines = lines;
    }

    private void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getText() {
        return content.getText().toString();
    }

    /**
     * The value is read only in onCreate, so a value set after the dialog was first created does
     * not reach the field.
     */
    public void setMaxLength(int value) {
        maxLength = value;
    }

    public EditText getContent()
    {
        return content;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext_chooser);

        ButterKnife.bind(this);

        // ADJUST_RESIZE makes the window shrink when the keyboard opens, keeping the field and
        // buttons on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        content.setText(contentText);
        // This replaces any filters declared in the layout; with the default of 1000, input beyond
        // the 1000th character is dropped.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        content.setGravity(gravity);
        button1.setText(button1Text);
        button2.setText(button2Text);

        // A null listener falls back to this dialog's onClick, which only dismisses.
        button1.setOnClickListener(button1Listener == null ? this : button1Listener);
        button2.setOnClickListener(button2Listener == null ? this : button2Listener);
        content.setInputType(inputType);
        content.setLines(lines);
    }

    /**
     * Show Keyboard when dialog is show
     *
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Focus is requested each time the dialog starts, so showSoftInput is aimed at the focused
        // field.
        content.setFocusableInTouchMode(true);
        content.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
        // The listener is set after requestFocus, so the first focus gain above does not reach it;
        // later gains switch the window to keep the keyboard always visible while resizing. Each
        // onStart replaces the previous listener.
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
    }

    public static class EditTextChooserBuilder {
        private final Context context;

        private String title, content, button1Text, button2Text;
        private View.OnClickListener button1Listener, button2Listener;
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private boolean cancelable = true;
        private int lines = 1;
        private int maxLength = 1000;
        /**
         * Builder defaults match the dialog's, so unset options give the same result as the
         * dialog's own fields.
         */
        private int gravity = Gravity.CENTER;


        public EditTextChooserBuilder(Context context) {
            this.context = context;
        }

        public EditTextChooserBuilder setGravity(int value) {
            gravity = value;
            return this;
        }

        public EditTextChooserBuilder setButton1(int buttonId, View.OnClickListener button1Listener) {
            this.button1Text = context.getString(buttonId);
            return setButton1Listener(button1Listener);
        }

        public EditTextChooserBuilder setButton1Listener(View.OnClickListener button1Listener) {
            this.button1Listener = button1Listener;
            return this;
        }

        public EditTextChooserBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EditTextChooser build() {
            // This goes through the public constructor; cancelable, maxLength and gravity are
            // applied with setters before the caller can show the dialog.
            EditTextChooser editTextChooser = new EditTextChooser(context, title, content, button1Text, button2Text, button1Listener, button2Listener, inputType, lines);
            editTextChooser.setCancelable(cancelable);
            editTextChooser.setMaxLength(maxLength);
            editTextChooser.setGravity(gravity);
            return editTextChooser;
        }

        public EditTextChooserBuilder setLines(int value) {
            lines = value;
            return this;
        }

        public EditTextChooserBuilder setButton2(int buttonId, View.OnClickListener button2Listener) {
            this.button2Text = context.getString(buttonId);
            return setButton2Listener(button2Listener);
        }

        public EditTextChooserBuilder setButton2Listener(View.OnClickListener button2Listener) {
            this.button2Listener = button2Listener;
            return this;
        }

        public EditTextChooserBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public EditTextChooser createAndShow() {
            EditTextChooser editTextChooser = build();
            editTextChooser.show();
            // show() has already run onCreate, so getContent() returns the bound field; the final
            // copy lets the anonymous Runnable capture the dialog.
            final EditTextChooser chooser = editTextChooser;
            // The request is posted on the field, so the second keyboard request runs on the UI
            // thread at least 200 ms after show returns, after onStart's own request.
            editTextChooser.getContent().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showKeyboard(chooser.getContent());
                }
            }, 200);
            return editTextChooser;
        }

        public EditTextChooserBuilder setInputType(int value) {
            this.inputType = value;
            return this;
        }

        public EditTextChooserBuilder setMaxLength(int value) {
            this.maxLength = value;
            return this;
        }

        public EditTextChooserBuilder setButton2Text(int buttonId) {
            this.button2Text = context.getString(buttonId);
            return this;
        }
    }
}
