package com.welrovo.ouchef.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchSortItem;
import com.welrovo.ouchef.model.SortOrder;
import com.welrovo.ouchef.ui.search.location.LocationActivity;
import com.welrovo.ouchef.ui.search.results.DishResultActivity;
import com.welrovo.ouchef.ui.search.location.LocationFragment;
import com.welrovo.ouchef.ui.views.edt.CustomAutoCompleteTextView;
import com.welrovo.ouchef.utils.SearchFilters;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the search screens' tests: a blank search state, dishes posted by a chef through the
 * app's API, the screens opened from the intents the app starts, and the rows a list shows.
 */
@Config(shadows = {AppTest.WorkerThreadFilter.class, SearchAppTest.LastLocation.class})
public abstract class SearchAppTest extends AppTest {

    /** Play services do not connect under Robolectric: the fused provider answers with this fix. */
    @Implements(FusedLocationProviderClient.class)
    public static class LastLocation {
        static Location location;

        @Implementation
        protected Task<Location> getLastLocation() {
            return Tasks.forResult(location);
        }
    }

    /** The fix the fused location provider answers with from now on. */
    protected static void lastLocation(double latitude, double longitude) {
        LastLocation.location = new Location("fused");
        LastLocation.location.setLatitude(latitude);
        LastLocation.location.setLongitude(longitude);
    }

    /** A plain activity standing for the screen that starts the one under test. */
    protected Activity host;

    @Before
    public void blankSearch() {
        SearchFilters filters = SearchFilters.getInstance();
        filters.setQuery(new SearchDishRequest());
        filters.setSortBy(SearchSortItem.None.getValue());
        filters.setSortDirection(SortOrder.Ascending.getValue());
        filters.setDateOverrides(new ArrayList<>());
        filters.setSelectTypeOverrides(new ArrayList<>());
        filters.setServeWithOverrides(new ArrayList<>());
        filters.setShippingOverrides(new ArrayList<>());
        filters.applyOverrides();
        filters.clearDirty();
        LastLocation.location = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A dish in the Chinese category (an Asian one), picked up at Canada Place. */
    protected static AddDishModel dish(String title, double price) {
        AddDishModel dish = new AddDishModel();
        dish.setTitle(title);
        dish.setPrice(price);
        dish.setDishCategoryId(11);
        dish.setSelectTypeId(1);
        dish.setServesWithId(1);
        dish.setTotalQuantity(5);
        dish.setRemainingQuantity(5);
        dish.setPickupAddress("999 Canada Pl, Vancouver");
        dish.setLatitude(49.2888);
        dish.setLongitude(-123.1111);
        return dish;
    }

    protected int post(AuthTokenModel chef, AddDishModel dish) {
        dish.setAuthTokenModel(chef);
        return DataRepository.getInstance().fetch(dish).blockingFirst().getDishId();
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Taps the row at that position, once the list has laid it out. */
    protected static void tapRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The dish results for the keyword, opened with More dishes on the combined search. */
    protected static ActivityController<DishResultActivity> results(Activity host, String keyword) throws Exception {
        SearchActivity.start(host, keyword);
        SearchActivity search = SearchAppTest.<SearchActivity>open(host).get();
        tap(search.findViewById(R.id.moreDishButton));
        return open(search);
    }

    /**
     * Types into the address picker and picks the first suggestion; returns the picker's result.
     * Play services do not connect under Robolectric, so the connection is handed to the callback
     * the picker registered.
     */
    protected static Intent pickPlace(LocationActivity picker, String typed) throws InterruptedException {
        ((LocationFragment) picker.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onConnected(null);
        CustomAutoCompleteTextView address = picker.findViewById(R.id.addressEdt);
        address.requestFocus();
        address.setText(typed);
        waitUntil(() -> address.getAdapter().getCount() > 0);
        // Robolectric reports the window as gone, so the field does not open its drop-down itself.
        address.showDropDown();
        ShadowLooper.idleMainLooper();
        ReflectionHelpers.<ListPopupWindow>getField(address, "mPopup").performItemClick(0);
        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Taps the view; the main thread then runs what the tap posted (ButterKnife takes one tap a frame). */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the tab as a person would. */
    protected static void tapTab(TabLayout tabs, int position) {
        ((View) tabs.getTabAt(position).view).performClick();
    }

    /** The text of the given view in each row of the list, as the rows show it. */
    protected static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View view = holder.itemView.findViewById(textId);
            texts.add(view == null ? null : ((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Records the rows the list's adapter announces as inserted, as "start+count". */
    protected static List<String> insertions(RecyclerView list) {
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        return inserted;
    }

    /** Waits until the list has at least that many rows, and returns their texts. */
    protected static List<String> rowsOnceShown(RecyclerView list, int textId, int count) throws InterruptedException {
        waitUntil(() -> list.getAdapter().getItemCount() >= count);
        return rows(list, textId);
    }
}
