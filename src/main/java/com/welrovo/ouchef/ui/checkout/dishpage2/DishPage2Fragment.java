/*
 * Shows the second dish page: dish details, the dish's active images in a pager, a menu/location
 * tab area, a quantity picker, and actions to message, recommend or send a friend request to the
 * chef. The presenter is injected through setPresenter and subscribed on every resume. It pushes
 * the loaded dish into showDish, which stores the dish and so unlocks the actions guarded by
 * isDishMissing. The menu and location tabs swap a child fragment inside contentFragmentFrame and
 * bind a new sub-presenter to it. onViewCreated must run before showDish, because it binds the
 * views and creates the image pager adapter that showDish fills.
 */
package com.welrovo.ouchef.ui.checkout.dishpage2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AccountStatus2;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.checkout.dishpage.DishImagePagerAdapter;
import com.welrovo.ouchef.ui.checkout.menudish.MenuDishFragment;
import com.welrovo.ouchef.ui.checkout.menudish.MenuDishPresenterImpl;
import com.welrovo.ouchef.ui.checkout.menulocation.MenuLocationFragment;
import com.welrovo.ouchef.ui.checkout.menulocation.MenuLocationPresenter;
import com.welrovo.ouchef.ui.checkout.recommend.RecommendActivity;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.common.base.Preconditions;

import java.util.List;

public class DishPage2Fragment extends BaseFragment implements DishPage2Contract.DishPage2View {

    private DishPage2Contract.DishPage2Presenter presenter;

    @BindView(R.id.photo)
    FrameLayout frameLayout;

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.priceTextView)
    TextView priceTextView;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.qtyTextView)
    TextView qtyTextView;
    @BindView(R.id.orderedTextView)
    TextView orderedTextView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.addressTextView)
    TextView addressTextView;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.userImgView)
    ImageView userImgView;
    @BindView(R.id.addFriendAction)
    ImageView addFriendAction;
    @BindView(R.id.mIndicator)
    com.viewpagerindicator.CirclePageIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.menuText)
    TextView menuText;
    @BindView(R.id.menuUnderLine)
    View menuUnderLine;
    @BindView(R.id.locationLayout)
    LinearLayout locationLayout;
    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.locationUnderLine)
    View locationUnderLine;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mPager)
    ViewPager mPager;

    /**
     * Null until showDish runs; isDishMissing checks it before any action uses the chef or dish
     * ids.
     */
    private HomeDishResponse dish;

    /**
     * Replaced by a new instance whenever the matching tab's fragment is added or swapped in; not
     * recreated when that tab is already showing.
     */
    private MenuDishPresenterImpl menuDishPresenter;
    private MenuLocationPresenter menuLocationPresenter;

    private Unbinder unbinder;
    /**
     * Kept in a field so the confirm button's listener can dismiss the dialog it belongs to.
     */
    private Chooser friendRequestDialog;

    /**
     * Quantity shown in qtyTextView, held between 1 and 99 by the add and remove buttons.
     */
    private int quantity = 1;
    private DishImagePagerAdapter pagerAdapter;

    /**
     * The selected tab is drawn in the bluish colour with a visible underline; the unselected tab
     * uses light blue-grey with an INVISIBLE underline, which keeps its space so the layout does
     * not shift.
     */
    private void selectMenuTab(boolean isSelect) {
        if (isSelect) {
            menuLayout.setSelected(true);
            menuText.setTextColor(getResources().getColor(R.color.bluish));
            menuUnderLine.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setSelected(false);
            menuText.setTextColor(getResources().getColor(R.color.lightBlueGrey));
            menuUnderLine.setVisibility(View.INVISIBLE);
        }
    }

    private void selectLocationTab(boolean isSelect) {
        if (isSelect) {
            locationLayout.setSelected(true);
            locationText.setTextColor(getResources().getColor(R.color.bluish));
            locationUnderLine.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setSelected(false);
            locationText.setTextColor(getResources().getColor(R.color.lightBlueGrey));
            locationUnderLine.setVisibility(View.INVISIBLE);
        }
    }

    public static DishPage2Fragment newInstance() {
        return new DishPage2Fragment();
    }

    @OnClick(R.id.menuLayout)
    public void onClickMenu() {
        showMenu();
    }

    @OnClick(R.id.locationLayout)
    public void onClickLocation() {
        showLocation();
    }

    @OnClick(R.id.messageAction)
    public void onClickMessage() {
        openChat();
    }

    @OnClick(R.id.recommendAction)
    public void onClickRecommend() {
        openRecommend();
    }

    @OnClick(R.id.addBtn)
    public void onClickAdd() {
        quantity++;
        // Clamped after incrementing: at 99 a tap gives 100, which is set back to 99.
        if (quantity > 99) {
            quantity = 99;
        }
        showQuantity(quantity);
    }

    @OnClick(R.id.removeBtn)
    public void onClickRemove() {
        quantity--;
        // At 1 a tap gives 0, which is reset to 1, so the quantity never drops below 1.
        if (quantity <= 1) {
            quantity = 1;
        }
        showQuantity(quantity);
    }

    @OnClick(R.id.addCartBtn)
    public void onClickAddCart() {
    }

    @OnClick(R.id.addFriendAction)
    public void onClickAddFriend() {
        if (isDishMissing()) {
            return;
        }
        // The dialog message is formatted from the chef's first and last name of the loaded dish.
        friendRequestDialog = new Chooser.ChooserBuilder(getContext())
                .setTitle(R.string.dialog_title_friend_request)
                .setContent(String.format(getString(R.string.msg_add_friend_request), dish.getHomeDishDetail().getChefFirstName(), dish.getHomeDishDetail().getChefLastName()))
                .setCancelable(false)
                .setButton1Text(R.string.dialog_cancel)
                .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm passes the chef id to the presenter's addToCart and then closes
                        // the dialog.
                        presenter.addToCart(dish.getHomeDishDetail().getChefId());
                        friendRequestDialog.dismiss();
                    }
                }).createAndShow();

    }

    private void showMenu() {

        if (isDishMissing()) {
            return;
        }
        // The tab highlight is updated before the fragment check, so it changes even when the
        // early return below keeps the current fragment.
        selectMenuTab(true);
        selectLocationTab(false);
        // The sub-fragment is looked up in this fragment's child manager, not the activity's
        // fragment manager.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.contentFragmentFrame);

        // Empty frame: add the menu fragment. Frame holding the location fragment: replace it. In
        // both cases a new MenuDishPresenterImpl is bound to the new fragment and gets the chef id
        // as its category id.
        if (fragment == null) {
            MenuDishFragment menuDishFragment = MenuDishFragment.newInstance();
            UiUtils.addFragment(getChildFragmentManager(), menuDishFragment, R.id.contentFragmentFrame);
            fragment = menuDishFragment;
        } else {
            if (fragment instanceof MenuDishFragment) // if is menu fragment do nothing
                return;

            MenuDishFragment menuDishFragment = MenuDishFragment.newInstance();
            UiUtils.replaceFragment(getChildFragmentManager(), menuDishFragment, R.id.contentFragmentFrame);
            fragment = menuDishFragment;
        }

        menuDishPresenter = new MenuDishPresenterImpl((MenuDishFragment) fragment);
        menuDishPresenter.setCategoryId(dish.getHomeDishDetail().getChefId());
    }

    private void showLocation() {
        if (isDishMissing()) {
            return;
        }
        selectMenuTab(false);
        selectLocationTab(true);

        // Mirror of showMenu: add when the frame is empty, replace when the menu fragment is
        // shown, return when the location fragment is already there. The new MenuLocationPresenter
        // receives the whole loaded dish.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.contentFragmentFrame);

        if (fragment == null) {
            MenuLocationFragment locationFragment = MenuLocationFragment.newInstance();
            UiUtils.addFragment(getChildFragmentManager(), locationFragment, R.id.contentFragmentFrame);
            fragment = locationFragment;
        } else {
            if (fragment instanceof MenuLocationFragment) // if is location fragment do nothing
                return;

            MenuLocationFragment locationFragment = MenuLocationFragment.newInstance();
            UiUtils.replaceFragment(getChildFragmentManager(), locationFragment, R.id.contentFragmentFrame);
            fragment = locationFragment;
        }

        menuLocationPresenter = new MenuLocationPresenter((MenuLocationFragment) fragment);
        menuLocationPresenter.setCheckoutData(dish);
    }

    private void openChat() {
        if (isDishMissing()) {
            return;
        }
        ChatActivity.start(getActivity(), dish.getHomeDishDetail().getChefId());
    }

    private void openRecommend() {
        if (isDishMissing()) {
            return;
        }
        RecommendActivity.start(getActivity(), dish.getHomeDishDetail().getId());
    }

    private boolean isDishMissing() {
        // A dish counts as missing before showDish has stored one or when its detail id is 0, and
        // every action that needs the dish does nothing in either case.
        return dish == null || dish.getHomeDishDetail().getId() == 0;
    }

    @Override
    public void setPresenter(DishPage2Contract.DishPage2Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so wiring errors
        // fail here rather than on first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dish_page2_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before the view is torn down, and the views are unbound
        // last; bound fields must not be used after unbind.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError2(Throwable throwable, int errorResId) {
        // The waiting dialog is dismissed first so a progress dialog does not stay up after a
        // failure; errorResId is not read here.
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so the presenter's subscribe must tolerate
        // repeated calls.
        presenter.subscribe();
    }

    @Override
    public void showDish(HomeDishResponse dish) {
        // Stored first so isDishMissing passes for the tab methods called further down.
        this.dish = dish;
        titleTextView.setText(dish.getHomeDishDetail().getTitle());
        // The price is shown with a dollar sign before its string value, e.g. 12.5 gives "$12.5";
        // the ordered count is remaining over total, e.g. 3 and 10 give "3/10".
        priceTextView.setText(String.format("$%s", String.valueOf(dish.getHomeDishDetail().getPrice())));
        dateTextView.setText(dish.getHomeDishDetail().getAvailableDates());
        orderedTextView.setText(String.format("%s/%s",
                dish.getHomeDishDetail().getRemainingQuantity(), dish.getHomeDishDetail().getTotalQuantity()));

        nameTextView.setText(String.format("%s %s",
                dish.getHomeDishDetail().getChefFirstName(), dish.getHomeDishDetail().getChefLastName()));

        addressTextView.setText(dish.getHomeDishDetail().getChefSuburb());
        // setIsIndicator(true) makes the rating bar display-only, so the user cannot change the
        // chef's rating.
        ratingBar.setIsIndicator(true);
        ratingBar.setRating(dish.getHomeDishDetail().getChefRating());

        // Only attachments with AccountStatus2.Active status reach the image pager. With no
        // scheduler this runs synchronously, and the subscription is not kept as a disposable.
        // pagerAdapter must already exist, which onViewCreated ensures.
        io.reactivex.Flowable.fromIterable(dish.getHomeDishDetail().getDishAttachList())
                .filter(new Predicate<HomeDishResponse.HomeDishDetail.HomeDishAttach>() {
                    @Override
                    public boolean test(HomeDishResponse.HomeDishDetail.HomeDishAttach attach) throws Exception {
                        return attach.getStatus() == AccountStatus2.Active.getValue();
                    }
                })
                .toList()
                .subscribe(
        new Consumer<List<HomeDishResponse.HomeDishDetail.HomeDishAttach>>() {
            @Override
            public void accept(List<HomeDishResponse.HomeDishDetail.HomeDishAttach> homeDishAttaches) throws Exception {
                pagerAdapter.setImages(homeDishAttaches);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError2(throwable, 0);
            }
        });
        // The chef picture URL is the configured image base plus the stored picture path; the
        // current time is passed as the signature value, so each call uses a different one.
        loadImageWithSignature(userImgView, AppConfig.getImageBaseUrl() + dish.getHomeDishDetail().getChefPicture(), R.drawable.navigation_account, Long.valueOf(System.currentTimeMillis()));

        // The tab follows the value the activity stored with setQty: 1 opens the menu tab and any
        // other value opens the location tab. This runs on every showDish, so a reload returns to
        // that tab.
        if (presenter.getQty() == 1) {
            showMenu();
        } else {
            showLocation();
        }

        // INVISIBLE hides the add-friend action for existing friends but keeps its space in the
        // layout.
        if (dish.getHomeDishDetail().isFriend()) {
            addFriendAction.setVisibility(View.INVISIBLE);
        } else {
            addFriendAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        WaitingDialog.show(getContext(), "Waiting");
    }

    public void showQuantity(int qty) {
        qtyTextView.setText(String.valueOf(qty));
    }

    @Override
    public void onFriendRequestSent() {
        WaitingDialog.dismiss();
        showHintDialogRes(R.string.dialog_title_tip, R.string.msg_friend_request_sent, R.string.dialog_confirm);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first, because everything below and showDish rely on these fields.
        unbinder = ButterKnife.bind(this, view);

        // The photo frame is as wide as the screen, and its height is computed from that width by
        // computeAspectRatio and truncated to int.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(getActivity(), 0), (int) computeAspectRatio(ScreenUtils.getScreenWidth(getActivity(), 0)));
        // The adapter is created here, before any showDish call can reach setImages, then attached
        // to mPager with the indicator following that pager.
        pagerAdapter = new DishImagePagerAdapter(getChildFragmentManager());
        frameLayout.setLayoutParams(layoutParams);

        mPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mPager);

        // Shows the current quantity, which is 1 on first creation, before any button is pressed.
        showQuantity(quantity);

        // Cart event listeners
        ImageView cartBtn = getActivity().findViewById(R.id.toolbarCart);
        // The cart button belongs to the activity's toolbar, so it is found through getActivity()
        // rather than through this fragment's view.
        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }
}
