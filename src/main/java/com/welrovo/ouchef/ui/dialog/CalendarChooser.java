/*
 * Lets the user pick or view dates on a times-square CalendarPickerView inside a dialog,
 * configured through the nested builder. onCreate binds the views, hides any button without text,
 * and sets the calendar up in one of three ways: multi-select shows the given dates highlighted in
 * a display-only range; a non-empty list bounds the range by its first and last entries and makes
 * a day selectable only when a list entry falls later on that day; an empty list opens one month
 * from now with the current moment selected. Static helpers filter date lists, and a shared
 * decorator underlines selectable days.
 */
package com.welrovo.ouchef.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A simple dialog used to choose dates from a calendar.
 * Just passes an encapsulated title to an encapsulated {@link Dialog}.
 * Buttons without a text are hidden; a button without a listener dismisses the dialog.
 */
public class CalendarChooser extends Dialog implements View.OnClickListener {

	@BindView(R.id.titleTextView)
	TextView title;

	@BindView(R.id.button1)
	Button button1;

	@BindView(R.id.button2)
	Button button2;

	@BindView(R.id.calendarView)
	CalendarPickerView calendarView;

	/**
	 * The builder sets only the second listener, so button1 always dismisses through onClick.
	 */
	private View.OnClickListener button2Listener;
	private View.OnClickListener button1Listener;

	private String titleText;
	private String button1Text;
	private String button2Text;

	/**
	 * Must be non-null before the dialog is shown, because every calendar branch in onCreate reads
	 * it, and is expected in ascending order since its first and last entries bound the range. The
	 * selectable filter reads this field on every check, so later changes affect which days can be
	 * picked.
	 */
	private List<Date> selectedDates;
	/**
	 * Chooses the display-only multiple-date mode in onCreate, which needs a non-empty list.
	 */
	private boolean multiSelect;

	/**
	 * Public, unlike the other constructor; a dialog made this way has no listeners and needs
	 * setSelectedDates before show.
	 */
	public CalendarChooser(Context context, String titleText, String button1Text, String button2Text) {
		super(context);

		this.titleText = titleText;
		this.button1Text = button1Text;
		this.button2Text = button2Text;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private CalendarChooser(Context context, String titleText,
	                        String button1Text, String button2Text,
	                        View.OnClickListener button1Listener,
	                        View.OnClickListener button2Listener) {
		this(context, titleText, button1Text, button2Text);

		this.button1Listener = button1Listener;
		this.button2Listener = button2Listener;
	}

	/**
	 * Returns the entries on the same calendar day as date, in the default time zone, that are
	 * strictly later than it, in list order. For date at 10:00 and entries at 09:00, 10:00 and
	 * 14:00 that day plus 14:00 the next day, only the same-day 14:00 entry is kept.
	 */
	public static List<Date> findSameDayDates(List<Date> list, Date date) {
		Calendar gcal = Calendar.getInstance();
		gcal.setTime(date);

		List<Date> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			Date tmp = list.get(i);
			Calendar gcal2 = Calendar.getInstance();
			gcal2.setTime(tmp);
			if (gcal.get(Calendar.YEAR) == gcal2.get(Calendar.YEAR) &&
			    gcal.get(Calendar.MONTH) == gcal2.get(Calendar.MONTH) &&
			    gcal.get(Calendar.DAY_OF_MONTH) == gcal2.get(Calendar.DAY_OF_MONTH)) {

				// Calendar.before compares instants, so an entry at exactly the same moment goes
				// to the else branch and is left out.
				if (gcal.before(gcal2)) {
					//this date of the same day is later than the selected date, so it's available
					result.add(tmp);
					Logger.d("selected date '" + date + "' before " + tmp);
				} else {
					//we aren't before this date
					Logger.d("selected date " + date + " after " + tmp, new Object[0]);
				}
			}
		}

		return result;
	}

	/**
	 * Keeps, in order, the entries strictly after the moment of the call; an entry equal to now is
	 * dropped, and an empty list gives an empty result.
	 */
	public static List<Date> filterFutureDates(List<Date> list) {
		List<Date> result = new ArrayList<>();
		Date currentDatetime = new Date();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).after(currentDatetime)) {
				result.add(list.get(i));
				Logger.d(String.valueOf(list.get(i)) + " after NOW", new Object[0]);
			}
		}

		return result;
	}

	/**
	 * Reads the calendar view's current selection, not the list passed in, so the views must be
	 * bound.
	 */
	public List<Date> getSelectedDates(){
		return calendarView.getSelectedDates();
	}

	/**
	 * Only stored; onCreate reads it, so setting it after the first show does not re-initialise
	 * the calendar, though the selectable filter sees the new list.
	 */
	public void setSelectedDates(List<Date> selectedDates){
		this.selectedDates = selectedDates;
	}

	public void setMultiSelect(boolean isMultiSelect){
		this.multiSelect = isMultiSelect;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint_calendar);
		ButterKnife.bind(this);

		this.title.setText(titleText);
		this.title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
		this.button1.setText(button1Text);
		// if the listeners were not supplied by the builder, default to the simple dismiss action
		this.button1.setOnClickListener(button1Listener == null ? this : button1Listener);
		// A null or empty label hides the button while its listener stays attached.
		this.button1.setVisibility((button1Text == null || button1Text.length() == 0)? View.GONE : View.VISIBLE);
		this.button2.setText(button2Text);
		this.button2.setOnClickListener(button2Listener == null ? this : button2Listener);
		this.button2.setVisibility((button2Text == null || button2Text.length() == 0 )? View.GONE : View.VISIBLE);

		// no handler for invalid date selections
		calendarView.setOnInvalidDateSelectedListener(null);
		// The static decorator instance is shared by every CalendarChooser.
		calendarView.setDecorators(Arrays.asList(underlineDecorator));

		// Needs a non-empty list, since get(size - 1) throws on an empty one.
		if(multiSelect){

			//the end date of the calendar range is one day past the last date
			//so that the last date is still inside the range
			Calendar c = Calendar.getInstance();
			// An entry at 18:00 on some day gives an end of 18:00 on the next day.
			c.setTime(selectedDates.get(selectedDates.size() - 1));
			c.add(Calendar.DAY_OF_MONTH,1);

			Date firstDate = selectedDates.get(0);

			// displayOnly stops taps from changing the selection, so the highlighted entries are
			// only shown.
			calendarView
					.init(firstDate, c.getTime())
					.displayOnly()
					.inMode(CalendarPickerView.SelectionMode.MULTIPLE)
					.withHighlightedDates(selectedDates);

		} else if(selectedDates.size() > 0){

			// The range starts at the first entry's instant; the filter below decides which days
			// in it can be picked.
			Calendar firstAvailable = Calendar.getInstance();
			firstAvailable.setTime(selectedDates.get(0));

			Calendar initDateRange = Calendar.getInstance();
			initDateRange.setTime(selectedDates.get(selectedDates.size() - 1));

			initDateRange.add(Calendar.DAY_OF_MONTH,1);

			calendarView
					.init(firstAvailable.getTime(), initDateRange.getTime())
					.withHighlightedDates(selectedDates);

			// Runs for each date the calendar checks; the list is non-empty when this branch runs,
			// but the size check also covers it being emptied later.
			calendarView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
				@Override
				public boolean isDateSelectable(Date date) {
					//with no dates every date is selectable, otherwise a date needs
					//a later date of the same day in selectedDates
					return ((selectedDates.size() <= 0)
							|| findSameDayDates(selectedDates, date).size() > 0);
				}
			});
		} else {

			// The range ends one month from now; the dates list plays no part in this branch.
			Calendar lastAvailable = Calendar.getInstance();
			lastAvailable.add(Calendar.MONTH, 1);

			// The same instant is both the range start and the preselected date.
			Date currentDate = new Date();
			calendarView
					.init(currentDate, lastAvailable.getTime())
					.withSelectedDate(currentDate);
		}
	}

	/**
	 * Only the title, the two labels, the second listener, the dates list and multi-select can be
	 * set here.
	 */
	public static class CalendarChooserBuilder {
		private final Context context;

		private String titleText;
		private String button1Text;
		private String button2Text;
		private List<Date> selectedDates;
		private View.OnClickListener button1Listener;
		private View.OnClickListener button2Listener;
		/**
		 * No setter changes this, so built dialogs are always cancelable.
		 */
		private boolean cancelable = true;
		private boolean multiSelect = false;

		public CalendarChooserBuilder(Context context) {
			this.context = context;
		}

		public CalendarChooserBuilder setTitle(int resourceId) {
			this.titleText = this.context.getString(resourceId);
			return this;
		}

		public CalendarChooserBuilder setButton1(int resourceId) {
			this.button1Text = this.context.getString(resourceId);
			return this;
		}

		public CalendarChooserBuilder setButton2(int resourceId, View.OnClickListener listener) {
			this.button2Text = this.context.getString(resourceId);
			setButton2Listener(listener);
			return this;
		}

		public CalendarChooserBuilder setButton2Listener(View.OnClickListener listener) {
			this.button2Listener = listener;
			return this;
		}

		public CalendarChooserBuilder setSelectedDates(List<Date> dates){
			selectedDates = dates;
			return this;
		}

		public CalendarChooserBuilder enableMultiSelect(){
			this.multiSelect = true;
			return this;
		}

		/**
		 * Passes selectedDates as is, null included; onCreate fails unless setSelectedDates was
		 * called.
		 */
		public CalendarChooser build() {
			CalendarChooser calendarChooser =
					new CalendarChooser(this.context,
							this.titleText,
							this.button1Text, this.button2Text,
							this.button1Listener, this.button2Listener);

			calendarChooser.setCancelable(this.cancelable);
			calendarChooser.setSelectedDates(selectedDates);
			calendarChooser.setMultiSelect(multiSelect);
			return calendarChooser;
		}

		/**
		 * Build an instance of {@link CalendarChooser} and immediately display it
		 * @return a reference to the built {@link CalendarChooser} in case the caller wishes to perform some extra
		 *          customizations
		 */
		public CalendarChooser buildAndShow() {
			CalendarChooser calendarChooser = build();
			calendarChooser.show();
			return calendarChooser;
		}
	}

	/**
	 * One decorator shared by all instances; it rewrites the day number of selectable cells with
	 * an underline span and leaves other cells as the calendar drew them. date.getDate() gives the
	 * day of month in the default time zone.
	 */
	public static CalendarCellDecorator underlineDecorator = new CalendarCellDecorator() {

		//underline the day number of the cells the cell view flags
		public void decorate(CalendarCellView calendarCellView, Date date) {
			TextView textView = calendarCellView.getDayOfMonthTextView();

			if(calendarCellView.isSelectable()) {
				String dateStr = Integer.toString(date.getDate());
				SpannableString content = new SpannableString(dateStr);
				content.setSpan(new UnderlineSpan(), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(content);
			}
		}
	};

}
