/*
 * Shows a dialog with a title, a time picker and two buttons, and reports the picked time.
 * TimeChooserBuilder collects the title, button values and a starting hour and minute, and build()
 * passes them through a chain of constructors into fields. onCreate binds the views, sets the
 * picker to 12-hour display and loads the starting time. getHour and getMinute read the picker
 * afterwards.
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
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.R;

public class TimeChooser extends Dialog implements View.OnClickListener {

    @BindView(R.id.titleTextView)
    TextView title;

    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    private String titleText, message, button1Text, button2Text;
    private View.OnClickListener button1Listener, button2Listener;
    /**
     * This is the starting time fed to the picker in onCreate; both values default to 0, which
     * shows 12:00 AM when setTime is never called.
     */
    private int hour, minute;

    private TimeChooser(Context context, String title, String message, String button1, String button2) {
        super(context);

        titleText = title;
        this.message = message;
        button1Text = button1;
        button2Text = button2;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private TimeChooser(Context context, String title, String message, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener) {
        this(context, title, message, button1, button2);
        this.button1Listener = button1Listener;
        this.button2Listener = button2Listener;
    }

    private TimeChooser(Context context, String title, String message, String button1, String button2, View.OnClickListener button1Listener, View.OnClickListener button2Listener, int hour, int minute) {
        this(context, title, message, button1, button2, button1Listener, button2Listener);
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * This reads the picker, not the stored field, so it needs the views bound; the value is 0 to
     * 23 even in 12-hour display.
     */
    public int getHour()
    {
        return timePicker.getCurrentHour();
    }

    public int getMinute()
    {
        return timePicker.getCurrentMinute();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);

        // This has to follow setContentView, whose layout supplies the picker and buttons.
        ButterKnife.bind(this);

        title.setText(titleText);
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);

        // Only the display changes: setTime(14, 30) shows 2:30 PM, and getHour then returns 14.
        timePicker.setIs24HourView(false);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);

        button1.setText(button1Text);
        button2.setText(button2Text);

        // Null listeners fall back to onClick, which dismisses; a supplied one replaces that and
        // must close the dialog itself if needed.
        button1.setOnClickListener(button1Listener == null ? this : button1Listener);
        button2.setOnClickListener(button2Listener == null ? this : button2Listener);
    }


    public static class TimeChooserBuilder {
        private final Context context;

        private String title, message, button1Text, button2Text;
        private View.OnClickListener button1Listener, button2Listener;
        /**
         * This builder has no setter for this field, so built dialogs start cancelable.
         */
        private boolean cancelable = true;
        /**
         * These package-visible fields hold the starting time until build(); setTime stores them
         * without range checks.
         */
        int hour, minute;

        public TimeChooserBuilder(Context context) {
            this.context = context;
        }

        public TimeChooserBuilder setButton1Text(int buttonText) {
            this.button1Text = context.getString(buttonText);
            return this;
        }

        public TimeChooserBuilder setTime(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
            return this;
        }

        public TimeChooserBuilder setButton2(int buttonId, View.OnClickListener button2Listener) {
            this.button2Text = context.getString(buttonId);
            return setButton2Listener(button2Listener);
        }

        public TimeChooserBuilder setButton2Listener(View.OnClickListener button2Listener) {
            this.button2Listener = button2Listener;
            return this;
        }

        public TimeChooserBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TimeChooser build() {
            // Cancelability is set after construction because the constructors do not accept it.
            TimeChooser hintDialog = new TimeChooser(context, title, message, button1Text, button2Text, button1Listener, button2Listener, hour, minute);
            hintDialog.setCancelable(cancelable);
            return hintDialog;
        }

        public TimeChooser createAndShow() {
            TimeChooser dialog = build();
            // show() runs onCreate, so getHour and getMinute work on the returned dialog.
            dialog.show();
            return dialog;
        }
    }
}
