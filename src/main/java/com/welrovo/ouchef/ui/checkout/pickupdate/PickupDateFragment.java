/*
 * Lets the user pick a pickup day and a time, then returns them to the hosting activity as a
 * PickupDate. The day comes from a calendar dialog, and the time from either the inline TimePicker
 * or a time dialog. Both time sources check the presenter's start and end window. They share
 * selectedHour, selectedMinute and timeValid, so whichever was used last decides. The toolbar
 * confirm checks in turn that a date is chosen, that the time is valid, and that the arrival is
 * not earlier than now plus the lead hours. Only then does it set RESULT_OK and finish.
 */
package com.welrovo.ouchef.ui.checkout.pickupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.CalendarChooser;
import com.welrovo.ouchef.ui.dialog.TimeChooser;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.google.common.base.Preconditions;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A fragment shows date and time picker.
 */
public class PickupDateFragment extends BaseFragment implements PickupDateContract.PickupDateView {

    /**
     * These fields are assigned by PickupDateFragment_ViewBinding when bound and set to null on
     * unbind.
     */
    @BindView(R.id.calendarView)
    CalendarPickerView calendarPickerView;
    @BindView(R.id.timeView)
    TimePicker timeView;
    @BindView(R.id.timeInfoTextView)
    TextView timeInfoTextView;
    @BindView(R.id.date)
    Button dateButton;
    @BindView(R.id.time)
    Button timeButton;

    private PickupDateContract.PickupDateProvider presenter;
    private Unbinder unbinder;

    /**
     * Kept as a field so the confirm listener can read the dialog's selection and dismiss it.
     */
    private CalendarChooser dateChooser;
    private TimeChooser timeChooser;
    /**
     * Starts empty, and the confirm button rejects an empty list. Only the first element becomes
     * the pickup day.
     */
    private List<Date> selectedDates = new ArrayList<>();
    /**
     * Both start at 0 and change only when a valid time is chosen.
     */
    private int selectedHour;
    private int selectedMinute;
    private String timeTitle;
    private String timeMessage;
    /**
     * Starts false, so confirming before any time is chosen shows the time hint.
     */
    private boolean timeValid = false;

    public static PickupDateFragment newInstance() {
        return new PickupDateFragment();
    }

    private void showDateChooser(List<Date> dates) {
        dateChooser = new CalendarChooser.CalendarChooserBuilder(getContext())
                .setTitle(R.string.dialog_title_choose_date)
                .setSelectedDates(dates)
                .setButton1(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's selection replaces the previous list. An empty selection
                        // resets the button label, and confirm then refuses to continue.
                        selectedDates = dateChooser.getSelectedDates();
                        if (selectedDates.size() > 0) {
                            dateButton.setText(AppUtils.formatDate(selectedDates.get(0), AppConfig.DATE_FORMAT));
                        } else {
                            dateButton.setText(R.string.lb_choose_date);
                        }
                        dateChooser.dismiss();
                    }
                })
                .buildAndShow();
    }

    private void setupCalendar() {
        // Only days within the range and the given dates are selectable.
        calendarPickerView.setOnInvalidDateSelectedListener(null);
        calendarPickerView.setDecorators(Arrays.asList(CalendarChooser.underlineDecorator));
        final List<Date> dates = presenter.getAvailableDates();
        if (dates.size() > 0) {
            Calendar min = Calendar.getInstance();
            min.setTime(dates.get(0));
            Calendar max = Calendar.getInstance();
            // The range runs from the first to the last list entry plus one day, because the
            // picker's maximum is exclusive. For example, available days 3 and 5 give a range from
            // day 3 up to day 6, so day 5 can still be shown.
            max.setTime(dates.get(dates.size() - 1));
            max.add(Calendar.DAY_OF_MONTH, 1);
            calendarPickerView.init(min.getTime(), max.getTime())
                    .withHighlightedDates(dates);

            calendarPickerView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
                @Override
                public boolean isDateSelectable(Date date) {
                    if (dates.size() > 0) {
                        // Matching uses Date.equals, so a cell is selectable only when its
                        // millisecond value equals one of the available dates.
                        return dates.contains(date);
                    }

                    return true;
                }
            });
        } else {
            // With no available dates, the picker shows one month from today with today selected
            // and no selectable filter.
            Date today = new Date();
            Calendar max = Calendar.getInstance();
            max.add(Calendar.MONTH, 1);
            calendarPickerView.init(today, max.getTime()).withSelectedDate(today);
        }
    }

    @Override
    public void setPresenter(PickupDateContract.PickupDateProvider presenter) {
        // Rejects a null presenter with an exception.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError(Throwable e, int errorCode) {
        ApiErrorHandler.handleError(e, getContext());
    }

    /**
     * With available dates, only future ones are offered. If none remain, a hint is shown and no
     * dialog opens. With no available dates, the empty list is passed on as is.
     */
    @OnClick(R.id.date)
    public void onClickDate() {
        List<Date> dates;
        // filter off date from available dates
        if (presenter.getAvailableDates().size() > 0) {
            dates = CalendarChooser.filterFutureDates(presenter.getAvailableDates());
            if (dates.size() == 0) {
                showHintDialogRes(R.string.dialog_title_tip, R.string.msg_no_available_dates, R.string.dialog_confirm);
                return;
            }
        } else {
            dates = presenter.getAvailableDates();
        }
        showDateChooser(dates);
    }

    /**
     * The dialog opens at the last valid selection.
     */
    @OnClick(R.id.time)
    public void onClickTime() {
        timeChooser = new TimeChooser.TimeChooserBuilder(getContext())
                .setTitle(timeTitle)
                .setTime(selectedHour, selectedMinute)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar startTime = presenter.getStartTime();
                        Calendar endTime = presenter.getEndTime();
                        int hour = timeChooser.getHour();
                        int minute = timeChooser.getMinute();

                        if (startTime != null && endTime != null) {
                            int startHour = startTime.get(Calendar.HOUR_OF_DAY);
                            int startMinute = startTime.get(Calendar.MINUTE);
                            int endHour = endTime.get(Calendar.HOUR_OF_DAY);
                            int endMinute = endTime.get(Calendar.MINUTE);

                            // validate hour and minute
                            // need constraint check
                            // 1. greater than start time
                            // 2. less than end time
                            if (hour < startHour ||
                                    (hour == startHour && minute < startMinute) ||
                                    hour > endHour ||
                                    (hour == endHour && minute > endMinute)) {
                                timeValid = false;
                            } else {
                                timeValid = true;
                            }
                        } else {
                            // Without a start and end time, any hour and minute are accepted.
                            timeValid = true;
                        }

                        // update time text
                        if (timeValid) {
                            selectedHour = hour;
                            selectedMinute = minute;
                            timeButton.setText(String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute));
                        } else {
                            // An invalid pick resets the label but leaves the earlier selectedHour
                            // and selectedMinute in place.
                            timeButton.setText(R.string.lb_choose_time);
                        }

                        // dialog
                        timeChooser.dismiss();
                        if (!timeValid) {
                            showHintDialog(getString(R.string.dialog_title_tip), timeMessage, getString(R.string.dialog_confirm));
                        }
                    }
                })
                .createAndShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pickup_date_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before the views are unbound. This pairs with the
        // subscribe in onResume.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        setupCalendar();

        // Read once here and captured by the inline listener, so later changes in the presenter
        // are not seen by it.
        final Calendar start = presenter.getStartTime();
        final Calendar end = presenter.getEndTime();

        // set description value depends on start and end time
        if (start != null && end != null) {
            int startHour = start.get(Calendar.HOUR_OF_DAY);
            int startMinute = start.get(Calendar.MINUTE);
            int endHour = end.get(Calendar.HOUR_OF_DAY);
            int endMinute = end.get(Calendar.MINUTE);
            // The string resources must take the four numbers in the order start hour, start
            // minute, end hour, end minute.
            timeTitle = String.format(Locale.US, getString(R.string.dialog_title_choose_time2),
                    startHour, startMinute, endHour, endMinute);
            timeMessage = String.format(getString(R.string.msg_choose_time2),
                    startHour, startMinute, endHour, endMinute);
        } else {
            timeTitle = getString(R.string.dialog_title_choose_time1);
            timeMessage = getString(R.string.msg_choose_time1);
        }

        // The inline picker updates timeValid, and a valid inline time also sets selectedHour and
        // selectedMinute.
        timeView.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (start != null && end != null) {
                    int startHour = start.get(Calendar.HOUR_OF_DAY);
                    int startMinute = start.get(Calendar.MINUTE);
                    int endHour = end.get(Calendar.HOUR_OF_DAY);
                    int endMinute = end.get(Calendar.MINUTE);

                    // validate hour and minute
                    // need constraint check
                    // 1. greater than start time
                    // 2. less than end time
                    if (hourOfDay < startHour ||
                            (hourOfDay == startHour && minute < startMinute) ||
                            hourOfDay > endHour ||
                            (hourOfDay == endHour && minute > endMinute)) {
                        timeValid = false;
                    } else {
                        timeValid = true;
                    }
                } else {
                    timeValid = true;
                }

                if (timeValid) {
                    selectedHour = hourOfDay;
                    selectedMinute = minute;
                }
            }
        });

        // add listener for toolbar
        ImageView done = getActivity().findViewById(R.id.toolbarConfirm);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDates.size() == 0) {
                    showHintDialogRes(R.string.dialog_title_tip, R.string.msg_choose_date, R.string.dialog_confirm);
                    return;
                } else if (!timeValid) {
                    showHintDialog(getString(R.string.dialog_title_tip), timeMessage, getString(R.string.dialog_confirm));
                    return;
                }

                PickupDate pickupDate = new PickupDate();
                pickupDate.hour = selectedHour;
                pickupDate.minute = selectedMinute;
                // Only the first selected date is stored, as its epoch milliseconds.
                pickupDate.times = new long[]{selectedDates.get(0).getTime()};

                // validate the date and time
                Calendar now = Calendar.getInstance();
                // For example, with 2 lead hours at 13:00, any arrival before 15:00 is rejected.
                // An arrival exactly equal to that limit passes, because before is strict.
                now.add(Calendar.HOUR, presenter.getLeadHours());
                Calendar arrivalTime = presenter.toCalendar(pickupDate);
                if (arrivalTime.before(now)) {
                    // the selected time based on now
                    showHintDialogRes(R.string.dialog_title_tip, R.string.msg_check_order_notice, R.string.dialog_confirm);
                    return;
                }

                Intent data = new Intent();
                // The PickupDate goes back under the "data" extra as a Parcelable before the
                // activity finishes.
                data.putExtra("data", pickupDate);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });

        // The info line shows the time label followed by the window text built above.
        timeInfoTextView.setText(String.format("%s %s", getString(R.string.lb_choose_time), timeTitle));

        super.onViewCreated(view, savedInstanceState);
    }

}
