/*
 * Builds each of the app's dialog types through its builder the way the named callers do, shows it
 * on a bare AppCompatActivity created fresh before each test, then reads its views and taps its
 * buttons. Listeners made by tap, or by lambdas, record into the shared taps list. The list is new
 * for each test instance, so an assertion there sees every tap made so far in that test, and a
 * button without a listener can be shown to only close its dialog. The click helper idles the main
 * looper after each tap, so posted work such as a dismissal has run before anything is read.
 */
package com.welrovo.ouchef.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.squareup.timessquare.CalendarCellView;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.ui.views.edt.PlacesAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Each dialog built as the app's callers build it, shown, read and tapped as a person would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A resumed activity gives each dialog a window to show in.
     */
    private AppCompatActivity activity;
    /**
     * Every tap recorded so far in the current test, in order.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * A listener that records the given name each time its button is tapped.
     */
    private View.OnClickListener tap(String name) {
        return v -> taps.add(name);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of every TextView under the view, parent before children, depth first; a
     * non-ViewGroup skips the loop through the condition.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Taps the view, then runs whatever the tap posted to the main looper.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hintDialogShowsItsTextsAndHandsTheTapOnOrJustCloses() {
        // as AddEditDishFragment after a dish is added
        HintDialog hint = new HintDialog.HintDialogBuilder(activity).setCancelable(false)
                .setTitle(R.string.dialog_title_tip).setContent(R.string.msg_add_dish_success)
                .setButton1(R.string.dialog_confirm, tap("confirm")).createAndShow();
        // createAndShow both builds and shows the dialog, so it is the latest one.
        assertEquals(hint, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.dialog_title_tip), text(hint, R.id.titleTextView));
        assertEquals(activity.getString(R.string.msg_add_dish_success), text(hint, R.id.contentTextView));
        assertEquals(activity.getString(R.string.dialog_confirm), text(hint, R.id.confirmButton));
        // setCancelable(false) leaves the dialog not cancelable by back or an outside touch.
        assertFalse(shadowOf(hint).isCancelable());
        click(hint, R.id.confirmButton);
        assertEquals(List.of("confirm"), taps);

        // as BaseFragment.showHintDialog: no title, no listener
        HintDialog plain = new HintDialog.HintDialogBuilder(activity).setTitle("").setContent("Saved")
                .setButton1Text("Fine").createAndShow();
        // An empty title hides the title view.
        assertEquals(View.GONE, plain.findViewById(R.id.titleTextView).getVisibility());
        assertEquals("Saved", text(plain, R.id.contentTextView));
        assertEquals("Fine", text(plain, R.id.confirmButton));
        click(plain, R.id.confirmButton);
        assertFalse(plain.isShowing());
        // The plain dialog has no listener, so its button only closes it, and taps still holds the
        // single "confirm".
        assertEquals(List.of("confirm"), taps);
    }

    @Test
    public void choosersHandTheTappedButtonToItsListenerAndCloseOnAButtonWithout() {
        // as ConfirmedBuyOrderFragment asks to finish an order: no title
        Chooser chooser = new Chooser.ChooserBuilder(activity).setContent(R.string.msg_finish_order)
                .setButton1Text(R.string.dialog_cancel).setButton2(R.string.dialog_confirm, tap("finish")).createAndShow();
        assertEquals(View.GONE, chooser.findViewById(R.id.titleTextView).getVisibility());
        assertEquals(activity.getString(R.string.msg_finish_order), text(chooser, R.id.contentTextView));
        assertEquals(activity.getString(R.string.dialog_cancel), text(chooser, R.id.button1));
        assertEquals(activity.getString(R.string.dialog_confirm), text(chooser, R.id.button2));
        // Only button2 has a listener, so after both taps taps holds just "finish" and the
        // text-only button1 has closed the dialog.
        click(chooser, R.id.button2);
        click(chooser, R.id.button1);
        assertFalse(chooser.isShowing());
        assertEquals(List.of("finish"), taps);

        // as AddEditDishFragment offers what to do with a photo
        MultiChooser multi = new MultiChooser.MultiChooserBuilder(activity).setTitle(R.string.dialog_title_photo)
                .setContent(R.string.msg_photo_selection).setButton1(R.string.dialog_delete, tap("delete"))
                .setButton2(R.string.dialog_gallery, tap("gallery")).setButton3(R.string.dialog_camera, tap("camera"))
                .createAndShow();
        assertEquals(activity.getString(R.string.dialog_title_photo), text(multi, R.id.titleTextView));
        assertEquals(activity.getString(R.string.msg_photo_selection), text(multi, R.id.contentTextView));
        assertEquals(activity.getString(R.string.dialog_delete), text(multi, R.id.button1));
        assertEquals(activity.getString(R.string.dialog_gallery), text(multi, R.id.button2));
        assertEquals(activity.getString(R.string.dialog_camera), text(multi, R.id.button3));
        click(multi, R.id.button3);
        click(multi, R.id.button1);
        click(multi, R.id.button2);
        // taps keeps the earlier "finish", followed by the three buttons in the order they were
        // tapped.
        assertEquals(List.of("finish", "camera", "delete", "gallery"), taps);
    }

    @Test
    public void editTextChooserHandsTheTypedTextToItsListener() {
        // as OptionPickupFragment asks for the delivery fee
        EditTextChooser[] fee = new EditTextChooser[1];
        fee[0] = new EditTextChooser.EditTextChooserBuilder(activity).setTitle("Delivery Fee").setContent("0.0")
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setButton1(R.string.dialog_confirm, v -> taps.add(fee[0].getText()))
                .setButton2Text(R.string.dialog_cancel).createAndShow();
        EditText field = fee[0].findViewById(R.id.valueEditText);
        assertEquals("Delivery Fee", text(fee[0], R.id.titleTextView));
        assertEquals("0.0", field.getText().toString());
        // The input type reaches the field unchanged, which allows a decimal fee.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, field.getInputType());
        assertEquals(activity.getString(R.string.dialog_confirm), text(fee[0], R.id.confirmButton));
        assertEquals(activity.getString(R.string.dialog_cancel), text(fee[0], R.id.cancelButton));
        field.setText("4.5");
        click(fee[0], R.id.confirmButton);
        // The confirm listener reads the field's text at tap time, "4.5" rather than the starting
        // "0.0".
        assertEquals(List.of("4.5"), taps);
        click(fee[0], R.id.cancelButton);
        assertFalse(fee[0].isShowing());
    }

    @Test
    public void timeChooserStartsAtTheGivenTimeAndHandsThePickedTimeToItsListener() {
        // as PickupDateFragment asks for the pickup time
        TimeChooser[] time = new TimeChooser[1];
        time[0] = new TimeChooser.TimeChooserBuilder(activity).setTitle("Pickup time").setTime(15, 30)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, v -> taps.add(time[0].getHour() + ":" + time[0].getMinute()))
                .createAndShow();
        TimePicker picker = time[0].findViewById(R.id.timePicker);
        assertEquals("Pickup time", text(time[0], R.id.titleTextView));
        assertEquals(15, picker.getHour());
        assertEquals(30, picker.getMinute());
        // The picker uses the 12-hour view.
        assertFalse(picker.is24HourView());
        picker.setHour(9);
        picker.setMinute(45);
        click(time[0], R.id.button2);
        // getHour and getMinute return the picker's values at tap time, with no zero padding:
        // "9:45".
        assertEquals(List.of("9:45"), taps);
        click(time[0], R.id.button1);
        assertFalse(time[0].isShowing());
    }

    /**
     * A field rather than a local variable, so the listener in showPickupDates can read the
     * chooser it is built into.
     */
    private CalendarChooser calendar;

    /**
     * A fixed day in June 2030 at the given hour, so the dates do not depend on today.
     */
    private static Date at(int day, int hour) {
        return new GregorianCalendar(2030, Calendar.JUNE, day, hour, 0).getTime();
    }

    /** The current-month cell showing the day, from the laid-out calendar. */
    private static CalendarCellView cell(View view, int day) {
        // isCurrentMonth skips the days a month grid borrows from its neighbours, so the day
        // number is matched only in its own month; the first match in view order is returned.
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            return cell.isCurrentMonth() && cell.getDayOfMonthTextView().getText().toString().equals(String.valueOf(day)) ? cell : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarCellView found = cell(((ViewGroup) view).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean highlighted(CalendarCellView cell) {
        // A day is highlighted when the calendar cell's drawable state carries the highlighted
        // attribute.
        return IntStream.of(cell.getDrawableState()).anyMatch(state -> state == R.attr.tsquare_state_highlighted);
    }

    /** As PickupDateFragment asks for the pickup date among the dish's dates. */
    private CalendarChooser showPickupDates(List<Date> dates, List<Date> picked) {
        calendar = new CalendarChooser.CalendarChooserBuilder(activity).setTitle(R.string.dialog_title_choose_date)
                .setSelectedDates(dates).setButton1(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, v -> picked.addAll(calendar.getSelectedDates())).buildAndShow();
        // The calendar lays out its cells on the main looper, and cell() can only find them
        // afterwards.
        ShadowLooper.idleMainLooper();
        return calendar;
    }

    @Test
    public void calendarChooserLetsPickOnlyADayWithADateLeftAndHandsItToItsListener() {
        List<Date> picked = new ArrayList<>();
        // Days 10 (twice, at 10:00 and 18:00) and 12 have dates; day 11 has none.
        CalendarChooser chooser = showPickupDates(Arrays.asList(at(10, 10), at(10, 18), at(12, 12)), picked);
        View root = chooser.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.dialog_title_choose_date), text(chooser, R.id.titleTextView));
        assertEquals(activity.getString(R.string.dialog_cancel), text(chooser, R.id.button1));
        assertEquals(activity.getString(R.string.dialog_confirm), text(chooser, R.id.button2));
        for (int day = 10; day <= 12; day++) {
            // Only days 10 and 12 are highlighted.
            assertEquals(day != 11, highlighted(cell(root, day)));
        }
        // Day 11 has no date, so tapping it selects nothing and confirm hands over an empty list.
        cell(root, 11).performClick();
        click(chooser, R.id.button2);
        assertEquals(List.of(), picked);
        cell(root, 12).performClick();
        click(chooser, R.id.button2);
        // Tapping day 12 selects it at midnight, so the time of the 12:12 date is dropped.
        assertEquals(List.of(at(12, 0)), picked);
        click(chooser, R.id.button1);
        assertFalse(chooser.isShowing());

        // no dates: any day from today on, today picked already
        picked.clear();
        // With no dates, confirming at once hands over today at midnight, the day picked by
        // default.
        showPickupDates(new ArrayList<>(), picked);
        click(calendar, R.id.button2);
        Calendar today = Calendar.getInstance();
        assertEquals(List.of(new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).getTime()), picked);

        // as DishPageFragment shows a dish's dates: highlighted, one button
        CalendarChooser shown = new CalendarChooser.CalendarChooserBuilder(activity).setTitle(R.string.dialog_title_available_dates)
                .setSelectedDates(Arrays.asList(at(10, 10), at(12, 12))).enableMultiSelect()
                .setButton1(R.string.dialog_confirm).buildAndShow();
        // Layout is run before the cells are read, as in showPickupDates.
        ShadowLooper.idleMainLooper();
        root = shown.getWindow().getDecorView();
        // With only button1 set, button2 is hidden, and the dates are still highlighted as before.
        assertEquals(View.GONE, shown.findViewById(R.id.button2).getVisibility());
        for (int day = 10; day <= 12; day++) {
            assertEquals(day != 11, highlighted(cell(root, day)));
        }
        click(shown, R.id.button1);
        assertFalse(shown.isShowing());
    }

    @Test
    public void categoryChooserStartsAtTheGivenCategoriesAndHandsThePickedOnesToItsListener() {
        // Gson's fromJson reads this JSON leniently, so the single quotes parse.
        DishCategoryListModel model = new Gson().fromJson("{'HierarchyDishCategoryList':["
                + "{'Id':1,'Name':'Asian','SubDishCategoryList':[{'Id':11,'Name':'Chinese'},{'Id':12,'Name':'Thai'}]},"
                + "{'Id':2,'Name':'European','SubDishCategoryList':[{'Id':21,'Name':'French'},{'Id':22,'Name':'Italian'}]}]}",
                DishCategoryListModel.class);
        // as AddEditDishFragment asks for the dish's category, the current one preselected
        CategoryChooser[] chooser = new CategoryChooser[1];
        // Index 1 in each list preselects European, then its second sub-category, Italian.
        chooser[0] = new CategoryChooser.CategoryChooserBuilder(activity).setTitle(R.string.btn_choose_category)
                .setCategories(model.getHierarchyDishCategoryList()).setFirstSelection(1).setSecondSelection(1)
                .setButton1(R.string.dialog_confirm, v -> taps.add(chooser[0].getFirstCategory().getId() + "/" + chooser[0].getSecondCategory().getId()))
                .setButton2(R.string.dialog_cancel).buildAndShow();
        // Spinner selections settle on the main looper, so it is idled before the selected views
        // are read.
        ShadowLooper.idleMainLooper();
        Spinner first = chooser[0].findViewById(R.id.firstCategory);
        Spinner second = chooser[0].findViewById(R.id.secondCategory);
        assertEquals(activity.getString(R.string.btn_choose_category), text(chooser[0], R.id.titleTextView));
        assertEquals("European", ((TextView) first.getSelectedView()).getText().toString());
        assertEquals("Italian", ((TextView) second.getSelectedView()).getText().toString());
        // Confirming now records "2/22", the ids of European and Italian.
        click(chooser[0], R.id.confirmButton);

        first.setSelection(0);
        ShadowLooper.idleMainLooper();
        // Selecting Asian resets the second list to its first entry, Chinese.
        assertEquals("Chinese", ((TextView) second.getSelectedView()).getText().toString());
        second.setSelection(1);
        ShadowLooper.idleMainLooper();
        click(chooser[0], R.id.confirmButton);
        // The second confirm records Asian and Thai as "1/12".
        assertEquals(List.of("2/22", "1/12"), taps);
        click(chooser[0], R.id.cancelButton);
        assertFalse(chooser[0].isShowing());
    }

    @Test
    @Config(shadows = com.welrovo.ouchef.AppTest.WorkerThreadFilter.class)
    public void autoCompleteChooserSuggestsPlacesForTheTypedTextAndHandsThePickedOneToItsListener() throws Exception {
        // as OptionPickupFragment asks for the pickup address
        AutoCompleteChooser[] chooser = new AutoCompleteChooser[1];
        chooser[0] = new AutoCompleteChooser.AutoCompleteChooserBuilder(activity)
                .setTitle(activity.getString(R.string.dialog_title_location)).setContent("").setInputType(InputType.TYPE_CLASS_TEXT)
                .setButton1(R.string.dialog_confirm, v -> taps.add(chooser[0].getContentText() + "|"
                        + chooser[0].getSelectedPrediction().getPlaceId() + "|" + chooser[0].isRememberChecked()))
                .setButton2(R.string.dialog_cancel).buildAndShow();
        // The suggestion adapter is attached after the dialog is shown.
        chooser[0].setAdapter(new PlacesAutoCompleteAdapter(activity, null, AppConfig.PLACES_BOUNDS, null, ""));
        assertEquals(activity.getString(R.string.dialog_title_location), text(chooser[0], R.id.titleTextView));
        AutoCompleteTextView field = chooser[0].getContentView();
        // The decor view's parent is the window's view root, which receives the focus and
        // visibility calls below.
        Object window = chooser[0].getWindow().getDecorView().getParent();
        // Robolectric leaves a shown dialog's window unfocused and not visible; the window manager makes it both
        Shadow.<ShadowViewRootImpl>extract(window).callWindowFocusChanged(true);
        ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        field.setText("art gal");
        // Suggestions are filtered off the main thread, so the test polls for up to about 100 × 20
        // ms = 2 s, idling the main looper each time so the results can post.
        for (int i = 0; i < 100 && !field.isPopupShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(field.isPopupShowing());
        // "art gal" yields exactly one suggestion.
        assertEquals(1, field.getAdapter().getCount());
        // Tapping the only row fills the field with that place's full text.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals("Vancouver Art Gallery, 750 Hornby St, Vancouver, BC V6Z 2H7", field.getText().toString());
        chooser[0].findViewById(R.id.rememberCheckBox).performClick();
        click(chooser[0], R.id.confirmButton);
        // The listener joins the field text, the selected prediction's place id and the remember
        // box's state with "|".
        assertEquals(List.of("Vancouver Art Gallery, 750 Hornby St, Vancouver, BC V6Z 2H7|place-2|true"), taps);
        click(chooser[0], R.id.cancelButton);
        assertFalse(chooser[0].isShowing());
    }

    @Test
    public void waitingDialogShowsOneUncancelableWaitUntilDismissed() {
        // The wait dialog is not cancelable and shows the given text.
        WaitingDialog.show(activity, "Waiting...");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertFalse(shadowOf(waiting).isCancelable());
        assertTrue(texts(waiting.getWindow().getDecorView()).contains("Waiting..."));
        WaitingDialog.show(activity, "Saving...");
        // A second show while one is up keeps the same dialog instead of opening another.
        assertEquals(waiting, ShadowDialog.getLatestDialog());
        WaitingDialog.dismiss();
        assertFalse(waiting.isShowing());
        // Dismissing again when none is showing is tolerated.
        WaitingDialog.dismiss();
        WaitingDialog.show(activity, null);
        // After a dismissal, show builds a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() != waiting && ShadowDialog.getLatestDialog().isShowing());
        // A null text falls back to the app's own waiting message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.msg_waiting)));
        WaitingDialog.dismiss();
    }
}
