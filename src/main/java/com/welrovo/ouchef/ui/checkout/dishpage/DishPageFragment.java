/*
 * Shows one dish: the presenter pushes the dish into showDish and its photos into the pager
 * adapter, while taps on the bound views either go back to the presenter (favorite, friend
 * request) or open other screens for menu, location, chat, recommendation and checkout. The order
 * quantity is local state clamped between 0 and the dish's remaining servings. Views are bound in
 * onViewCreated and released in onDestroyView after the presenter is unsubscribed; the presenter
 * subscribes in onResume, so it must have arrived through onResult before then.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage2.DishPage2Activity;
import com.welrovo.ouchef.ui.checkout.orderdetails.CheckoutDetailsActivity;
import com.welrovo.ouchef.ui.checkout.recommend.RecommendActivity;
import com.welrovo.ouchef.ui.dialog.CalendarChooser;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.GlideHelper;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.google.common.base.Preconditions;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DishPageFragment extends BaseFragment implements DishPageContract.DishPageView {
    @BindView(R.id.photo)
    FrameLayout frameLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.qtyTextView)
    TextView qtyTextView;
    @BindView(R.id.ratingValueTextView)
    TextView ratingValueTextView;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.price)
    TextView priceTextView;
    @BindView(R.id.date)
    TextView dateTextView;
    @BindView(R.id.orderedTextView)
    TextView orderedTextView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.addressTextView)
    TextView addressTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.userImgView)
    ImageView userImgView;
    @BindView(R.id.loveAction)
    ImageView loveAction;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.addFriendAction)
    ImageView addFriendAction;

    /**
     * Holds the latest confirmation dialog; each OK listener dismisses whatever this holds when
     * clicked, and every new dialog replaces it.
     */
    private Chooser dialog;
    private DishImagePagerAdapter adapter;
    private Unbinder unbinder;
    private DishPageContract.DishPagePresenter presenter;
    private HomeDishResponse dish;
    /**
     * Order quantity, starting at 1; onClickAdd, onClickRemove and showDish keep it within 0 to
     * servings.
     */
    private int quantity = 1;
    /**
     * Remaining servings from the last showDish; until a dish arrives it is 1, so the counter
     * can't go above 1.
     */
    private int servings = 1;

    /**
     * Reaches into the host activity's toolbar, so the activity layout must contain toolbar and
     * toolbarTitle.
     */
    private void setToolbarTitle(String title) {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.toolbarTitle);
        titleTextView.setText(title);
    }

    public static DishPageFragment newInstance() {
        DishPageFragment dishPageFragment = new DishPageFragment();

        return dishPageFragment;
    }

    /**
     * Opens DishPage2Activity with page type 1; openLocation opens the same screen with type 2.
     */
    private void openMenu() {
        if (isDishMissing()) return;

        int dishPageType = 1;
        DishPage2Activity.start(getActivity(), dish.getHomeDishDetail().getId(), dishPageType);
    }

    private void openLocation() {
        if (isDishMissing()) return;

        int dishPageType = 2;
        DishPage2Activity.start(getActivity(), dish.getHomeDishDetail().getId(), dishPageType);
    }

    /**
     * Starts a chat keyed by the chef id of the loaded dish.
     */
    private void openChat() {
        if (isDishMissing()) return;

        int chefId = dish.getHomeDishDetail().getChefId();
        ChatActivity.start(getActivity(), chefId);
    }

    private void openRecommend() {
        if (isDishMissing()) return;

        int dishId = dish.getHomeDishDetail().getId();
        RecommendActivity.start(getActivity(), dishId);
    }

    /**
     * Guards every navigation and the friend and order actions: true before showDish has run or
     * when the loaded dish has id 0. It assumes the response always carries a detail object.
     */
    private boolean isDishMissing() {
        if (this.dish == null || this.dish.getHomeDishDetail().getId() == 0) {
            return true;
        }
        return false;
    }


    private void showFavoriteIcon() {
        GlideHelper.getRequestManagerFromFragment(this)
                .load(R.drawable.red_heart_s)
                .into(loveAction);
    }

    private void showUnfavoriteIcon() {
        GlideHelper.getRequestManagerFromFragment(this)
                .load(R.drawable.red_heart_n)
                .into(loveAction);
    }

    @Override
    public void showAddFavoriteProgress() {
        WaitingDialog.show(getContext(), "Add favorite");
    }

    public void showQuantity(int qty) {
        qtyTextView.setText(String.valueOf(qty));
    }

    @Override
    public void onResult(DishPageContract.DishPagePresenter presenter) {
        // Fails at once with a NullPointerException on a null presenter instead of later on a tap.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showDish(HomeDishResponse dish) {
        // Kept for the click handlers, which read ids, chef names and dates from it.
        this.dish = dish;
        ratingValueTextView.setText(String.valueOf(dish.getHomeDishDetail().getRating()));
        // Servings feed the clamp below and the limit in onClickAdd.
        servings = dish.getHomeDishDetail().getRemainingQuantity();
        titleTextView.setText(dish.getHomeDishDetail().getTitle());
        // The price is printed in its default string form, e.g. a price of 12.5 shows as $12.5.
        priceTextView.setText(String.format("$%s", String.valueOf(dish.getHomeDishDetail().getPrice())));
        // Locale.US fixes the number formatting of the servings count regardless of the device
        // locale.
        orderedTextView.setText(String.format(Locale.US,getString(R.string.lb_servings_available),dish.getHomeDishDetail().getRemainingQuantity()));
        nameTextView.setText(String.format("%s %s",dish.getHomeDishDetail().getChefFirstName(),dish.getHomeDishDetail().getChefLastName()));
        addressTextView.setText(dish.getHomeDishDetail().getChefSuburb());
        descriptionTextView.setText(dish.getHomeDishDetail().getDescription());
        ratingBar.setIsIndicator(true);
        ratingBar.setRating(dish.getHomeDishDetail().getChefRating());
        String chefImgName = AppConfig.getImageBaseUrl() + dish.getHomeDishDetail().getChefPicture();
        // The current time is passed as the signature, so each call supplies a different signature
        // value.
        loadImageWithSignature(userImgView,chefImgName,R.drawable.navigation_account,System.currentTimeMillis());
        // The heart follows the server's favorite flag on every refresh, overriding any icon set
        // by onFavoriteAdded or onFavoriteRemoved.
        if (dish.getHomeDishDetail().isFavoriteState()) {
            showFavoriteIcon();
        } else {
            showUnfavoriteIcon();
        }

        // A quantity above the remaining servings is lowered to them, so a sold-out dish resets it to 0.
        if (quantity > servings) {
            // E.g. quantity 3 with 2 servings left becomes 2 and the counter is redrawn; at or
            // below servings nothing changes.
            quantity = servings;
            showQuantity(quantity);
        }

        if (dish.getHomeDishDetail().isFriend()){
            //already accept friend request
            addFriendAction.setVisibility(View.INVISIBLE);
        }else {
            // Only non-friends see the add-friend button; onClickPlaceOrder also refuses orders
            // from non-friends.
            addFriendAction.setVisibility(View.VISIBLE);
        }

        setToolbarTitle(dish.getHomeDishDetail().getTitle());
    }

    @Override
    public void onError2(Throwable t, int errorCode) {
        // Closes any progress dialog from a favorite or friend request before the shared error
        // handler reports the failure; errorCode is not used.
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(t, getContext());
    }

    @Override
    public void showDishImages(List<HomeDishResponse.HomeDishDetail.HomeDishAttach> homeDishAttachList) {
        // The adapter exists only after onViewCreated, so this must not be called earlier.
        adapter.setImages(homeDishAttachList);

    }

    @Override
    public void onFavoriteAdded() {
        WaitingDialog.dismiss();
        showFavoriteIcon();
    }

    @Override
    public void showRemoveFavoriteProgress() {
        WaitingDialog.show(getContext(), "Delete favorite");
    }

    @Override
    public void onFavoriteRemoved() {
        WaitingDialog.dismiss();
        showUnfavoriteIcon();
    }

    @Override
    public void showWaitingProgress() {
        WaitingDialog.show(getContext(), "Waiting");
    }
    @Override
    public void onFriendRequestSent() {
        WaitingDialog.dismiss();
        showHintDialogRes(R.string.dialog_title_tip,
                R.string.msg_friend_request_sent,
                R.string.dialog_confirm);
    }

    @Override
    public void showAddFavoriteConfirm() {
        // Only the OK button reaches the presenter; Cancel closes the dialog without changing the
        // favorite.
        dialog = new Chooser.ChooserBuilder(getContext())
                .setTitle(R.string.dialog_title_add_favorite)
                .setContent(R.string.msg_add_favorite_dish)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.updateFavorite();
                        dialog.dismiss();
                    }
                })
                .createAndShow();
    }

    @Override
    public void showRemoveFavoriteConfirm() {
        dialog = new Chooser.ChooserBuilder(getContext())
                .setTitle(R.string.dialog_title_delete_favorite)
                .setContent(R.string.msg_delete_favorite_dish)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.updateFavorite();
                        dialog.dismiss();
                    }
                })
                .createAndShow();
    }

    /**
     * The click is wired in DishPageFragment_ViewBinding. E.g. quantity 2 with 2 servings stays 2;
     * with 0 servings it is forced back to 0.
     */
    @OnClick
    public void onClickAdd() {
        quantity++;
        if (quantity > servings) {
            quantity = servings;
        }
        showQuantity(quantity);
    }

    @OnClick
    public void onClickAddFriend() {
        if (isDishMissing()) return;

        dialog = new Chooser.ChooserBuilder(getContext())
                .setTitle(R.string.dialog_title_friend_request)
                .setContent(String.format(getString(R.string.msg_add_friend_request),
                        dish.getHomeDishDetail().getChefFirstName(),
                        dish.getHomeDishDetail().getChefLastName()))
                .setCancelable(false)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the chef id when OK is pressed, from the dish held at that moment.
                        presenter.sendFriendRequest(dish.getHomeDishDetail().getChefId());
                        dialog.dismiss();
                    }
                })
                .createAndShow();
    }

    @OnClick
    public void onClickDate() {
        if (isDishMissing()) return;

        // Null, empty or "-1", or a string that parses to no dates, all mean no date limit and
        // show the always-available hint.
        String tmpDates = dish.getHomeDishDetail().getAvailableDates();
        if (tmpDates == null
                || tmpDates.equalsIgnoreCase("")
                || tmpDates.equalsIgnoreCase("-1")
                || DishListingModel.parseDates(tmpDates).size() == 0) {
            new HintDialog.HintDialogBuilder(getContext())
                    .setTitle(R.string.dialog_title_available_dates)
                    .setContent(R.string.msg_always_available)
                    .setButton1Text(R.string.dialog_confirm)
                    .createAndShow();
        } else {
            List<Date> dates = DishListingModel.parseDates(tmpDates);
            // Only future dates decide whether the dish is still orderable; if all of them are
            // past, the unavailable tip shows instead.
            List<Date> futureDates = CalendarChooser.filterFutureDates(dates);
            if(futureDates.size() == 0) {
                showHintDialogRes(R.string.dialog_title_tip,
                        R.string.msg_dish_unavailable,
                        R.string.dialog_confirm);
            } else {
                // The calendar preselects every parsed date, past ones included, not only the
                // future list.
                new CalendarChooser.CalendarChooserBuilder(getContext())
                        .setTitle(R.string.dialog_title_available_dates)
                        .setSelectedDates(dates)
                        .enableMultiSelect()
                        .setButton1(R.string.dialog_confirm)
                        .buildAndShow();
            }
        }
    }

    @OnClick
    public void onClickLocation() {
        openLocation();
    }

    @OnClick
    public void onClickLove() {
        presenter.toggleFavorite();
    }

    @OnClick
    public void onClickMenu() {
        openMenu();
    }

    @OnClick
    public void onClickMessage() {
        openChat();
    }

    @OnClick
    public void onClickPlaceOrder() {
        // Checks run in order: a positive quantity, a loaded dish, friendship with the chef, then
        // a future date; the first one that fails shows its message and stops.
        if(quantity <= 0) {
            showHintDialog(getString(R.string.dialog_title_error),
                    getString(R.string.msg_place_order_no_qty),
                    getString(R.string.dialog_confirm));
            return;
        }

        if (isDishMissing()) return;

        if (!dish.getHomeDishDetail().isFriend()) {
            showHintDialog(getString(R.string.dialog_title_error),
                    getString(R.string.msg_place_order_is_friend),
                    getString(R.string.dialog_confirm));
            return;
        }

        // Dates are parsed together with the pickup time before the future check. An empty list
        // skips the date check, so a dish with no listed dates can still be ordered.
        String pickupTime = dish.getHomeDishDetail().getPickupTime();
        List<Date> dishDates = DishListingModel.parseDatesWithTime(dish.getHomeDishDetail().getAvailableDates(),
                pickupTime);
        if(dishDates.size() > 0 && CalendarChooser.filterFutureDates(dishDates).size() == 0) {
            showHintDialogRes(R.string.dialog_title_tip,
                    R.string.msg_no_available_dates,
                    R.string.dialog_confirm);
            return;
        }

        // Hands checkout the dish id, chef id and chosen quantity.
        CheckoutDetailsActivity.start(getContext(), dish.getHomeDishDetail().getId(), dish.getHomeDishDetail().getChefId(), quantity);
    }

    @OnClick
    public void onClickRecommend() {
        openRecommend();
    }

    @OnClick
    public void onClickRemove() {
        // Floors at 0, e.g. 1 goes to 0 and 0 stays 0; onClickPlaceOrder then blocks ordering.
        quantity--;
        if (quantity <= 0) {
            quantity = 0;
        }
        showQuantity(quantity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dish_page_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes first so the presenter stops pushing results before unbind nulls the bound
        // views.
        presenter.unsubscribe();
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume; the presenter must already be set through onResult.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every line below uses a bound view.
        unbinder = ButterKnife.bind(this, view);

        // Sizes the photo frame to the screen width, with a height that computeAspectRatio derives
        // from that width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(getActivity(), 0),
                (int) computeAspectRatio(ScreenUtils.getScreenWidth(getActivity(), 0)));
        // The pages are nested fragments, so the child fragment manager owns them.
        adapter = new DishImagePagerAdapter(getChildFragmentManager());

        frameLayout.setLayoutParams(params);
        mPager.setAdapter(adapter);
        // The indicator follows the pager, so it is attached after the adapter is set.
        mIndicator.setViewPager(mPager);

        // Shows the starting quantity of 1 before any dish has loaded.
        showQuantity(quantity);

        // The cart icon lives in the activity's toolbar; tapping it opens checkout with no extras,
        // unlike onClickPlaceOrder.
        ImageView cart = getActivity().findViewById(R.id.toolbarCart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cart activity
                Intent intent = new Intent();
                intent.setClass(getActivity(), CheckoutDetailsActivity.class );
                startActivity(intent);
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }
}
