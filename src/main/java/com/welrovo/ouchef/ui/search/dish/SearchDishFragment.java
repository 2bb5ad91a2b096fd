/*
 * Dish search input screen: it shows recent keywords and quick category rows, and turns typing,
 * row taps and location choices into presenter calls. The presenter arrives through onResult and
 * must be set before onViewCreated, onResume and onDestroyView, which all use it. Quick rows and
 * the current-location action first try the last known location, and they fall back to a search
 * without coordinates. The search field and cancel button sit in the host activity's layout, so
 * they are looked up there.
 */
package com.welrovo.ouchef.ui.search.dish;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.search.SearchActivity;
import com.welrovo.ouchef.ui.search.location.LocationActivity;
import com.welrovo.ouchef.ui.search.results.DishResultActivity;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchDishFragment extends BaseFragment implements SearchDishContract.SearchDishView {

    private static final String TAG = SearchDishFragment.class.getSimpleName();

    /**
     * Set only by onResult, which the presenter constructor calls.
     */
    private SearchDishContract.Presenter presenter;

    @BindView(R.id.recentSearchList)
    RecyclerView recentSearchList;
    private RecentSearchAdapter recentSearchAdapter;

    @BindView(R.id.quickSearchList)
    RecyclerView quickSearchList;
    private QuickSearchAdapter quickSearchAdapter;

    private Unbinder unbinder;
    /**
     * The location callbacks read this field's text when they run, not at tap time, so edits made
     * while waiting are included.
     */
    private EditText searchEditText;

    /**
     * These route row taps from the adapters into this fragment's handlers.
     */
    private OnRecentItemClickListener recentItemListener = (item) -> onRecentItemClicked(item);
    private OnQuickItemClickListener quickItemListener = (item) -> onQuickItemClicked(item);

    /**
     * Builds a category search from the tapped row and the current field text. When
     * requestLastLocation returns false, the request is sent at once with no coordinates.
     * Otherwise its listeners send it, adding latitude and longitude only when a non-null location
     * arrives and leaving them out on failure. Every branch sets the keyword and category id, so a
     * tap on category 7 with 'soup' typed always carries both.
     */
    private void onQuickItemClicked(QuickSearchItem item) {
        if (!requestLastLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                SearchDishRequest request = new SearchDishRequest();
                request.setSearchKeyword(searchEditText.getText().toString());
                request.setSearchCategoryId(item.getItemId());
                // A successful lookup can still give no location; the search then runs on keyword
                // and category alone.
                if (location != null) {
                    request.setSearchLatitude(location.getLatitude());
                    request.setSearchLongitude(location.getLongitude());
                }
                presenter.searchWithQuickItem(request);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                com.orhanobut.logger.Logger.t(TAG).d("search quick item, location onFailure");
                SearchDishRequest request = new SearchDishRequest();
                request.setSearchKeyword(searchEditText.getText().toString());
                request.setSearchCategoryId(item.getItemId());
                presenter.searchWithQuickItem(request);
            }
        })) {
            SearchDishRequest request = new SearchDishRequest();
            request.setSearchKeyword(searchEditText.getText().toString());
            request.setSearchCategoryId(item.getItemId());
            presenter.searchWithQuickItem(request);
        }
    }

    private void onRecentItemClicked(RecentSearchItem item) {
        // Uses the same path as pressing search, so the keyword moves to the front of history
        // again.
        presenter.submitSearch(item.getText());
    }

    private void onLocationPermissionResult(Boolean granted) throws Exception {
        // Only a grant of both permissions runs the current-location search and then
        // requestLocation; a denial does nothing.
        if (granted) {
            searchCurrentLocation();
            requestLocation();
        }
    }

    public static SearchDishFragment newInstance() {
        return new SearchDishFragment();
    }

    /**
     * Follows the same fallback as the quick item path, without a category: no coordinates when
     * requestLastLocation returns false, the lookup fails, or it gives null.
     */
    private void searchCurrentLocation() {
        if (!requestLastLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                SearchDishRequest request = new SearchDishRequest();
                request.setSearchKeyword(searchEditText.getText().toString());
                if (location != null) {
                    request.setSearchLatitude(location.getLatitude());
                    request.setSearchLongitude(location.getLongitude());
                }
                presenter.searchWithLocation(request);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                com.orhanobut.logger.Logger.t(TAG).d("search current, location onFailure");
                SearchDishRequest request = new SearchDishRequest();
                request.setSearchKeyword(searchEditText.getText().toString());
                presenter.searchWithLocation(request);
            }
        })) {
            SearchDishRequest request = new SearchDishRequest();
            request.setSearchKeyword(searchEditText.getText().toString());
            presenter.searchWithLocation(request);
        }
    }

    @Override
    public void focusSearchInput() {
        searchEditText.requestFocus();
        AppUtils.showKeyboard(searchEditText);
    }

    @Override
    public void openDishResults(DishSearchResult result) {
        DishResultActivity.start(getActivity(), 1);
    }

    @Override
    public void onResult(SearchDishContract.Presenter _presenter) {
        this.presenter = Preconditions.checkNotNull(_presenter);
    }

    @Override
    public void openSearch(String keyword) {
        SearchActivity.start(getActivity(), keyword);
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onError(Throwable error, int errorTitle) {
        ApiErrorHandler.handleError(error, getContext());
    }

    @Override
    public void showRecentSearches(List<RecentSearchItem> items) {
        recentSearchAdapter.setItems(items);
    }

    @Override
    public void showQuickSearches(List<QuickSearchItem> items) {
        quickSearchAdapter.setItems(items);
    }

    @OnClick(R.id.currentLocationTextView)
    public void onClickCurrentLocation() {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                onLocationPermissionResult(granted);
            }
        });
    }

    @OnClick(R.id.newAddressTextView)
    public void onClickNewAddress() {
        LocationActivity.start(getActivity(), 2, searchEditText.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_dish_frag, container, false);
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
        // Every resume resubscribes, which rereads recent searches, so a keyword submitted before
        // leaving shows on return.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because the list fields stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(SearchDishFragment.this, view);
        recentSearchAdapter = new RecentSearchAdapter(recentItemListener);
        recentSearchList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Rows are separated by a divider of height 1 in opaque light grey; the quick list uses
        // the same style.
        recentSearchList.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xFFDDDDDD));
        recentSearchList.setAdapter(recentSearchAdapter);
        quickSearchAdapter = new QuickSearchAdapter(quickItemListener);
        quickSearchList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        quickSearchList.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xFFDDDDDD));
        quickSearchList.setAdapter(quickSearchAdapter);

        searchEditText = getActivity().findViewById(R.id.searchEdt);

        // TextView shows a null keyword as empty text; the cursor then moves to the end, for
        // example to index 5 for 'pasta'.
        searchEditText.setText(presenter.getKeyword());
        searchEditText.setSelection(searchEditText.getText().toString().length());

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; returning false leaves the event
                // unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.submitSearch(v.getText().toString());
                }
                return false;
            }
        });
        // Shows the keyboard 200 ms after setup, not at once.
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(searchEditText);
            }
        }, 200);

        TextView cancelAction = getActivity().findViewById(R.id.cancelAction);
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap on a field holding 'pizza' clears it, and a tap on an empty field
                // closes the screen.
                if (searchEditText.getText().toString().length() == 0) {
                    getActivity().finish();
                } else {
                    searchEditText.setText("");
                }
            }
        });

        AppUtils.setupHideKeyboard(getActivity(), view);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Callback from a quick row to the fragment, given the row's item.
     */
    public interface OnQuickItemClickListener {
        void onClick(QuickSearchItem item);
    }

    /**
     * Holders are inner classes, so a click reads the items and listener of the adapter that made
     * them.
     */
    public class QuickSearchAdapter extends RecyclerView.Adapter<QuickSearchAdapter.Holder> {

        private List<QuickSearchItem> items = new ArrayList<>();
        private OnQuickItemClickListener listener;

        public QuickSearchAdapter(OnQuickItemClickListener listener) {
            this.listener = listener;
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_search, parent, false));
        }

        public void bindHolder(Holder holder, int position) {
            QuickSearchItem quickSearchItem = items.get(position);
            // Prefixes a hash, so a category named Pasta shows as '#Pasta'; Locale.US keeps the
            // format independent of the device locale.
            holder.categoryTextView.setText(String.format(Locale.US, "#%s", quickSearchItem.getText()));
        }

        /**
         * The list is held by reference and every row is redrawn, so later changes to the passed
         * list appear only after another notify. A null list counts as zero rows.
         */
        public void setItems(List<QuickSearchItem> newItems) {
            items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.categoryTextView)
            TextView categoryTextView;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A holder being removed or not yet laid out has NO_POSITION (-1); the click is
                // dropped instead of indexing the list with it.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onClick(items.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Callback from a recent row to the fragment, given the row's item.
     */
    public interface OnRecentItemClickListener {
        void onClick(RecentSearchItem item);
    }

    /**
     * Shows keywords in stored order, which the presenter keeps newest first.
     */
    public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.Holder> {

        private List<RecentSearchItem> items = new ArrayList<>();
        private OnRecentItemClickListener listener;

        public RecentSearchAdapter(OnRecentItemClickListener listener) {
            this.listener = listener;
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_search, parent, false));
        }

        public void bindHolder(Holder holder, int position) {
            RecentSearchItem item = items.get(position);
            holder.recentTextView.setText(item.getText());
        }

        /**
         * Same replacement rules as the quick adapter: held by reference, full redraw, and null
         * counts as empty.
         */
        public void setItems(List<RecentSearchItem> newItems) {
            items = newItems;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Caps the rows at 4: with 6 stored keywords, only the first 4, the newest, are shown,
            // and the rest stay in history.
            return items == null ? 0 : Math.min(items.size(), 4);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.recentTextView)
            TextView recentTextView;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Drops taps that have no adapter position, such as during removal animations.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onClick(items.get(getAdapterPosition()));
            }
        }
    }
}
