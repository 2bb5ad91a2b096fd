/*
 * Shows one filter type, either as a list of conditions or as a multi-date calendar, whichever the
 * presenter asks for in subscribe. Each show method reveals its view; the list goes through
 * ConditionAdapter, whose row taps reach selectListener. The toolbar Done button stores the picked
 * dates as SearchFilters overrides only when the calendar is visible, then finishes. The views and
 * the adapter exist only from onViewCreated, which runs before onResume calls subscribe.
 */
package com.welrovo.ouchef.ui.search.filtertype;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.CalendarChooser;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SearchFilters;
import com.google.common.base.Preconditions;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Public UI for Filters screen.
 * <p>
 * This provides required information to UI.
 */

public class FilterTypeFragment extends BaseFragment implements FilterTypeContract.FilterTypeView {

    private FilterTypeContract.FilterTypePresenter presenter;

    @BindView(R.id.conditionList)
    RecyclerView conditionList;
    @BindView(R.id.calendarView)
    CalendarPickerView calendarPickerView;

    private Unbinder unbinder;

    private ConditionAdapter conditionAdapter;

    /**
     * Holds the condition list and passes tapped rows to the listener; createHolder and bindHolder
     * do the work behind the RecyclerView callbacks.
     */
    public class ConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FilterCondition> conditions = new ArrayList<>();
        private ConditionSelectListener listener;

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.textView)
            TextView contentTextView;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap can land while the row is being removed or rebound. In that case
                        // the position is NO_POSITION and indexing conditions would throw, so the
                        // tap is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onSelect(conditions.get(getAdapterPosition()));
                    }
                });
            }
        }

        public ConditionAdapter(ConditionSelectListener listener) {
            this.listener = listener;
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_condition, parent, false);
            return new Holder(view);
        }

        public void bindHolder(Holder holder, int position) {
            FilterCondition condition = conditions.get(position);
            // The label is a space followed by the row position, so row 3 shows " 3"; it comes
            // from the position only.
            holder.contentTextView.setText(" " + Integer.toString(position));
        }

        public void setConditions(List<FilterCondition> conditions) {
            // The list is kept by reference, not copied, and notifyDataSetChanged redraws every
            // row.
            this.conditions = conditions;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so setConditions(null) shows no rows instead of
            // throwing.
            return this.conditions == null ? 0 : this.conditions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindHolder((Holder)viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    public static FilterTypeFragment newInstance() {
        return new FilterTypeFragment();
    }

    @Override
    public void showCalendar() {
        // Visibility also serves as the mode flag: Done saves dates only while the calendar is
        // visible.
        calendarPickerView.setVisibility(View.VISIBLE);
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Date today = new Date();
        calendarPickerView.setOnInvalidDateSelectedListener(null);
        calendarPickerView.setDecorators(Arrays.asList(CalendarChooser.underlineDecorator));
        // Dates run from now to one year ahead. MULTIPLE lets several days be picked, and the
        // current SearchFilters dates start out selected.
        calendarPickerView.init(today, nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(SearchFilters.getInstance().getDateFilters());
        // Both callbacks do nothing, so picks stay only in the calendar until Done reads
        // getSelectedDates.
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {}

            @Override
            public void onDateUnselected(Date date) {}
        });
    }

    @Override
    public void showLocations(List<FilterCondition> conditions) {
        // Same body as showCuisines and showTypes; only the presenter's branch differs.
        conditionList.setVisibility(View.VISIBLE);
        conditionAdapter.setConditions(conditions);
    }

    @Override
    public void showCuisines(List<FilterCondition> conditions) {
        conditionList.setVisibility(View.VISIBLE);
        conditionAdapter.setConditions(conditions);
    }

    @Override
    public void showTypes(List<FilterCondition> conditions) {
        conditionList.setVisibility(View.VISIBLE);
        conditionAdapter.setConditions(conditions);
    }

    @Override
    public void setPresenter(FilterTypeContract.FilterTypePresenter presenter) {
        // Rejects null with Guava's NullPointerException, since the lifecycle methods call
        // presenter without a check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError(Throwable error, int code) {
        ApiErrorHandler.handleError(error, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_type_frag, container, false);
        return view;
    }

    public interface ConditionSelectListener {
        void onSelect(FilterCondition condition);
    }

    private FilterTypeFragment.ConditionSelectListener selectListener =
            new FilterTypeFragment.ConditionSelectListener() {
                @Override
                public void onSelect(FilterCondition condition) {
                    // Shows the condition's toString in a toast. getContext is read at tap time,
                    // not when the field is built.
                    Toast.makeText(getContext(), condition.toString(), Toast.LENGTH_SHORT).show();
                }
            };

    @Override
    public void onDestroyView() {
        // Unsubscribe comes first, while the bindings are intact; unbind comes last.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter pushes a fresh list or calendar setup each time
        // the screen returns.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The adapter is rebuilt with each view, so it never outlives the RecyclerView it is
        // attached to.
        conditionAdapter = new ConditionAdapter(selectListener);
        conditionList.setAdapter(conditionAdapter);
        ((TextView) getActivity().findViewById(R.id.toolbarDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chosen dates become overrides only. Done in FilterActivity applies them, and
                // back or Up there clears them. The list screens never show the calendar, so
                // they leave the dates alone.
                if (calendarPickerView.getVisibility() == View.VISIBLE)
                    SearchFilters.getInstance().setDateOverrides(calendarPickerView.getSelectedDates());
                // Finishes without setting a result in either mode.
                getActivity().finish();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
