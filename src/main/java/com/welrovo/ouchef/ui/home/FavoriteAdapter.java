/*
 * Shows the user's favorite dishes in a paging RecyclerView with a trailing progress row while
 * more load. A null list entry is that row. It gets view type 1 and a loading holder, and other
 * entries get a Holder with a thumbnail, title and read-only rating. Row taps go to
 * FavoriteClickListener with the dish at the tapped position.
 */
package com.welrovo.ouchef.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishModel;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends LoadingItemAdapter {

    /**
     * Nulls in this list mark the loading footer.
     */
    private List<DishModel> favorites = new ArrayList<>();
    private FavoriteClickListener clickListener;
    private HomeFragment fragment;
    private LinearLayout.LayoutParams layoutParams;

    public FavoriteAdapter(HomeFragment fragment, LinearLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    /**
     * The footer is a null appended at the end, so its index is the old size.
     */
    public void showLoadingItem() {
        favorites.add(null);
        notifyItemInserted(favorites.size() -1);
    }

    public void setClickListener(FavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores the caller's list, which later calls modify in place, so it must be mutable. A null
     * list counts as empty.
     */
    public void setFavorites(List<DishModel> favorites) {
        this.favorites = favorites;
        this.notifyDataSetChanged();
    }

    /**
     * Assumes the last entry is the footer added by showLoadingItem. Its old index equals the new
     * size.
     */
    public void removeLoadingItem() {
        favorites.remove(favorites.size() - 1);
        notifyItemRemoved(favorites.size());
    }

    public void addFavorites(List<DishModel> favorites) {
        // The start is read before addAll, so 6 favorites plus 3 new reports positions 6 to 8.
        // Call removeLoadingItem first, or the footer stays in the middle.
        int startPos = getItemCount();
        this.favorites.addAll(favorites);
        // The favorites here is the parameter, so this is the count just added.
        notifyItemRangeInserted(startPos, favorites.size());
    }

    @Override
    public int getItemCount() {
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry is the loading footer (type 1), anything else a dish (type 0)
        return favorites.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            DishModel dish = favorites.get(position);
            Holder myHolder = (Holder) holder;

            // getTitlePicture() must not be null. An empty string selects the placeholder.
            if(dish.getTitlePicture().length() > 0) {
                // Non-empty paths are loaded as a thumbnail from the base URL plus the path, with
                // the loading icon as placeholder.
                fragment.loadImageThumbnail(myHolder.dishImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading);
            } else {
                fragment.loadResImage(myHolder.dishImgView, R.drawable.icon_loading);
            }

            myHolder.dishNameTextView.setText(dish.getTitle());
            // The bar is made display-only, so touches do not change the shown rating.
            myHolder.ratingBar.setIsIndicator(true);
            myHolder.ratingBar.setRating(dish.getDishRating());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 means a null entry, which gets the loading holder.
        if(viewType == 1) {
            return createLoadingViewHolder(parent);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_favorite, parent, false);
            return new Holder(itemView);
        }
    }

    /**
     * Inner so the tap handler can read favorites and clickListener.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.dishImgView) ImageView dishImgView;
        @BindView(R.id.dishNameTextView) TextView dishNameTextView;
        @BindView(R.id.ratingBar) RatingBar ratingBar;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All rows share the adapter's single LayoutParams instance.
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener must be set first. A click while the row has no adapter
                    // position is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The position is taken at tap time, so the dish reported is the one currently
                    // shown in that row.
                    clickListener.onFavoriteSelected(favorites.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * The callback for a tapped favorite row, receiving the dish at that row's current position.
     */
    interface FavoriteClickListener {
        void onFavoriteSelected(DishModel dish);
    }
}
