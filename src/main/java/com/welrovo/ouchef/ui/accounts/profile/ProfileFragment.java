/*
 * Renders a user's profile screen and forwards every user action to a ProfileContract.Presenter.
 * In onViewCreated it asks the presenter which mode applies, then picks the dish adapter and the
 * visible buttons to match. After that the presenter pushes data back through the show methods,
 * which cast the adapter to the type chosen there. The presenter must be set before the view is
 * created; it is subscribed in onResume and unsubscribed in onDestroyView, before the views are
 * unbound. Dialogs for deleting a dish, sending a friend request and showing available dates are
 * built here and report confirmations back to the presenter.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.ChefProfileModel;
import com.welrovo.ouchef.model.DishIdResponseModel;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.model.UserStatsResult;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.dialog.CalendarChooser;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.home.addeditdish.AddEditDishActivity;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ProfileContract.ProfileView {

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Not bound through ButterKnife: it is looked up in the hosting activity in onViewCreated, so
     * the activity's layout must contain R.id.addMode.
     */
    View addModeView;
    @BindView(R.id.accountImgView)
    ImageView userImgView;
    @BindView(R.id.nameTxv)
    TextView nameTxv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.productList)
    RecyclerView recyclerView;
    @BindView(R.id.editProfileTextView)
    TextView editProfileTextView;
    @BindView(R.id.acceptTextView)
    TextView acceptTextView;
    @BindView(R.id.declineTextView)
    TextView declineTextView;
    @BindView(R.id.profileTextView)
    TextView profileTextView;
    @BindView(R.id.itemNumberTextView)
    TextView itemNumberTextView;
    @BindView(R.id.reviewNumberTxv)
    TextView reviewNumberTxv;
    @BindView(R.id.friendNumberTxv)
    TextView friendNumberTxv;
    @BindView(R.id.warningLayout)
    RelativeLayout warningLayout;
    /**
     * Text of the friend request dialog; it stays empty until a profile has been shown, so tapping
     * the add button before then opens a dialog with no content.
     */
    String friendRequestMessage = "";

    private ProfileContract.Presenter presenter;
    private LoadingItemAdapter adapter;
    private Unbinder unbinder;
    /**
     * Kept as fields so that each confirm button's listener can dismiss the dialog it belongs to.
     */
    private Chooser deleteDialog;
    private Chooser requestDialog;

    /**
     * After setting the text, reports an offset to the presenter: half the name's height (integer
     * division) plus 16 dp from ScreenUtils.dpToPx. For a height of 61 px and a dpToPx result of
     * 32.0, the offset is 30 + 32 = 62. Any exception is printed and swallowed, so the name stays
     * shown even if the offset fails.
     */
    private void showName(String name) {
        nameTxv.setText(name);
        try {
            presenter.setNameOffset((int) (nameTxv.getHeight() / 2 + ScreenUtils.dpToPx(16.0F, getContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Row callbacks for ProductAdapter, the adapter used when the profile is neither public nor a
     * friend request.
     */
    private ProductAdapter.ProductActionListener productListener = new ProductAdapter.ProductActionListener() {
        @Override
        public void onProductClick(DishListingModel dish) {
            presenter.onOwnDishSelected(dish);
        }

        @Override
        public void onDeleteClick(final DishListingModel dish) {

            // Deleting needs confirmation: only the confirm button calls deleteDish, and cancel
            // leaves the list as it is.
            deleteDialog = new Chooser.ChooserBuilder(getContext())
                    .setTitle(R.string.dialog_title_info)
                    .setContent(String.format(getString(R.string.msg_delete_dish), dish.getTitle()))
                    .setButton1Text(R.string.dialog_cancel)
                    .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.deleteDish(dish);
                            deleteDialog.dismiss();
                        }
                    })
                    .createAndShow();
        }
    };

    /**
     * Row callbacks for UserProductAdapter, the adapter used for public profiles and friend
     * requests.
     */
    private UserProductAdapter.Listener userProductListener = new UserProductAdapter.Listener() {
        @Override
        public void onDishClick(DishListingModel dish) {
            presenter.onUserDishSelected(dish);
        }

        @Override
        public void onInfoClick(DishListingModel dish) {
            // A null string, an empty string, the string -1, or a string that parses to no dates
            // all mean no date restriction and lead to the always-available hint in the else
            // branch.
            String availableDatesString = dish.getAvailableDates();
            if (availableDatesString != null && !availableDatesString.equalsIgnoreCase("") &&
                    !availableDatesString.equalsIgnoreCase("-1") && DishListingModel.parseDates(availableDatesString).size() != 0) {
                List<Date> availableDates = DishListingModel.parseDates(availableDatesString);
                // Only future dates decide availability: if every listed date has passed, the dish
                // is reported as unavailable instead of opening the calendar.
                List<Date> dates = CalendarChooser.filterFutureDates(availableDates);
                if (dates.size() == 0) {
                    showHintDialogRes(R.string.dialog_title_tip, R.string.msg_dish_unavailable, R.string.dialog_confirm);
                } else {
                    // The calendar receives the full parsed list, past dates included, not the
                    // filtered future dates.
                    new CalendarChooser.CalendarChooserBuilder(getContext())
                            .setTitle(R.string.dialog_title_available_dates)
                            .setSelectedDates(availableDates)
                            .setButton1(R.string.dialog_confirm).buildAndShow();
                }
            } else {
                new HintDialog.HintDialogBuilder(getContext())
                        .setTitle(R.string.dialog_title_available_dates)
                        .setContent(R.string.msg_always_available)
                        .setButton1Text(R.string.dialog_confirm)
                        .createAndShow();
            }
        }
    };

    /**
     * Swipe-to-refresh hands reloading to the presenter; the spinner is stopped by whichever show
     * or error method answers.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showUserProfile(UserDetailModel user) {
        // Stops the spinner started by a swipe or by showLoading.
        swipeRefreshLayout.setRefreshing(false);

        String username = String.format("%s %s", user.getFirstName(), user.getLastName());
        showName(username);
        profileTextView.setText(user.getProfile());
        // Builds the friend request text from the first and last name now, so the add button's
        // dialog can show it later.
        friendRequestMessage = String.format(getString(R.string.msg_add_friend_request), user.getFirstName(), user.getLastName());
        ratingBar.setRating(user.getUserRating());
        if (user.getPicture() != null) {
            // Passes the current time as the signature, so each call supplies a different value;
            // without a picture the image view is left unchanged.
            loadImageWithSignature(userImgView, AppConfig.getImageBaseUrl() + user.getPicture(),
                    R.drawable.navigation_account, System.currentTimeMillis());
        }

        // The activity's add-friend button is hidden for existing friends and shown for everyone
        // else.
        if (user.isFriend()) {
            addModeView.setVisibility(View.GONE);
        } else {
            addModeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPublicProfile(ChefProfileModel chef) {
        // Fills the same views as showUserProfile but leaves the add button's visibility
        // unchanged.
        swipeRefreshLayout.setRefreshing(false);

        String username = String.format("%s %s", chef.getFirstName(), chef.getLastName());
        showName(username);

        profileTextView.setText(chef.getProfile());
        friendRequestMessage = String.format(getString(R.string.msg_add_friend_request), chef.getFirstName(), chef.getLastName());
        ratingBar.setRating(chef.getUserRating());
        if (chef.getPicture() != null) {
            loadImageWithSignature(userImgView, AppConfig.getImageBaseUrl() + chef.getPicture(),
                    R.drawable.navigation_account, System.currentTimeMillis());
        }
    }

    @Override
    public void showStats(UserStatsResult stats) {
        // Each count is shown as plain digits with no formatting.
        itemNumberTextView.setText(String.valueOf(stats.getDishsCount()));
        reviewNumberTxv.setText(String.valueOf(stats.getReviewsCount()));
        friendNumberTxv.setText(String.valueOf(stats.getFriendsCount()));
    }

    @Override
    public void showDishList(DishIdResponseModel model) {
        WaitingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        ProductAdapter productAdapter = (ProductAdapter) adapter;
        productAdapter.removeProduct(model.getDishId());
        productAdapter.notifyDataSetChanged();

        presenter.onDishRemoved();
    }

    @Override
    public void openDish(DishListingModel dish) {
        DishPageActivity.start(getActivity(), dish.getId());
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        // Throws NullPointerException on a null presenter. It must be called before onViewCreated,
        // which queries the presenter straight away.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setToolbarTitle(String title) {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView textView_title = toolbar.findViewById(R.id.toolbarTitle);
        textView_title.setText(title);
    }

    @Override
    public void onError2(Throwable error, int nextStep) {
        try {
            WaitingDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            ApiErrorHandler.handleError(error, getContext());
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
        if (nextStep == -1) {
            getActivity().finish();
        }
    }

    @Override
    public void showDishes(List<DishListingModel> dishes) {
        WaitingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        // Null and empty results both show the warning and hand the adapter an empty list, so the
        // adapter never receives null from here.
        if (dishes == null || dishes.size() == 0) {
            warningLayout.setVisibility(View.VISIBLE);
            ((ProductAdapter) adapter).setItems(new ArrayList<DishListingModel>());
        } else {
            // The list is made visible only when there are dishes; the empty branch does not
            // change its visibility.
            recyclerView.setVisibility(View.VISIBLE);
            warningLayout.setVisibility(View.GONE);
            ((ProductAdapter) adapter).setItems(dishes);
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void openDishDetails(DishListingModel dish) {
        DishPageActivity.start(getActivity(), dish.getId());
    }

    @Override
    public void showUserDishes(List<DishListingModel> dishes) {
        swipeRefreshLayout.setRefreshing(false);
        if (dishes == null || dishes.size() == 0) {
            warningLayout.setVisibility(View.VISIBLE);
            ((UserProductAdapter) adapter).setDishes(new ArrayList<DishListingModel>());
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            warningLayout.setVisibility(View.GONE);
            ((UserProductAdapter) adapter).setDishes(dishes);
        }
    }

    @Override
    public void finishScreen() {
        WaitingDialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void openEditDish(DishListingModel dish) {
        AddEditDishActivity.startForResult(getActivity(), 5, dish.getId());
    }

    @Override
    public void finishScreenOnError() {
        WaitingDialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void showRequestSent() {
        // Closes the dialog from showWaiting first, then confirms the request with a hint dialog.
        WaitingDialog.dismiss();
        showHintDialogRes(R.string.dialog_title_tip, R.string.msg_friend_request_sent, R.string.dialog_confirm);
    }

    @Override
    public void showWaiting() {
        // A single static dialog, closed by the WaitingDialog.dismiss calls in the result and
        // error methods.
        WaitingDialog.show(getContext(), "Waiting");
    }

    @OnClick(R.id.acceptTextView)
    public void onClickAccept() {
        presenter.acceptFriendRequest();
    }

    @OnClick(R.id.declineTextView)
    public void onClickDecline() {
        presenter.declineFriendRequest();
    }

    @OnClick(R.id.editProfileTextView)
    public void onClickEditProfile() {
        EditProfileActivity.start(getActivity(), 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_frag, container, false);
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
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because everything below uses the bound fields and the binding
        // also wires the accept, decline and edit clicks.
        unbinder = ButterKnife.bind(this, view);
        // Turns off the list's own nested scrolling so it moves with the enclosing
        // NestedScrollView, whose offsets are reported through onScroll.
        recyclerView.setNestedScrollingEnabled(false);

        // Public profiles and friend requests get the read-only UserProductAdapter; every other
        // case gets ProductAdapter with delete support.
        if (presenter.isPublicProfile() || presenter.isFriendRequest()) {
            adapter = new UserProductAdapter(this, userProductListener);
        } else {
            adapter = new ProductAdapter(this, productListener);
        }
        if (presenter.isProfileTextVisible()) {
            profileTextView.setVisibility(View.VISIBLE);
        } else {
            profileTextView.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
        // An own profile shows the edit button, and only a non-own friend request shows accept and
        // decline. If both flags were true, the own-profile branch would win.
        if (presenter.isOwnProfile()) {
            editProfileTextView.setVisibility(View.VISIBLE);
        } else if (presenter.isFriendRequest()) {
            acceptTextView.setVisibility(View.VISIBLE);
            declineTextView.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setOnRefreshListener(this);

        addModeView = getActivity().findViewById(R.id.addMode);
        // The friend request dialog cannot be dismissed by tapping outside it; confirm sends the
        // request and then closes the dialog.
        addModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDialog = new Chooser.ChooserBuilder(getContext())
                        .setTitle(R.string.dialog_title_friend_request)
                        .setContent(friendRequestMessage)
                        .setCancelable(false)
                        .setButton1Text(R.string.dialog_cancel)
                        .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.sendFriendRequest();
                                requestDialog.dismiss();
                            }
                        })
                        .createAndShow();
            }
        });

        // Every scroll change forwards the vertical offset, which the presenter can compare with
        // the offset reported by showName.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                presenter.onScroll(scrollY);
            }
        });

        // The superclass runs only after all views, adapters and listeners are set up.
        super.onViewCreated(view, savedInstanceState);
    }
}
