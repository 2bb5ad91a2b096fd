/*
 * Shows another user's dishes as read-only rows and reports a tap on a row, or on its info icon,
 * to a Listener. ProfileFragment fills the list through setDishes and supplies the string
 * resources and image loading used while binding. Click handlers read the adapter's current list
 * at tap time, so a position always refers to the most recently set list.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserProductAdapter extends LoadingItemAdapter {
    /**
     * Starts empty. setDishes stores the caller's list itself, not a copy, and it may store null,
     * which getItemCount reports as zero rows.
     */
    private List<DishListingModel> dishes = new ArrayList<>();
    private ProfileFragment fragment;
    private Listener listener;

    public UserProductAdapter(ProfileFragment fragment, Listener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * viewType is ignored; every row is inflated from item_product_user.
     */
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_user, parent, false));
    }

    public void setDishes(List<DishListingModel> dishes) {
        this.dishes = dishes;
        // Redraws every row after each replacement, because there is no diff between the old and
        // new lists.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dishes == null ? 0 : dishes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DishListingModel dish = dishes.get(position);
        Holder holder = (Holder) viewHolder;

        holder.productTextView.setText(dish.getTitle());
        // No currency formatting is applied: the price's String.valueOf text is simply appended
        // after the dollar sign.
        holder.productPriceTextView.setText("$".concat(String.valueOf(dish.getPrice())));
        // Formatting with Locale.US keeps the number's format independent of the device locale.
        holder.info2TextView.setText(String.format(Locale.US, fragment.getString(R.string.lb_servings_available), dish.getRemainingQuantity()));
        // getTitlePicture() must not be null here, since length() is called on it.
        if (dish.getTitlePicture().length() > 0) {
            fragment.loadImageCenter(holder.productImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading);
        } else {
            fragment.loadImageCrop(holder.productImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * An inner, non-static class, so its click handlers can read the adapter's dishes and
     * listener.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.productTextView)
        TextView productTextView;
        @BindView(R.id.info1ImageView)
        ImageView info1TextView;
        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;
        @BindView(R.id.info2TextView)
        TextView info2TextView;
        @BindView(R.id.productImgView)
        ImageView productImgView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder has no current adapter position, for example
                    // while a data change is pending. The click is then dropped instead of
                    // indexing the list with it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onDishClick(dishes.get(getAdapterPosition()));
                }
            });
            info1TextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onInfoClick(dishes.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * ProfileFragment's implementation passes row taps to the presenter and handles info taps
     * itself with date dialogs.
     */
    public interface Listener {
        void onDishClick(DishListingModel dish);

        void onInfoClick(DishListingModel dish);
    }
}
