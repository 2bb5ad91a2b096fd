/*
 * Shows dish search results in a two-column grid with paging, a search box, a filter button and
 * sort tabs. The query text and sort choices live in the shared SearchFilters singleton. Typing
 * calls presenter.search, and picking or re-picking a sort tab updates SearchFilters and calls
 * presenter.reload. The presenter answers through showFirstPage and showNextPage, and pages are
 * treated as holding ten dishes, so a short page ends paging. Near the end of the list the
 * load-more listener appends a null placeholder row, which showNextPage removes before adding the
 * new dishes.
 */
package com.welrovo.ouchef.ui.search.results;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishSearchResult;
import com.welrovo.ouchef.model.DishSummary;
import com.welrovo.ouchef.model.SearchSortItem;
import com.welrovo.ouchef.model.SortOrder;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.search.filter.FilterActivity;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;
import com.welrovo.ouchef.ui.views.recyclerview.OnLoadMoreListener;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.welrovo.ouchef.utils.SearchFilters;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DishResultFragment extends BaseFragment implements DishResultContract.DishResultView {

    /**
     * Each row holds a sort key, a tab label string and a drawable; tab positions index these
     * rows, so the tabs must be added in row order.
     */
    private static final int[][] sortOptions = new int[][]{
            new int[]{SearchSortItem.Distance.getValue(), R.string.tab_distance, R.drawable.selection_pickup},
            new int[]{SearchSortItem.Price.getValue(), R.string.tab_price, R.drawable.selection_price},
            new int[]{SearchSortItem.DishRating.getValue(), R.string.tab_rating, R.drawable.selection_rating}
    };
    /**
     * Found in the activity layout rather than bound by ButterKnife.
     */
    EditText searchEdit;
    @BindView(R.id.sortTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.productList)
    MyRecyclerView recyclerView;
    private DishResultContract.DishResultPresenter presenter;
    private ResultsAdapter adapter;
    private Unbinder unbinder;
    /**
     * Opens the dish page for a tapped result by its dish id.
     */
    private DishClickListener dishClickListener = new DishClickListener() {
        @Override
        public void onDishClick(DishSummary dish) {
            DishPageActivity.start(getActivity(), dish.getDishId());
        }
    };

    /**
     * Replaces only the right-hand compound drawable, which switches a tab's arrow icon.
     */
    private TextView setDrawableRight(TextView tab, int resId) {
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return tab;
    }

    /**
     * Builds a single-line, centered tab label with an icon on its right; the sort loop starts
     * every tab with the unselected up arrow.
     */
    private TextView createTabView(String text, int imageResId) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageResId, 0);
        return view;
    }

    public static DishResultFragment newInstance() {
        return new DishResultFragment();
    }

    @Override
    public void showFirstPage(DishSearchResult dishSearchList) {
        // The first page replaces whatever list the adapter held, including any loading row.
        adapter.setDishes(dishSearchList.getDishResultList());

        // Fewer than ten dishes means there is no further page; for example, 7 results turn paging
        // off, while 10 keep it on.
        recyclerView.setHasMore(dishSearchList.getDishResultList().size() < 10 ? false : true);
    }

    @Override
    public void setPresenter(DishResultContract.DishResultPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int code) {
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public void showNextPage(DishSearchResult dishSearchList) {
        // The placeholder added by onLoadMore is still the last row, so it must come off before
        // the new dishes are appended.
        adapter.removeLoadingItem();
        adapter.appendDishes(dishSearchList.getDishResultList());

        // A full page of exactly ten clears the loading flag so the next scroll can ask for more;
        // anything shorter, such as 4 dishes, ends paging.
        if (dishSearchList.getDishResultList().size() == 10)
            recyclerView.setLoading(false);
        else
            recyclerView.setHasMore(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dish_result_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, and the view bindings are cleared only after the superclass
        // has torn down the view.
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

        // Each grid cell is half the screen wide, for example 540 px on a 1080 px screen, and the
        // image height is derived from that width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity(), 0) / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        int itemImageHeight = (int) computeAspectRatio(params.width);

        adapter = new ResultsAdapter(params, itemImageHeight);
        adapter.setOnDishClickListener(dishClickListener);

        // Two columns laid out vertically, matching the half-width cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Appends the placeholder row so a spinner shows while the next page loads.
                    adapter.addLoadingItem();

                    presenter.loadNextPage();
                } catch (Exception ex) {
                }
            }
        });

        // Search for dishes
        searchEdit = getActivity().findViewById(R.id.searchEdt);
        // The box is filled before the text watcher is added, so restoring the saved keyword does
        // not start a new search.
        searchEdit.setText(SearchFilters.getInstance().buildQuery().getSearchKeyword());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; searching already happens on each text
                // change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(getActivity());
                }

                // Returning false lets the editor continue its default action handling.
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each typed character, triggers a search with the full
                // current text.
                presenter.search(s.toString());
            }
        });

        ((ImageView) getActivity().findViewById(R.id.filterAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen for a result with request code 1.
                FilterActivity.start(getActivity(), 1);
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // Sort results
        for (int[] row : sortOptions) {
            TabLayout.Tab tab = tabLayout.newTab()
                    .setCustomView(createTabView(getString(row[1]), R.drawable.icon_arrow_up_16_n));
            // The tab whose key equals the current sort is added as selected; the listener is
            // attached only after all tabs exist, so this first selection does not trigger a
            // reload.
            tabLayout.addTab(tab, SearchFilters.getInstance().getSortBy() == row[0]);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Marks the newly selected tab with the selected up arrow.
                TextView view = (TextView) tab.getCustomView();
                setDrawableRight(view, R.drawable.icon_arrow_up_16_s);

                tab.setCustomView(view);

                // Tab position maps straight to a sortOptions row, so position 1 selects the price
                // sort.
                int[] row = sortOptions[tab.getPosition()];
                SearchFilters.getInstance().setSortBy(row[0]);
                presenter.reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Puts the unselected arrow back on the tab that lost selection.
                TextView view = (TextView) tab.getCustomView();
                setDrawableRight(view, R.drawable.icon_arrow_up_16_n);
                tab.setCustomView(view);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the active tab again flips the stored direction: ascending becomes
                // descending and anything else becomes ascending, then the results reload.
                int currentSort = SearchFilters.getInstance().getSortDirection();
                TextView view = (TextView) tab.getCustomView();
                if (currentSort == SortOrder.Ascending.getValue()) {
                    setDrawableRight(view, R.drawable.icon_arrow_up_16_s);
                    SearchFilters.getInstance().setSortDirection(SortOrder.Descending.getValue());
                } else {
                    setDrawableRight(view, R.drawable.icon_arrow_down_16_s);
                    SearchFilters.getInstance().setSortDirection(SortOrder.Ascending.getValue());
                }

                tab.setCustomView(view);
                presenter.reload();
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Callback for taps on a dish cell.
     */
    public interface DishClickListener {
        void onDishClick(DishSummary dish);
    }

    /**
     * Holds the dishes plus null entries that stand for the loading row; the cell size and image
     * height are fixed at construction from the fragment's layout math.
     */
    public class ResultsAdapter extends LoadingItemAdapter {
        private List<DishSummary> dishes = new ArrayList<>();

        private LinearLayout.LayoutParams itemLayoutParams;
        private int imageHeight;
        private DishClickListener listener;

        public ResultsAdapter(LinearLayout.LayoutParams layoutParams, int itemImageHeight) {
            itemLayoutParams = layoutParams;
            imageHeight = itemImageHeight;
        }

        public void addLoadingItem() {
            // Adds a null entry at the end as the loading row and reports only that one insertion.
            dishes.add(null);
            notifyItemInserted(dishes.size() - 1);
        }

        public void setOnDishClickListener(DishClickListener l) {
            listener = l;
        }

        public void setDishes(List<DishSummary> list) {
            // The adapter now works on the given list itself, so later appends and placeholder
            // rows go into that list.
            dishes = list;
            notifyDataSetChanged();
        }

        public void removeLoadingItem() {
            // Assumes the last entry is the loading row; with 11 entries it removes index 10 and
            // reports a removal at position 10, the new size.
            dishes.remove(dishes.size() - 1);
            notifyItemRemoved(dishes.size());
        }

        public void appendDishes(List<DishSummary> list) {
            // Insertion starts at the old count; with 10 dishes and 10 new ones, positions 10 to
            // 19 are reported.
            int start = getItemCount();
            dishes.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return dishes == null ? 0 : dishes.size();
        }

        @Override
        public int getItemViewType(int position) {
            DishSummary dish = dishes.get(position);

            // 1 marks the loading row, 0 a dish
            if (dish == null) return 1;
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Loading rows only need their indeterminate spinner started; they have no dish to
            // bind.
            if (viewHolder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) viewHolder).progressBar.setIndeterminate(true);
                return;
            }

            DishSummary dish = dishes.get(position);
            Holder h = (Holder) viewHolder;

            int width = itemLayoutParams.width;
            int height = imageHeight;

            // Sets the cell's minimum height to the computed image height, so cells keep a steady
            // size whether or not a picture loads.
            h.dishImgView.setMinimumHeight(height);
            // An empty picture path shows the local loading icon; otherwise the path is appended
            // to the image base URL and loaded at cell size.
            if (dish.getTitlePicture().length() > 0) {
                loadImageSized(h.dishImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading, width, height);
            } else {
                loadResImage(h.dishImgView, R.drawable.icon_loading);
            }

            h.dishNameTextView.setText(dish.getTitle());
            h.chefNameTextView.setText(String.format(Locale.US, "%s %s", dish.getChefFirstName(), dish.getChefLastName()));
            // The price gets a dollar sign and is printed as String.valueOf gives it, without
            // fixed decimals.
            h.priceTextView.setText("$" + String.valueOf(dish.getPrice()));
            // The rating bar only displays the dish rating; the user cannot change it.
            h.ratingBar.setIsIndicator(true);
            h.ratingBar.setRating(dish.getDishRating());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 from getItemViewType gets the loading holder.
            if (viewType == 1) return createLoadingViewHolder(parent);

            return new Holder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_search_dish_result, parent, false));
        }

        /**
         * ButterKnife fills these views through the matching Holder_ViewBinding class.
         */
        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.dishImgView)
            ImageView dishImgView;
            @BindView(R.id.dishNameTextView)
            TextView dishNameTextView;
            @BindView(R.id.chefNameTextView)
            TextView chefNameTextView;
            @BindView(R.id.priceTextView)
            TextView priceTextView;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;

            public Holder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                // Every cell shares the one LayoutParams object, which is half the screen wide.
                itemView.setLayoutParams(itemLayoutParams);
                itemView.setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View view) {
                // A cell that is being removed or is not yet laid out has no position, so the tap
                // is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onDishClick(dishes.get(getAdapterPosition()));
            }
        }
    }
}
