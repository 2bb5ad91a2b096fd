/*
 * Shows a dialog with an optional title, a place-suggestion text field, a remember check box and
 * two buttons, assembled by the nested builder. The builder gathers texts, the confirm listener
 * and an input type, hands them through the chained private constructors, and build marks the
 * dialog cancelable. The views exist only after onCreate binds them, which first happens on show,
 * so getContentView, setAdapter, getContentText and isRememberChecked need a shown dialog, such as
 * the one buildAndShow returns. Tapping a suggestion stores its prediction and writes its full
 * text into the field, where getSelectedPrediction and getContentText read them.
 */
package com.welrovo.ouchef.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.views.edt.CustomAutoCompleteTextView;
import com.welrovo.ouchef.ui.views.edt.PlacesAutoCompleteAdapter;
import com.welrovo.ouchef.utils.AppUtils;
import com.google.android.libraries.places.compat.AutocompletePrediction;

/**
 * A simple dialog with an auto-complete text field and a remember check box.
 * Just passes an encapsulated title and content to an encapsulated {@link Dialog}.
 * A button without a listener dismisses the dialog.
 */
public class AutoCompleteChooser extends Dialog implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate through AutoCompleteChooser_ViewBinding; these view
     * fields stay null until the dialog is first shown.
     */
    @BindView(R.id.titleTextView)
    TextView title;

    @BindView(R.id.valueEditText)
    CustomAutoCompleteTextView content;

    @BindView(R.id.rememberCheckBox)
    CheckBox checkBox;

    @BindView(R.id.confirmButton)
    Button button1;

    @BindView(R.id.cancelButton)
    Button button2;

    /**
     * Set only through setAdapter. The item click handler reads it, so it must be set before the
     * user can tap a suggestion.
     */
    private PlacesAutoCompleteAdapter adapter;

    /**
     * A null listener makes its button fall back to onClick, which dismisses; the builder has a
     * setter only for the first listener, so the second button always dismisses.
     */
    private View.OnClickListener button2Listener;
    private View.OnClickListener button1Listener;

    /**
     * Applied to the text field in onCreate; the builder keeps plain text unless setInputType is
     * called.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * Held until onCreate copies them into the views; a null or empty title hides the title view.
     */
    private String titleText;
    private String contentText;
    private String button1Text;
    private String button2Text;

    /**
     * Null until the user taps a suggestion; editing the text afterwards does not clear it, so it
     * can disagree with getContentText.
     */
    private AutocompletePrediction selectedPrediction;

    /**
     * Window features must be requested before any content view is set, which is why this runs
     * here while setContentView waits for onCreate.
     */
    private AutoCompleteChooser(Context context,
                                String titleText, String contentText,
                                String button1Text, String button2Text) {
        super(context);

        this.titleText = titleText;
        this.contentText = contentText;
        this.button1Text = button1Text;
        this.button2Text = button2Text;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private AutoCompleteChooser(Context context,
                                String titleText, String contentText,
                                String button1Text, String button2Text,
                                View.OnClickListener button1Listener,
                                View.OnClickListener button2Listener) {
        this(context, titleText, contentText, button1Text, button2Text);

        this.button1Listener = button1Listener;
        this.button2Listener = button2Listener;
    }

    /**
     * The constructor build calls; it chains through the other two, so every field they set is set
     * here too.
     */
    private AutoCompleteChooser(Context context,
                                String titleText, String contentText,
                                String button1Text, String button2Text,
                                View.OnClickListener button1Listener,
                                View.OnClickListener button2Listener, int inputType) {
        this(context, titleText, contentText, button1Text, button2Text, button1Listener, button2Listener);

        this.inputType = inputType;
    }

    /**
     * Returns the live field text, including a typed value that matches no suggestion; content is
     * null before the dialog is shown.
     */
    public String getContentText() {
        return content.getText().toString();
    }

    /**
     * Stores the adapter for the item-click handler and attaches the same adapter to the field, so
     * a tapped position maps to the prediction that was shown.
     */
    public void setAdapter(PlacesAutoCompleteAdapter adapter) {
        this.adapter = adapter;
        getContentView().setAdapter(adapter);
    }

    public AutocompletePrediction getSelectedPrediction() {
        return selectedPrediction;
    }

    public CustomAutoCompleteTextView getContentView() {
        return content;
    }

    public boolean isRememberChecked() {
        return checkBox.isChecked();
    }

    /**
     * Default handler for any button given no listener of its own.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_complete_chooser);
        ButterKnife.bind(this);

        this.title.setText(titleText);
        this.title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        this.content.setText(contentText);
        this.button1.setText(button1Text);
        this.button2.setText(button2Text);

        // if the listeners were not supplied by the builder, default to the simple dismiss action
        this.button1.setOnClickListener(button1Listener == null ? this : button1Listener);
        this.button2.setOnClickListener(button2Listener == null ? this : button2Listener);

        this.content.setInputType(inputType);

        content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Get data associated with the specified position
                //in the list (AdapterView)
                CharSequence description = adapter.getPrediction(position).getFullText(null);
                selectedPrediction = adapter.getPrediction(position);

                // Replaces whatever was typed with the chosen suggestion's full text, so
                // getContentText agrees with the stored prediction.
                content.setText(description);
                AppUtils.hideKeyboard(getContext(), content);
            }
        });
    }

    public static class AutoCompleteChooserBuilder {
        private final Context context;
        private String titleText;
        private String contentText;
        private String button1Text;
        private String button2Text;
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private View.OnClickListener button1Listener;
        private View.OnClickListener button2Listener;

        /**
         * No setter changes this, so every built dialog is cancelable.
         */
        private boolean cancelable = true;

        public AutoCompleteChooserBuilder(Context context) {
            this.context = context;
        }

        public AutoCompleteChooserBuilder setTitle(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public AutoCompleteChooserBuilder setContent(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * Resolves the label from a string resource now, using the builder's context, and sets the
         * confirm listener in the same call.
         */
        public AutoCompleteChooserBuilder setButton1(int resourceId, View.OnClickListener listener) {
            this.button1Text = this.context.getString(resourceId);
            setButton1Listener(listener);
            return this;
        }

        /**
         * Sets only the label, resolved from a string resource at call time.
         */
        public AutoCompleteChooserBuilder setButton2(int resourceId) {
            this.button2Text = this.context.getString(resourceId);
            return this;
        }

        public AutoCompleteChooserBuilder setButton1Listener(View.OnClickListener listener) {
            this.button1Listener = listener;
            return this;
        }

        public AutoCompleteChooserBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * Creates the dialog without showing it; its views are not bound yet, so calls that touch
         * them must wait until after show.
         */
        public AutoCompleteChooser build() {
            AutoCompleteChooser AutoCompleteChooser =
                    new AutoCompleteChooser(this.context,
                            this.titleText, this.contentText,
                            this.button1Text, this.button2Text,
                            this.button1Listener, this.button2Listener, this.inputType);

            AutoCompleteChooser.setCancelable(this.cancelable);

            return AutoCompleteChooser;
        }

        /**
         * Build an instance of {@link AutoCompleteChooser} and immediately display it
         * @return a reference to the built {@link AutoCompleteChooser} in case the caller wishes to perform some extra
         *          customizations
         */
        public AutoCompleteChooser buildAndShow() {
            // show() runs onCreate on first display, so the returned dialog's views are bound and
            // setAdapter can be called on it.
            AutoCompleteChooser AutoCompleteChooser = build();
            AutoCompleteChooser.show();
            return AutoCompleteChooser;
        }
    }
}
