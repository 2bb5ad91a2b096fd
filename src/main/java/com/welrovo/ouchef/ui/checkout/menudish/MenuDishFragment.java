/*
 * The chef's-menu tab: MenuDishPresenterImpl fetches the dishes and calls showDishes, and the
 * inner adapter lists them with title, price and picture. The presenter subscribes on every resume
 * and unsubscribes when the view is destroyed, so the list reloads each time the tab comes back.
 * The presenter must be attached through setPresenter, which its constructor does, before the
 * fragment resumes.
 */
package com.welrovo.ouchef.ui.checkout.menudish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * The chef's menu tab of the second dish page. Tapping a dish opens its dish page.
 */
public class MenuDishFragment extends BaseFragment implements ResultCallback<MenuDishPresenterImpl> {

    /**
     * Set by the presenter's constructor; onResume and onDestroyView dereference it, so it must be
     * set before then.
     */
    private MenuDishPresenterImpl presenter;
    /**
     * The adapter belongs to the fragment rather than its view, so the loaded list survives a view
     * recreation and is reattached in onViewCreated.
     */
    private final DishAdapter adapter = new DishAdapter();

    public static MenuDishFragment newInstance() {
        return new MenuDishFragment();
    }

    @Override
    public void setPresenter(MenuDishPresenterImpl presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int code) {
        // Every load error goes to the shared handler; the code argument is ignored here.
        ApiErrorHandler.handleError(throwable, getContext());
    }

    /**
     * The adapter takes the list reference itself, so the caller must not change it afterwards; an
     * empty list shows no rows.
     */
    public void showDishes(List<DishListingModel> dishes) {
        adapter.dishes = dishes;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_dish_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView dishList = view.findViewById(R.id.dishList);
        dishList.setLayoutManager(new LinearLayoutManager(getContext()));
        dishList.setAdapter(adapter);
        // The recycler gets its manager and adapter before the base class handles the new view.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter fetches on every subscribe, so each resume issues a fresh request.
        presenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are dropped before the view goes, so a late response does not reach
        // torn-down views.
        presenter.unsubscribe();
        super.onDestroyView();
    }

    private class DishAdapter extends RecyclerView.Adapter<DishAdapter.Holder> {
        private List<DishListingModel> dishes = new ArrayList<>();

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_dish, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            DishListingModel dish = dishes.get(position);
            holder.productTextView.setText(dish.getTitle());
            // The price is printed as Java formats it, for example 12.5 gives "$12.5" and 10.0
            // gives "$10.0".
            holder.productPriceTextView.setText("$".concat(String.valueOf(dish.getPrice())));
            loadImageCenterCrop(holder.productImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading);
        }

        @Override
        public int getItemCount() {
            return dishes.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView productImgView;
            final TextView productTextView;
            final TextView productPriceTextView;

            Holder(View view) {
                super(view);
                productImgView = view.findViewById(R.id.productImgView);
                productTextView = view.findViewById(R.id.productTextView);
                productPriceTextView = view.findViewById(R.id.productPriceTextView);
                view.setOnClickListener(v -> {
                    // A tap during a list change or removal can report NO_POSITION; it is ignored
                    // instead of indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The position is read at click time, not bind time, so the dish opened
                    // matches the row as it is now.
                    DishPageActivity.start(getActivity(), dishes.get(getAdapterPosition()).getId());
                });
            }
        }
    }
}
