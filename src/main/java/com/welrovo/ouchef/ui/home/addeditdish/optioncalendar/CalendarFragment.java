/*
 * Shows a multi-select calendar seeded from the dates in the shared DishDraft. When the activity's
 * toolbar Done button is tapped, it writes the selected dates back into DishDraft and finishes its
 * activity with RESULT_OK. The visible range and preselection are set in onViewCreated. The
 * presenter is subscribed on resume and unsubscribed before the view is torn down.
 */
package com.welrovo.ouchef.ui.home.addeditdish.optioncalendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.dialog.CalendarChooser;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.DishDraft;
import com.google.common.base.Preconditions;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends Fragment implements CalendarContract.CalendarView {

    @BindView(R.id.calendarView)
    CalendarPickerView calendarPickerView;

    private Unbinder unbinder;

    private CalendarContract.CalendarPresenter presenter;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public void setPresenter(CalendarContract.CalendarPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so this field is never
        // set to null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int requestTag) {
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater root, ViewGroup container,
                             Bundle savedInstanceState) {
        return root.inflate(R.layout.calendar_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();

        super.onDestroyView();

        // Unbinding clears calendarPickerView, so it runs last.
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

        // The Done button is in the activity's toolbar, not in this fragment's layout, so it is
        // looked up through getActivity.
        TextView doneTextView = getActivity().findViewById(R.id.toolbarDone);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OptionDateActivity checks this RESULT_OK, with request code 1, before it calls
                // restoreDates.
                DishDraft.getInstance().setSavedDates(calendarPickerView.getSelectedDates());

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        calendarPickerView.setVisibility(View.VISIBLE);
        calendarPickerView.setOnInvalidDateSelectedListener(null);
        calendarPickerView.setDecorators(Arrays.asList(CalendarChooser.underlineDecorator));

        List<Date> availableDates = DishDraft.getInstance().getDates();
        // Null and empty lists both take the else branch, which shows today through one year
        // ahead.
        if (availableDates != null && availableDates.size() > 0) {
            Calendar nearDate = Calendar.getInstance();
            nearDate.setTime(availableDates.get(0));

            // Start from today if the first date is still ahead, else a month before it
            Calendar now = Calendar.getInstance();
            if (nearDate.after(now)) {
                nearDate = Calendar.getInstance();
            } else {
                nearDate.add(Calendar.MONTH, -1);
            }

            // The first element is treated as the earliest date and the last as the latest. With
            // an ascending list, every saved date lands inside the range. For example, a first
            // date of 10 March seen on 20 March starts the range on 10 February, and a last date
            // of 5 April ends it on 5 April the next year.
            Calendar farDate = Calendar.getInstance();
            farDate.setTime(availableDates.get(availableDates.size() - 1));
            farDate.add(Calendar.YEAR, 1);

            calendarPickerView.init(nearDate.getTime(), farDate.getTime())
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE);

            // Each saved date is preselected, so the user edits the existing choice rather than
            // starting from nothing.
            for(int i = 0; i < availableDates.size(); i ++) {
                Date date = availableDates.get(i);
                calendarPickerView.selectDate(date);
            }
        } else {
            Calendar now = Calendar.getInstance();

            Calendar farDate = Calendar.getInstance();
            farDate.add(Calendar.YEAR, 1);

            calendarPickerView.init(now.getTime(), farDate.getTime())
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        }

        super.onViewCreated(view, savedInstanceState);
    }
}
