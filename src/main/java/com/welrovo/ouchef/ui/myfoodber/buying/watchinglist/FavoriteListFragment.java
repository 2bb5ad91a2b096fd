/*
 * Shows the user's favourite dishes in a vertical list and opens a dish's page when its row is
 * tapped. The presenter is set through onResult, subscribed in onResume and unsubscribed in
 * onPause. It refetches the list on each subscribe and passes it to showFavorites. The adapter's
 * list is replaced whole on each delivery and is read both to bind rows and to resolve taps.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.watchinglist;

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
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the favourite dishes; a tap opens the dish page.
 */
public class FavoriteListFragment extends BaseFragment implements FavoriteListContract.View2 {
    /**
     * Must be set through onResult before onResume, which calls it without a null check.
     */
    private FavoriteListContract.Presenter presenter;
    /**
     * Created with the fragment, so a recreated view reattaches the same adapter and shows the
     * last list at once.
     */
    private final DishAdapter adapter = new DishAdapter();

    public static FavoriteListFragment newInstance() {
        return new FavoriteListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favorite_list_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView favoriteList = view.findViewById(R.id.favoriteList);
        favoriteList.setLayoutManager(new LinearLayoutManager(getContext()));
        favoriteList.setAdapter(adapter);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        // Pairs with the subscribe in onResume, so each time the list comes back into view it
        // starts one fresh load.
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void showFavorites(List<DishListingModel> dishes) {
        // A null list is shown as empty, so getItemCount and onBindViewHolder never see null. A
        // non-null list is kept as given.
        adapter.dishes = dishes == null ? new ArrayList<>() : dishes;
        // Every row is rebound, because the old and new lists are not compared.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(FavoriteListContract.Presenter result) {
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onError2(Throwable e, int code) {
        ApiErrorHandler.handleError(e, getContext());
    }

    class DishAdapter extends RecyclerView.Adapter<Holder> {
        /**
         * Starts empty so the adapter can report zero rows before the first load.
         */
        private List<DishListingModel> dishes = new ArrayList<>();

        @Override
        public int getItemCount() {
            return dishes.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_dish, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            DishListingModel dish = dishes.get(position);
            // The image URL is the configured base URL followed by the dish's title picture path.
            loadImageWithTransform(holder.productImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading);
            holder.titleTextView.setText(dish.getTitle());
            // Locale.US keeps a decimal point whatever the device language, and the price is
            // rounded to one decimal place. For example, 4.25 becomes $4.3 and 7 becomes $7.0.
            holder.priceTextView.setText(String.format(Locale.US, "$%.1f", dish.getPrice()));
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView productImgView;
        final TextView titleTextView;
        final TextView priceTextView;

        Holder(View view) {
            super(view);
            productImgView = view.findViewById(R.id.productImgView);
            titleTextView = view.findViewById(R.id.titleTextView);
            priceTextView = view.findViewById(R.id.priceTextView);
            view.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // data is changing, and such taps are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The tap reads the adapter's current list at the current position, so it
                    // opens the dish the row shows now, not the one bound when the holder was
                    // created.
                    DishPageActivity.start(getActivity(), adapter.dishes.get(position).getId());
                }
            });
        }
    }
}
