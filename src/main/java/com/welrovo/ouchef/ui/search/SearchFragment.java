/*
 * Search screen that shows users and dishes matching a keyword in two half-width grids. The
 * keyword box and cancel button sit in the host activity's layout. Each text change asks the
 * presenter to search, and the presenter reports back through showSearchResults or onError2. While
 * no results are shown, the scroll area is hidden and a message text takes its place;
 * search(String) sets that state and showResults reverses it. The "more" buttons open full result
 * screens: users directly, dishes after an optional location lookup that goes to the presenter as
 * a SearchDishRequest.
 */
package com.welrovo.ouchef.ui.search;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishSummary;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.model.SearchResult;
import com.welrovo.ouchef.model.UserSummary;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.search.results.DishResultActivity;
import com.welrovo.ouchef.ui.search.user.UserResultActivity;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchFragment extends BaseFragment implements SearchContract.SearchContractView {

    private static final String TAG = "SearchFragment";

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.emptyTextView)
    TextView emptyText;

    @BindView(R.id.userRecyclerView)
    RecyclerView userList;

    @BindView(R.id.dishRecyclerView)
    RecyclerView dishList;

    @BindView(R.id.userLayout)
    LinearLayout userLayout;

    @BindView(R.id.dishLayout)
    LinearLayout dishLayout;

    /**
     * Set by the SearchPresenter constructor through setPresenter. onResume, onDestroyView and the
     * input listeners call it without a null check.
     */
    private SearchContract.SearchContractPresenter presenter;
    /**
     * Looked up in the host activity's layout in onViewCreated, not bound by ButterKnife.
     */
    private EditText keywordEdit;

    private UserAdapter userAdapter;
    private DishAdapter dishAdapter;

    /**
     * Holds the ButterKnife binding made in onViewCreated; it is released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Shared by both adapters. A dish tap opens that dish's page by dish id, and a user tap opens
     * the profile by user id.
     */
    private ResultClickListener itemClickListener = new ResultClickListener() {

        @Override
        public void onDishClick(final DishSummary dishSummary) {
            DishPageActivity.start(getActivity(), dishSummary.getDishId());
        }

        @Override
        public void onUserClick(final UserSummary userSummary) {
            ProfileActivity.start(getActivity(), 3, userSummary.getUserId());
        }
    };

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.search_frag, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed while the bound views still exist. The bindings are
        // dropped last, after the base class has handled the view teardown.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The presenter starts its automatic search only on the first call,
        // so coming back to the screen does not query again.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Binding has to come first, because both setup methods below use the bound RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        setupUserList();
        setupDishList();
        keywordEdit = getActivity().findViewById(R.id.searchEdt);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the keyboard's search key takes this path. Returning false lets the editor
                // go on with its default handling of the action. The TextWatcher below has usually
                // searched the same text already, and the presenter drops that earlier request in
                // favour of this one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = v.getText().toString();
                    presenter.search(query);
                    AppUtils.hideKeyboard(getActivity());
                }
                return false;
            }
        });
        // The stored keyword is written before the TextWatcher is attached, so restoring it does
        // not start a search of its own. The cursor is then put at the end of the restored text.
        keywordEdit.setText(presenter.getKeyword());
        keywordEdit.setSelection(presenter.getKeyword().length());
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs on every edit, including the clearing done by the cancel button, so each
                // change starts a new search.
                presenter.search(s.toString());
            }
        });
        // Hides the keyboard after a 200 ms delay, posted to run later on the UI thread through
        // the edit box.
        keywordEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideKeyboard(getActivity());
            }
        }, 200);

        TextView cancelAction = getActivity().findViewById(R.id.cancelAction);
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With an empty box, cancel closes the host activity. Otherwise it clears the
                // text, which fires the watcher and so starts an empty-keyword search, and then
                // reopens the keyboard on the box.
                if (keywordEdit.getText().toString().length() == 0) {
                    getActivity().finish();
                } else {
                    keywordEdit.setText("");
                    AppUtils.showKeyboard(keywordEdit);
                }
            }
        });

        AppUtils.setupHideKeyboard(getActivity(), view);
        // Starts with results hidden behind a blank message until the presenter delivers the first
        // result.
        search("");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Switches to the message state: it hides the results scroll area and shows the given text,
     * which may be empty. No request is made here.
     */
    private void search(String message) {
        nestedScrollView.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    private void setupUserList() {
        // Each cell is half the screen width, so 1080 px gives 540 px. Its image height comes from
        // computeAspectRatio of that width, and the one params object is applied to every row the
        // adapter creates.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity(), 0);
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = (int) computeAspectRatio(itemParams.width);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        userAdapter = new UserAdapter(itemParams, height);
        userAdapter.setClickListener(itemClickListener);
        userList.setLayoutManager(manager);
        userList.setAdapter(userAdapter);
        // Auto-measure is on and nested scrolling is off, so the grid wraps its content and
        // scrolls with the outer NestedScrollView instead of on its own.
        userList.setNestedScrollingEnabled(false);
    }

    private void setupDishList() {
        // Same sizing as setupUserList, so dish cells match user cells in width and image height.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity(), 0);
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = (int) computeAspectRatio(itemParams.width);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        dishAdapter = new DishAdapter(itemParams, height);
        dishAdapter.setClickListener(itemClickListener);
        dishList.setLayoutManager(manager);
        dishList.setAdapter(dishAdapter);
        dishList.setNestedScrollingEnabled(false);
    }

    /**
     * Reverse of search(String): shows the result area and hides the message.
     */
    private void showResults() {
        nestedScrollView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showDishResults() {
        // Called by the presenter after it has stored the dish query, to open the dish result
        // screen.
        DishResultActivity.start(getActivity(), 1);
    }

    @Override
    public void showSearchResults(final SearchResult searchResult) {
        // Both adapters get the new lists first. The message state is used only when both lists
        // are empty. Each section layout is hidden on its own when its list is empty, so 0 users
        // and 3 dishes shows only the dish section.
        try {
            userAdapter.setUsers(searchResult.getUserResultList());
            dishAdapter.setDishes(searchResult.getDishResultList());

            if (searchResult.getUserResultList().size() == 0 && searchResult.getDishResultList().size() == 0) {
                search(getString(R.string.msg_search_result_empty));
            } else {
                showResults();
            }
            if (searchResult.getUserResultList().size() > 0) {
                userLayout.setVisibility(View.VISIBLE);
            } else {
                userLayout.setVisibility(View.GONE);
            }
            if (searchResult.getDishResultList().size() > 0) {
                dishLayout.setVisibility(View.VISIBLE);
            } else {
                dishLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // An exception while applying a result is printed and not rethrown, so the screen
            // keeps whatever state it had reached.
            ex.printStackTrace();
        }
    }

    @Override
    public void setPresenter(final SearchContract.SearchContractPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException at once on a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(final Throwable throwable, final int errorCode) {
        // After the shared handler has dealt with the error, the results are hidden behind a blank
        // message.
        ApiErrorHandler.handleError(throwable, getContext());
        search("");
    }

    /**
     * When requestLastLocation takes the listeners, the request is built later in one of them:
     * with coordinates on success through handleLocation, or keyword only on failure. In every
     * branch the keyword is read from the edit box at that moment.
     */
    @OnClick(R.id.moreDishButton)
    public void onClickMoreDish() {
        // Without a location request the search runs on the keyword alone
        if (!requestLastLocation(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(final Location location) {
                handleLocation(location);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(final Exception e) {
                Logger.t(TAG).d("search keyword, location onFailure", new Object[0]);
                SearchDishRequest request = new SearchDishRequest();
                request.setSearchKeyword(keywordEdit.getText().toString());
                presenter.loadMoreDishes(request);
            }
        })) {
            SearchDishRequest request = new SearchDishRequest();
            request.setSearchKeyword(keywordEdit.getText().toString());
            presenter.loadMoreDishes(request);
        }
    }
    /**
     * A null location leaves latitude and longitude unset, so the request carries only the
     * keyword.
     */
    private void handleLocation(Location location) {
        SearchDishRequest request = new SearchDishRequest();
        request.setSearchKeyword(keywordEdit.getText().toString());
        if (location != null) {
            request.setSearchLatitude(location.getLatitude());
            request.setSearchLongitude(location.getLongitude());
        }
        presenter.loadMoreDishes(request);
    }

    @OnClick(R.id.moreUserButton)
    public void onClickMoreUser() {
        // Passes the current box text, not the presenter's stored keyword, to the user result
        // screen.
        UserResultActivity.start(getActivity(), 0, keywordEdit.getText().toString());
    }

    /**
     * Used by the row holders of both adapters to report which summary was tapped.
     */
    public interface ResultClickListener {

        void onDishClick(DishSummary dishSummary);

        void onUserClick(UserSummary userSummary);
    }

    /**
     * Grid adapter for user results. A null entry in the list becomes a loading row with view type
     * 1, and any other entry becomes a user card with view type 0. setUsers replaces the whole
     * list.
     */
    public class UserAdapter extends LoadingItemAdapter {

        /**
         * setUsers replaces this by reference. A null list counts as empty in getItemCount.
         */
        private List<UserSummary> users = new ArrayList<>();
        private ResultClickListener clickListener;
        private LinearLayout.LayoutParams itemParams;
        private int imageHeight;

        public UserAdapter(LinearLayout.LayoutParams params, int imageHeight) {
            this.itemParams = params;
            this.imageHeight = imageHeight;
        }

        public void setClickListener(ResultClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setUsers(List<UserSummary> users) {
            this.users = users;
            // Full refresh: every row is rebound, because no difference between the lists is
            // worked out.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.users == null ? 0 : this.users.size();
        }

        @Override
        public int getItemViewType(int position) {
            UserSummary user = this.users.get(position);
            // A null entry stands for the loading row
            return user == null ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Loading rows only need their spinner set to indeterminate; no data is bound to them.
            if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                return;
            }
            final UserSummary user = this.users.get(i);
            Holder holder = (Holder) viewHolder;
            int width = itemParams.width;
            int imageHeight = this.imageHeight;
            // The minimum height keeps the image cell at the computed size before a picture loads
            // or when there is none.
            holder.dishImgView.setMinimumHeight(imageHeight);
            // A non-empty picture path is appended to the image base URL, and the same full URL
            // also goes in as the last argument. An empty path shows the account drawable instead.
            if (user.getPicture().length() > 0) {
                loadImageWithSignature(holder.dishImgView, AppConfig.getImageBaseUrl() + user.getPicture(),
                        R.drawable.navigation_account, AppConfig.getImageBaseUrl() + user.getPicture());
            } else {
                loadImageWithPlaceholder(holder.dishImgView, "", R.drawable.navigation_account);
            }
            // The user rows reuse the dish ids. The first text shows the user's profile text, and
            // the second shows the name formatted with Locale.US as "first last".
            holder.dishNameTextView.setText(user.getProfile());
            holder.chefNameTextView.setText(String.format(Locale.US, "%s %s", user.getFirstName(), user.getLastName()));

            // Indicator mode makes the bar display-only, so touches on it are not taken as rating
            // input.
            holder.ratingBar.setIsIndicator(true);
            holder.ratingBar.setRating(user.getRating());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is the loading row that getItemViewType returns for null entries.
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            }
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user_result, parent, false));
        }

        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.dishImgView)
            ImageView dishImgView;

            @BindView(R.id.dishNameTextView)
            TextView dishNameTextView;

            @BindView(R.id.chefNameTextView)
            TextView chefNameTextView;

            @BindView(R.id.ratingBar)
            RatingBar ratingBar;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Every row shares the adapter's single LayoutParams, which fixes its width to
                // half the screen.
                itemView.setLayoutParams(itemParams);
                itemView.setOnClickListener(v -> {
                    onItemClick(v);
                });
            }

            private void onItemClick(View view) {
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // before layout catches up. Ignoring the tap then avoids a list lookup with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                clickListener.onUserClick(users.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Same structure as UserAdapter, but for dish summaries. It adds a price field and requests
     * images at the cell's exact width and height.
     */
    public class DishAdapter extends LoadingItemAdapter {

        /**
         * setDishes replaces this by reference. A null list counts as empty in getItemCount.
         */
        private List<DishSummary> dishes = new ArrayList<>();
        private ResultClickListener clickListener;
        private LinearLayout.LayoutParams itemParams;
        private int imageHeight;

        public DishAdapter(LinearLayout.LayoutParams params, int imageHeight) {
            this.itemParams = params;
            this.imageHeight = imageHeight;
        }

        public void setClickListener(ResultClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setDishes(List<DishSummary> dishes) {
            this.dishes = dishes;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.dishes == null ? 0 : this.dishes.size();
        }

        @Override
        public int getItemViewType(int position) {
            DishSummary dish = this.dishes.get(position);
            // A null entry stands for the loading row
            return dish == null ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Loading rows only get an indeterminate spinner.
            if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                return;
            }
            final DishSummary dishSummary = this.dishes.get(i);
            Holder holder = (Holder) viewHolder;
            int width = itemParams.width;
            int imageHeight = this.imageHeight;
            holder.dishImgView.setMinimumHeight(imageHeight);
            // A titled picture is loaded at cell width by image height, so with 1080 px screens
            // that is 540 px by the computed height. With no picture, the loading icon resource is
            // shown instead.
            if (dishSummary.getTitlePicture().length() > 0) {
                loadImageSized(holder.dishImgView, AppConfig.getImageBaseUrl() + dishSummary.getTitlePicture(),
                                              R.drawable.icon_loading, width, imageHeight);
            } else {
                loadResImage(holder.dishImgView, R.drawable.icon_loading);
            }
            holder.dishNameTextView.setText(dishSummary.getTitle());
            holder.chefNameTextView.setText(String.format(Locale.US, "%s %s", dishSummary.getChefFirstName(), dishSummary.getChefLastName()));
            // The price is shown as "$" followed by String.valueOf of the value, with no currency
            // formatting or rounding.
            holder.priceTextView.setText("$" + String.valueOf(dishSummary.getPrice()));
            // Display-only rating bar, the same as in user rows.
            holder.ratingBar.setIsIndicator(true);
            holder.ratingBar.setRating(dishSummary.getDishRating());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            }
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_dish_result, parent, false));
        }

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
                // The shared LayoutParams give every dish row the same half-screen width.
                itemView.setLayoutParams(itemParams);
                itemView.setOnClickListener(v -> {
                    onItemClick(v);
                });
            }

            private void onItemClick(View view) {
                // Taps that arrive while the row has no adapter position are ignored, so the dish
                // list is never indexed with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                clickListener.onDishClick(dishes.get(getAdapterPosition()));
            }
        }
    }

}
