/*
 * Edits a dish draft's pickup time window and availability. Two Calendars hold the start and end
 * hour and minute. The start and end rows choose which of them the single TimePicker edits,
 * tracked through the selected state of the two time labels. Dates are picked on CalendarActivity,
 * and the availability switch is reset from DishDraft on every resume. The toolbar confirm button
 * checks that start is not after end, stores an HH:mm-HH:mm string in DishDraft, clears the dates
 * if always-available is on, and finishes the activity.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optiondates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.home.addeditdish.optioncalendar.CalendarActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.DishDraft;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OptionDateFragment extends BaseFragment implements OptionDateContract.OptionDateView {
    @BindView(R.id.alwaysAvailableSwitch)
    Switch alwaysAvailableSwitch;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.timeEndTextView)
    TextView timeEndTextView;
    @BindView(R.id.timePicker)
    TimePicker timePicker;

    /**
     * Only HOUR_OF_DAY and MINUTE are ever set; the date part stays the day the fragment was
     * created, and after compares whole instants.
     */
    Calendar startTime = Calendar.getInstance();
    Calendar endTime = Calendar.getInstance();

    private Unbinder unbinder;

    private OptionDateContract.OptionDatePresenter presenter;

    public static OptionDateFragment newInstance() {
        return new OptionDateFragment();
    }

    /**
     * Sets both Calendars and both labels; for example, (9, 5, 17, 30) shows 09:05 and 17:30.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    private void showTimes(int sh, int sm, int eh, int em) {
        startTime.set(Calendar.HOUR_OF_DAY, sh);
        startTime.set(Calendar.MINUTE, sm);
        timeTextView.setText(String.format(Locale.US, "%02d:%02d", sh, sm));

        endTime.set(Calendar.HOUR_OF_DAY, eh);
        endTime.set(Calendar.MINUTE, em);
        timeEndTextView.setText(String.format(Locale.US, "%02d:%02d", eh, em));
    }

    @Override
    public void setPresenter(OptionDateContract.OptionDatePresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int requestTag) {
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater root, ViewGroup container,
                             Bundle savedInstanceState) {
        return root.inflate(R.layout.option_dates_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();

        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
        // This also runs on return from CalendarActivity, so the switch follows the dates just
        // saved: any date turns it off, and a null or empty list turns it on.
        if (DishDraft.getInstance().getDates() != null && DishDraft.getInstance().getDates().size() > 0) {
            alwaysAvailableSwitch.setChecked(false);
        } else {
            alwaysAvailableSwitch.setChecked(true);
        }
    }

    @OnClick(R.id.selectDateLayout)
    public void onClickSelectDateLayout() {
        // Request code 1 sends the result to OptionDateActivity.onActivityResult.
        CalendarActivity.start(getActivity(), 1);
    }

    @OnClick(R.id.startTimeLayout)
    public void onClickPickupStart() {
        // Selection is set before the picker moves because the time-changed listener routes by
        // timeTextView's selected state; any callback the picker fires then writes into startTime.
        timeTextView.setSelected(true);
        timeEndTextView.setSelected(false);

        int hour = startTime.get(Calendar.HOUR_OF_DAY);
        int minute = startTime.get(Calendar.MINUTE);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @OnClick(R.id.endTimeLayout)
    public void onClickPickupEnd() {
        timeTextView.setSelected(false);
        timeEndTextView.setSelected(true);

        int hour = endTime.get(Calendar.HOUR_OF_DAY);
        int minute = endTime.get(Calendar.MINUTE);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        ImageView confirmBtn = getActivity().findViewById(R.id.toolbarConfirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sh = startTime.get(Calendar.HOUR_OF_DAY);
                int sm = startTime.get(Calendar.MINUTE);
                int eh = endTime.get(Calendar.HOUR_OF_DAY);
                int em = endTime.get(Calendar.MINUTE);
                // A start later than the end shows a hint dialog and leaves the draft unchanged.
                if (startTime.after(endTime)) {
                    String title = getString(R.string.dialog_title_tip);
                    String msg = getString(R.string.msg_check_start_end);
                    String confirm = getString(R.string.dialog_confirm);
                    showHintDialog(title, msg, confirm);
                    return;
                }

                // For example, 9:05 to 17:30 is stored as 09:05-17:30, the same form that
                // onViewCreated parses back.
                String pickupTime = String.format(Locale.US,
                        "%02d:%02d-%02d:%02d", sh, sm, eh, em);
                DishDraft.getInstance().setPickupTime(pickupTime);

                // Always-available overrides any chosen dates by clearing them.
                if (alwaysAvailableSwitch.isChecked()) {
                    DishDraft.getInstance().setDates(null);
                }

                OptionDateResult result = new OptionDateResult();
                result.setAlwaysAvailable(alwaysAvailableSwitch.isChecked());
                result.setSelectedDates(DishDraft.getInstance().getDates());
                getActivity().finish();
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker views, int h, int m) {
                // The selected label receives the new time; the end time is the fallback when the
                // start label is not selected.
                if (timeTextView.isSelected()) {
                    startTime.set(Calendar.HOUR_OF_DAY, h);
                    startTime.set(Calendar.MINUTE, m);
                    timeTextView.setText(String.format(Locale.US, "%02d:%02d", h, m));
                } else {
                    endTime.set(Calendar.HOUR_OF_DAY, h);
                    endTime.set(Calendar.MINUTE, m);
                    timeEndTextView.setText(String.format(Locale.US, "%02d:%02d", h, m));
                }
            }
        });

        // Restore the saved "HH:mm-HH:mm" range, falling back to the whole day
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
            String pickupTime = DishDraft.getInstance().getPickupTime();
            // For example, 12:00-20:45 splits into 12:00 and 20:45 and shows those. A null string,
            // a missing dash or a part that will not parse throws and drops to the 00:00-23:59
            // default.
            String[] times = pickupTime.split("-");

            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(times[0]));
            Calendar end = Calendar.getInstance();
            end.setTime(format.parse(times[1]));

            int sh = start.get(Calendar.HOUR_OF_DAY);
            int sm = start.get(Calendar.MINUTE);
            int eh = end.get(Calendar.HOUR_OF_DAY);
            int em = end.get(Calendar.MINUTE);
            showTimes(sh, sm, eh, em);
        } catch (Exception e) {
            e.printStackTrace();
            showTimes(0, 0, 23, 59);
        }
        // Starts with the start time under edit, so the picker and labels agree from the first
        // frame.
        onClickPickupStart();

        super.onViewCreated(view, savedInstanceState);
    }
}
