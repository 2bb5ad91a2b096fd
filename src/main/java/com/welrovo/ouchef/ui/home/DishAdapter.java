/*
 * Lists dish summaries in a RecyclerView that pages in more results, showing a progress row at the
 * end while they load. The list uses null as the marker for that row. getItemViewType turns it
 * into type 1, and onCreateViewHolder then builds a loading holder. Dish rows show a picture,
 * title, description and cook's name, and report taps through DishClickListener.
 */
package com.welrovo.ouchef.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Locale;

public class DishAdapter extends LoadingItemAdapter {

    /**
     * A null entry is the loading footer, so this list can hold nulls besides dishes.
     */
    private List<DishModel> dishes = new ArrayList<>();
    private DishClickListener clickListener;
    private HomeFragment fragment;
    private LinearLayout.LayoutParams layoutParams;

    public DishAdapter(HomeFragment fragment, LinearLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    /**
     * With 8 dishes, the null goes to index 8 and the size becomes 9.
     */
    public void showLoadingItem() {
        dishes.add(null);
        notifyItemInserted(dishes.size() -1);
    }

    public void setClickListener(DishClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The given list is kept and later mutated by add, remove and addAll, so it must allow
     * changes. A null list yields zero items.
     */
    public void setDishes(List<DishModel> dishes) {
        this.dishes = dishes;
        this.notifyDataSetChanged();
    }

    /**
     * Drops the last entry unconditionally, which is only right when showLoadingItem added it. On
     * an empty list the index is -1 and remove throws.
     */
    public void removeLoadingItem() {
        dishes.remove(dishes.size() - 1);
        notifyItemRemoved(dishes.size());
    }

    public void addDishes(List<DishModel> dishes) {
        // The count is taken before adding, so it is the first new index: 8 old dishes plus 4 new
        // reports positions 8 to 11. Remove the footer before calling, or the new dishes end up
        // after it.
        int startPos = getItemCount();
        this.dishes.addAll(dishes);
        // The dishes here is the parameter, so this counts only the newly added dishes.
        notifyItemRangeInserted(startPos, dishes.size());
    }

    @Override
    public int getItemCount() {
        return dishes == null ? 0 : dishes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry is the loading footer (type 1), anything else a dish (type 0)
        return dishes.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            DishModel dish = dishes.get(position);
            Holder myHolder = (Holder) holder;

            // getTitlePicture() must not be null here. An empty string selects the loading placeholder
            // instead of a URL.
            if(dish.getTitlePicture().length() > 0) {
                // The title picture path is appended to the configured base URL and loaded
                // center-cropped, with the loading icon as placeholder.
                fragment.loadImageCenterCrop(myHolder.dishImgView, AppConfig.getImageBaseUrl() + dish.getTitlePicture(), R.drawable.icon_loading);
            } else {
                fragment.loadResImage(myHolder.dishImgView, R.drawable.icon_loading);
            }

            myHolder.dishNameTextView.setText(dish.getTitle());
            myHolder.descriptionTextView.setText(dish.getDescription());
            // Joins the dish's first and last name with a space. A null part prints as the text
            // null.
            myHolder.nameTextView.setText(String.format(Locale.US, "%s %s", dish.getFirstName(), dish.getLastName()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches type 1 from getItemViewType for null entries.
        if(viewType == 1) {
            return createLoadingViewHolder(parent);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_dish, parent, false);
            return new Holder(itemView);
        }
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface DishClickListener {
        void onDishSelected(DishModel dish);
    }

    /**
     * An inner class so its handler can reach dishes and clickListener, and apply the adapter's
     * layoutParams.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.dishImgView) ImageView dishImgView;
        @BindView(R.id.dishNameTextView) TextView dishNameTextView;
        @BindView(R.id.descriptionTextView) TextView descriptionTextView;
        @BindView(R.id.nameTextView) TextView nameTextView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every row receives the one LayoutParams object passed to the adapter.
            itemView.setLayoutParams(layoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener must be set first. A click while the row has no adapter
                    // position is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The dish is looked up by the holder's current position when the tap happens,
                    // not the position it was bound at.
                    clickListener.onDishSelected(dishes.get(getAdapterPosition()));
                }
            });
        }
    }
}
