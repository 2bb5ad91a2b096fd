/*
 * Home screen that shows four horizontally scrolling rows of dishes and chefs, filled by a
 * presenter through the HomeContract.View2 callbacks. onViewCreated binds the views, builds each
 * row's adapter and load-more listener, then creates a HomePresenter. The presenter field is
 * assigned only through setPresenter, and onResume, onDestroyView and the load-more listeners all
 * call it. Loading starts from showLoadingState or a pull to refresh: the device location, or a
 * (0, 0) fallback, becomes a NearbySearchRequest for presenter.loadProducts. Each row pages the
 * same way: it shows a loading row, asks the presenter for more, then a show method removes that
 * row and uses the result size to decide whether paging continues.
 */
package com.welrovo.ouchef.ui.home;

import android.Manifest;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.bumptech.glide.util.Preconditions;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishModel;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.ui.home.notification.NotificationActivity;
import com.welrovo.ouchef.ui.search.dish.SearchDishActivity;
import com.welrovo.ouchef.ui.views.decoration.SpaceItemDecoration;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;
import com.welrovo.ouchef.ui.views.recyclerview.OnLoadMoreListener;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.ScreenUtils;

import q.rorbin.badgeview.QBadgeView;

import java.util.List;

/**
 * HomeFragment represents UI screen that displays Home layout
 */

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener , HomeContract.View2 {

    private static final String TAG2 = "HomeFragment";
    /**
     * Set only in setPresenter and cleared in onDestroyView; every call between those points
     * assumes it is non-null.
     */
    private HomeContract.Presenter presenter;

    private Unbinder unbinder;

    /**
     * Never reassigned here; it enables the pull-to-refresh gesture in onViewCreated and controls
     * whether refreshLocation shows the spinner.
     */
    private boolean refreshEnabled = true;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.favoriteList)
    MyRecyclerView favoriteList;

    @BindView(R.id.nearbyList)
    MyRecyclerView nearbyList;

    @BindView(R.id.chefList)
    MyRecyclerView chefList;

    @BindView(R.id.dishList)
    MyRecyclerView dishList;

    @BindView(R.id.searchEdt)
    EditText editText;
    @BindView(R.id.notificationAction)
    View notificationAction;

    /**
     * Created on the first showCartCount call and reused afterwards, so only one badge is ever
     * bound to notificationAction.
     */
    private q.rorbin.badgeview.Badge notificationBadge;

    private FavoriteAdapter favoriteAdapter;
    private NearbyAdapter nearbyAdapter;
    private ChefAdapter chefAdapter;
    private DishAdapter dishAdapter;

    /**
     * Gap between row items in pixels, set in onViewCreated before any row is built, because
     * setupNearbyList uses it to size items.
     */
    private int itemSpacing;
    /**
     * Holds the dialog built by showFriendRequestDialog so its confirm handler can dismiss it.
     */
    private Chooser friendDialog;

    /**
     * Converts a location result into a nearby search. A null location falls back to latitude and
     * longitude 0, the same position used when the lookup fails or cannot start.
     */
    private void loadByLocation(Location location) {
        NearbySearchRequest filters = new NearbySearchRequest();
        filters.setLatitude(location != null ? location.getLatitude() : 0);
        filters.setLongitude(location != null ? location.getLongitude() : 0);
        presenter.loadProducts(filters);
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of its two buttons. Only the
     * confirm button has a handler here: it sends the request through presenter.toggleFavorite and
     * closes the dialog.
     */
    private void showFriendRequestDialog(ChefListModel.ChefSummary chefSummary) {
        // The message template receives the chef's first name, then the last name, in that order.
        friendDialog = new Chooser.ChooserBuilder(getContext())
                .setTitle(R.string.dialog_title_friend_request)
                .setContent(String.format(getString(R.string.msg_add_friend_request), chefSummary.getFirstName(), chefSummary.getLastName()))
                .setCancelable(false)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.toggleFavorite(chefSummary);
                        friendDialog.dismiss();
                    }
                }).createAndShow();
    }

    /**
     * Logs the permission answer together with the SDK level, then always runs a refresh, so the
     * rows load even when permission is denied. requestLocation runs only when permission was
     * granted.
     */
    private void onLocationPermissionResult(Boolean granted) throws Exception {
        AnalyticsLogger.logLocation(String.valueOf(Build.VERSION.SDK_INT), granted);
        if(granted) {
            refreshLocation();
            requestLocation();
        } else {
            refreshLocation();
        }
    }

    /**
     * On a failed lookup the error is printed and products still load at (0, 0), so a refresh
     * still asks the presenter for data.
     */
    private void onLocationError(Exception e) {
        e.printStackTrace();
        NearbySearchRequest filters = new NearbySearchRequest();
        filters.setLatitude(0);
        filters.setLongitude(0);
        presenter.loadProducts(filters);
    }

    /**
     * Callbacks from chef rows: two of them open a profile and one asks to send a friend request.
     */
    interface FriendActionListener {
        void onProfileClick(ChefListModel.ChefSummary chefSummary);
        void onAddFriendClick(ChefListModel.ChefSummary chefSummary);
        void onChefProfileClick(ChefListModel.ChefSummary chefSummary);
    }

    /**
     * A single instance is shared with ChefAdapter. onProfileClick and onChefProfileClick behave
     * the same way and both open ProfileActivity with the chef's id.
     */
    FriendActionListener friendListener = new FriendActionListener() {
        @Override
        public void onProfileClick(ChefListModel.ChefSummary chefSummary) {
            ProfileActivity.start(getActivity(), 3, chefSummary.getId());
        }
        @Override
        public void onAddFriendClick(ChefListModel.ChefSummary chefSummary) {
            showFriendRequestDialog(chefSummary);
        }
        @Override
        public void onChefProfileClick(ChefListModel.ChefSummary chefSummary) {
            ProfileActivity.start(getActivity(), 3, chefSummary.getId());
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_frag, container, false);
    }

    /**
     * Subscribes on every resume and is matched by the unsubscribe in onDestroyView, so
     * setPresenter must already have run by this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    /**
     * Shows the spinner, then asks for the last known location; its result goes to loadByLocation
     * or onLocationError. When the lookup cannot start at all, the fallback below loads products
     * straight away, so a refresh asks for data even without a lookup.
     */
    private void refreshLocation() {
        if(refreshEnabled) {
            swipeRefreshLayout.setRefreshing(true);
        }
        boolean isLocationStarted = requestLastLocation(location -> loadByLocation(location), error -> onLocationError(error));
        // Location lookup could not start: load with a (0, 0) position
        if(!isLocationStarted) {
            NearbySearchRequest filters = new NearbySearchRequest();
            filters.setLatitude(0);
            filters.setLongitude(0);
            presenter.loadProducts(filters);
        }
    }

    /**
     * At Build.VERSION_CODES.M and above, without location permission, the runtime permission is
     * requested first and the answer goes to onLocationPermissionResult. On older releases, or
     * when permission is already held, refresh and location updates start directly.
     */
    @Override
    public void showLoadingState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission()) {
            // RxPermissions emits one Boolean for both permissions, and it is true only when both
            // are granted. The cast to the RxJava Consumer lets the lambda call
            // onLocationPermissionResult, which is declared to throw Exception.
            new com.tbruyelle.rxpermissions2.RxPermissions(HomeFragment.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe((io.reactivex.functions.Consumer<Boolean>) granted -> onLocationPermissionResult(granted));
        } else {
            refreshLocation();
            requestLocation();
        }
    }

    /**
     * Builds the favorites row. Every item gets the same fixed size, a tap opens either the editor
     * or the dish page, and reaching the end asks presenter.loadNextPage for more; showNextPage is
     * the View method that appends to this row.
     */
    private void setupFavoriteList() {
        // Item width comes from ScreenUtils.getScreenWidth with 15, and the height is
        // computeAspectRatio of that same width.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity(), 15), (int) (computeAspectRatio(ScreenUtils.getScreenWidth(getActivity(), 15))));
        favoriteAdapter = new FavoriteAdapter(this, itemParams);
        favoriteAdapter.setClickListener(new FavoriteAdapter.FavoriteClickListener() {
            @Override
            public void onFavoriteSelected(DishModel favoriteModel) {
                if(favoriteModel != null) {
                    // The userId > 0 check stops a non-positive id from matching. Example: with id
                    // 42, a dish owned by 42 opens in the editor, while an id of 0 never opens the
                    // editor, even for a dish whose user id is 0.
                    int userId = Preferences.getInstance().getLoginResult().getAuthUserId();
                    // The user's own dish opens in the editor
                    if(userId > 0 && userId == favoriteModel.getUserId()) {
                        AddEditDishActivity.start(getActivity(), 5, favoriteModel.getId());
                    } else {
                        DishPageActivity.start(getActivity(), favoriteModel.getId());
                    }
                }
            }
        });
        // The loading row added here is removed by showNextPage on success, or by onError2 with
        // tag 1 on failure.
        favoriteList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    favoriteAdapter.showLoadingItem();
                    presenter.loadNextPage();
                } catch (Exception e) {

                }
            }
        });
        // All four rows scroll horizontally and use the same spacing decoration, built from
        // itemSpacing.
        favoriteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        favoriteList.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        favoriteList.setAdapter(favoriteAdapter);
    }

    /**
     * Two nearby items fit side by side. The item width is the width from
     * ScreenUtils.getScreenWidth(getActivity(), 15) minus one gap, halved; for example 1000 px and
     * a 48 px gap give (1000 - 48) / 2 = 476 px. The image height is computeAspectRatio of that
     * width, and it goes to the adapter instead of the item params.
     */
    private void setupNearbyList() {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(getActivity(), 15) - itemSpacing) / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        nearbyAdapter = new NearbyAdapter(this, itemParams, (int) (computeAspectRatio(itemParams.width)));
        nearbyAdapter.setItemClickListener(new NearbyAdapter.NearbyClickListener() {
            @Override
            public void onDishClick(DishModel dishModel) {
                if(dishModel != null) {
                    int userId = Preferences.getInstance().getLoginResult().getAuthUserId();
                    if(userId > 0 && userId == dishModel.getUserId()) {
                        AddEditDishActivity.start(getActivity(), 5, dishModel.getId());
                    } else {
                        DishPageActivity.start(getActivity(), dishModel.getId());
                    }
                }
            }
        });
        // This row pages differently from the others. Each load-more runs a fresh location lookup
        // and calls presenter.loadFilteredProducts instead of loadProducts, and
        // showFilteredProducts is the View method that appends to this row.
        nearbyList.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Uses the same (0, 0) fallback for a null location as loadByLocation, but sends the
            // filtered query.
            private void loadFilteredByLocation(Location location) {
                try {
                    NearbySearchRequest filters = new NearbySearchRequest();
                    filters.setLatitude(location != null ? location.getLatitude() : 0);
                    filters.setLongitude(location != null ? location.getLongitude() : 0);
                    presenter.loadFilteredProducts(filters);
                } catch (Exception e) {

                }
            }
            // Even when the lookup fails, the next filtered page is requested at (0, 0).
            private void onFilteredLocationError(Exception e) {
                try {
                    e.printStackTrace();
                    NearbySearchRequest filters = new NearbySearchRequest();
                    filters.setLatitude(0);
                    filters.setLongitude(0);
                    presenter.loadFilteredProducts(filters);
                } catch (Exception ex) {

                }
            }
            @Override
            public void onLoadMore() {
                try {
                    nearbyAdapter.showLoadingItem();
                    boolean isLocationStarted = requestLastLocation(location -> loadFilteredByLocation(location), error -> onFilteredLocationError(error));
                    if(!isLocationStarted) {
                        NearbySearchRequest filters = new NearbySearchRequest();
                        filters.setLatitude(0);
                        filters.setLongitude(0);
                        presenter.loadFilteredProducts(filters);
                    }
                } catch (Exception e) {

                }
            }
        });
        nearbyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        nearbyList.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        nearbyList.setAdapter(nearbyAdapter);
    }
    /**
     * Chef row: taps go to friendListener, and load-more calls presenter.loadFavoriteRestaurants.
     * showFavoriteRestaurants appends a page to this row and onError2 tag 3 ends its paging.
     */
    private void setupChefList() {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity(), 15), LinearLayout.LayoutParams.WRAP_CONTENT);
        chefAdapter = new ChefAdapter(this, itemParams);
        chefAdapter.setClickListener(friendListener);
        chefList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    chefAdapter.showLoadingItem();
                    presenter.loadFavoriteRestaurants();
                } catch (Exception e) {

                }
            }
        });
        chefList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        chefList.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        chefList.setAdapter(chefAdapter);
    }
    /**
     * Dish row: taps follow the same ownership rule as the favorites row, and load-more calls
     * presenter.loadOrders. showOrders replaces the row, showFavoriteProducts appends to it and
     * onError2 tag 4 ends its paging.
     */
    private void setupDishList() {
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity(), 15), LinearLayout.LayoutParams.WRAP_CONTENT);
        dishAdapter = new DishAdapter(this, itemParams);
        dishAdapter.setClickListener(new DishAdapter.DishClickListener() {
            @Override
            public void onDishSelected(DishModel dishModel) {
                if(dishModel != null) {
                    int userId = Preferences.getInstance().getLoginResult().getAuthUserId();
                    if(userId > 0 && userId == dishModel.getUserId()) {
                        AddEditDishActivity.start(getActivity(), 5, dishModel.getId());
                    } else {
                        DishPageActivity.start(getActivity(), dishModel.getId());
                    }
                }
            }
        });
        dishList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    dishAdapter.showLoadingItem();
                    presenter.loadOrders();
                } catch (Exception e) {

                }
            }
        });
        dishList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dishList.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        dishList.setAdapter(dishAdapter);
    }

    /**
     * The order of steps matters. Views must be bound before anything touches them, itemSpacing
     * must be set before setupNearbyList sizes its items, and all four adapters exist before the
     * presenter is created, so any early callback to a show method finds them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        itemSpacing = (int) (ScreenUtils.dpToPx(16.0F, getActivity()));
        swipeRefreshLayout.setEnabled(refreshEnabled);
        swipeRefreshLayout.setOnRefreshListener(this);
        setupFavoriteList();
        setupNearbyList();
        setupChefList();
        setupDishList();
        // The new instance is not stored here; presenter is assigned only through setPresenter.
        new HomePresenter(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * General failure: closes any waiting dialog and lets ApiErrorHandler report the error. Unlike
     * onError2, it leaves the rows and the refresh spinner as they are.
     */
    @Override
    public void showError(Throwable throwable) {
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(throwable, getContext());
    }

    /**
     * Failure for one row, chosen by tag: 1 favorites, 2 nearby, 3 chefs, 4 dishes. That row's
     * loading item is removed and its paging stops; any other tag only stops the spinner.
     * Exceptions in this cleanup are printed, so the auth check at the end still runs.
     */
    @Override
    public void onError2(Throwable throwable, int tag) {
        try {
            WaitingDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            switch (tag) {
                case 1:
                    favoriteAdapter.removeLoadingItem();
                    favoriteList.setHasMore(false);
                    break;
                case 2:
                    nearbyAdapter.removeLoadingItem();
                    nearbyList.setHasMore(false);
                    break;
                case 3:
                    chefAdapter.removeLoadingItem();
                    chefList.setHasMore(false);
                    break;
                case 4:
                    dishAdapter.removeLoadingItem();
                    dishList.setHasMore(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiErrorHandler.handleAuthError(throwable, getContext());
    }

    /**
     * Only stops the pull-to-refresh spinner and shows no indicator.
     */
    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Calls resetPosition(0) on all four rows and does not show or hide any view itself.
     */
    @Override
    public void hideLoading() {
        favoriteList.resetPosition(0);
        nearbyList.resetPosition(0);
        chefList.resetPosition(0);
        dishList.resetPosition(0);
    }

    /**
     * Preconditions.checkNotNull rejects null, so a missing presenter fails here and not at its
     * first use.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Replaces the favorites row. Paging stays on only for a full first page: 10 or more items
     * enable load-more, 9 or fewer turn it off; for example, 7 results mean no further page is
     * requested. Exceptions, such as from a null list, are logged.
     */
    @Override
    public void showRecentProducts(List<DishModel> favorites) {
        try {
            favoriteAdapter.setFavorites(favorites);
            if (favorites.size() < 10) {
                favoriteList.setHasMore(false);
            } else {
                favoriteList.setHasMore(true);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Replaces the nearby row; fewer than 10 items turns load-more off, the same rule as the
     * favorites row.
     */
    @Override
    public void showPopularProducts(List<DishModel> popularList) {
        try {
            nearbyAdapter.setDishes(popularList);
            if (popularList.size() < 10) {
                nearbyList.setHasMore(false);
            } else {
                nearbyList.setHasMore(true);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Appends a page to the nearby row after removing the loading row that onLoadMore added.
     * Exactly 10 items re-arm loading through setLoading(false); any other count, such as 4 or 12,
     * ends paging for this row.
     */
    @Override
    public void showFilteredProducts(List<DishModel> products) {
        try {
            // This must run before appending, because removeLoadingItem drops whatever entry is
            // last.
            nearbyAdapter.removeLoadingItem();
            nearbyAdapter.appendDishes(products);
            if (products.size() == 10) {
                nearbyList.setLoading(false);
            } else {
                nearbyList.setHasMore(false);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Answers the favorites row's load-more with the same remove, append and check sequence, where
     * exactly 10 items keep paging alive.
     */
    @Override
    public void showNextPage(List<DishModel> recentList) {
        try {
            favoriteAdapter.removeLoadingItem();
            favoriteAdapter.addFavorites(recentList);
            if (recentList.size() == 10) {
                favoriteList.setLoading(false);
            } else {
                favoriteList.setHasMore(false);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Replaces the chef row, and the 10-item threshold decides whether load-more stays on.
     */
    @Override
    public void showRestaurants(List<ChefListModel.ChefSummary> restaurants) {
        try {
            chefAdapter.setChefs(restaurants);
            if (restaurants.size() < 10) {
                chefList.setHasMore(false);
            } else {
                chefList.setHasMore(true);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * A pull to refresh only reruns the location lookup and load; it never asks for permission
     * again, which only showLoadingState does.
     */
    @Override
    public void onRefresh() {
        refreshLocation();
    }

    /**
     * Progress dialog shown while a friend request is sent; onFavoriteToggled, showError or
     * onError2 dismisses it.
     */
    @Override
    public void showFavoriteProgress() {
        WaitingDialog.show(getContext(), "Request Friend...");
    }
    /**
     * The friend request succeeded: close the progress dialog and show a confirmation.
     */
    @Override
    public void onFavoriteToggled() {
        WaitingDialog.dismiss();
        showHintDialogRes(R.string.dialog_title_tip, R.string.msg_friend_request_sent, R.string.dialog_confirm);
    }

    /**
     * Appends a chef page; exactly 10 items keep paging alive, and any other count ends it.
     */
    @Override
    public void showFavoriteRestaurants(List<ChefListModel.ChefSummary> restaurants) {
        try {
            chefAdapter.removeLoadingItem();
            chefAdapter.addChefs(restaurants);
            if (restaurants.size() == 10) {
                chefList.setLoading(false);
            } else {
                chefList.setHasMore(false);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Replaces the dish row, and the 10-item threshold decides whether load-more stays on.
     */
    @Override
    public void showOrders(List<DishModel> orders) {
        try {
            dishAdapter.setDishes(orders);
            if (orders.size() < 10) {
                dishList.setHasMore(false);
            } else {
                dishList.setHasMore(true);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Appends a dish page; exactly 10 items keep paging alive, and any other count ends it.
     */
    @Override
    public void showFavoriteProducts(List<DishModel> products) {
        try {
            dishAdapter.removeLoadingItem();
            dishAdapter.addDishes(products);
            if (products.size() == 10) {
                dishList.setLoading(false);
            } else {
                dishList.setHasMore(false);
            }
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    /**
     * Unsubscribes while the presenter is still set, then unbinds the views. A second unbind would
     * throw, because the binding's target is already null. The presenter is assigned again only
     * through setPresenter.
     */
    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        presenter = null;
    }

    /**
     * Ends editing on the keyboard action, and returning true marks the action as handled.
     */
    @OnEditorAction(R.id.searchEdt)
    public boolean onEditorAction() {
        editText.clearFocus();
        return true;
    }

    /**
     * The search box works as a button: gaining focus opens SearchDishActivity with an empty
     * query, hides the keyboard and clears focus, so the next tap fires again. Losing focus also
     * calls this method, and the hasFocus check ignores that case.
     */
    @OnFocusChange(R.id.searchEdt)
    public void onSearch() {
        if (editText.hasFocus()) {
            SearchDishActivity.start(requireActivity(), "");
            AppUtils.hideKeyboard(getContext(), editText);
            editText.clearFocus();
        }
    }

    /**
     * Clears focus from the search box before opening notifications.
     */
    @OnClick(R.id.notificationAction)
    public void onNotify() {
        editText.clearFocus();
        NotificationActivity.start(requireActivity());
    }

    /**
     * setExactMode(true) makes the badge show the exact count instead of a capped one.
     */
    @Override
    public void showCartCount(Integer count) {
        if (notificationBadge == null) {
            notificationBadge = new QBadgeView(getContext()).bindTarget(notificationAction).setExactMode(true);
        }
        notificationBadge.setBadgeNumber(count);
    }
}
