/*
 * Adapter for the nearby dishes row. Items live in one list in which a null entry is the loading
 * row: getItemViewType maps it to type 1, onCreateViewHolder builds a loading holder for it, and
 * onBindViewHolder only makes its progress bar indeterminate. HomeFragment drives paging by
 * calling showLoadingItem, then removeLoadingItem and appendDishes when a page arrives, or
 * setDishes to replace the whole list. Every item view gets the fragment's shared layout params,
 * and images load through the fragment at the width from those params and the height passed in.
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
import java.util.Locale;

/**
 * NearbyAdapter class extracts data from products array list and displays it in related views
 */

public class NearbyAdapter extends LoadingItemAdapter {

  /**
   * Row holder. A click reads the adapter position at tap time, so it stays correct after rows are
   * inserted or removed.
   */
  class Holder extends RecyclerView.ViewHolder {
    @BindView(R.id.dishImgView)         ImageView dishImgView;

    @BindView(R.id.dishNameTextView)    TextView dishNameTextView;

    @BindView(R.id.chefNameTextView)    TextView chefNameTextView;

    @BindView(R.id.priceTextView)       TextView priceTextView;

    @BindView(R.id.ratingBar)           RatingBar ratingBar;

    public Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setLayoutParams(itemParams);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          int position = getAdapterPosition();
          // NO_POSITION means the row no longer maps to an entry, so the tap is dropped.
          if (position == RecyclerView.NO_POSITION) {
            return;
          }
          itemClickListener.onDishClick(dishes.get(position));
        }
      });
    }
  }

  interface NearbyClickListener {
    void onDishClick(DishModel dishModel);
  }

  /**
   * Must be set before any row is tapped, because the holder calls it directly.
   */
  private NearbyClickListener itemClickListener;

  /**
   * Image height in pixels, computed by the fragment from the item width.
   */
  private int imageHeight;
  private HomeFragment fragment;
  private LinearLayout.LayoutParams itemParams;
  private List<DishModel> dishes = new ArrayList<>();

  public NearbyAdapter(HomeFragment fragment, LinearLayout.LayoutParams itemParams, int imageHeight) {
    this.fragment = fragment;
    this.itemParams = itemParams;
    this.imageHeight = imageHeight;
  }

  /**
   * Appends a null placeholder at the end; removeLoadingItem relies on it still being last.
   */
  public void showLoadingItem() {
    dishes.add(null);
    notifyItemInserted(dishes.size() - 1);
  }

  public void setItemClickListener(NearbyClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * The given list becomes the backing list itself and every row is redrawn. Later appends and
   * loading rows are added to that same list.
   */
  public void setDishes(List<DishModel> favoriteModels) {
    this.dishes = favoriteModels;
    notifyDataSetChanged();
  }

  /**
   * Removes the last entry whatever it is, so call it only while a loading row is at the end; on
   * an empty list remove(-1) throws. Example: with 11 entries, index 10 is removed, the size
   * becomes 10 and notifyItemRemoved(10) is sent.
   */
  public void removeLoadingItem() {
    dishes.remove(dishes.size() - 1);
    notifyItemRemoved(dishes.size());
  }

  /**
   * The count is read before adding, so the inserted range starts at the old end; for example, 10
   * items plus a page of 10 notifies positions 10 to 19.
   */
  public void appendDishes(List<DishModel> dishModels) {
    int startPosition = getItemCount();
    this.dishes.addAll(dishModels);
    notifyItemRangeInserted(startPosition, dishModels.size());
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return dishes == null ? 0 : dishes.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry stands for the loading row
    return dishes.get(position) == null ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof LoadingViewHolder) {
      ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
      return;
    }

    // The image is requested at the row width and the fixed image height, so every card keeps the
    // same size.
    DishModel itemInfo = dishes.get(position);
    Holder itemHolder = (Holder) holder;
    int width = itemParams.width;
    int height = imageHeight;
    itemHolder.dishImgView.setMinimumHeight(height);
    // An empty picture path skips the network load and shows the loading icon instead.
    if(itemInfo.getTitlePicture().length() > 0) {
      this.fragment.loadImageSized(itemHolder.dishImgView, AppConfig.getImageBaseUrl() + itemInfo.getTitlePicture(), R.drawable.icon_loading, width, height);
    } else {
      this.fragment.loadResImage(itemHolder.dishImgView, R.drawable.icon_loading);
    }
    itemHolder.dishNameTextView.setText(itemInfo.getTitle());
    // Locale.US keeps the name format independent of the device locale.
    itemHolder.chefNameTextView.setText(String.format(Locale.US, "%s %s", itemInfo.getFirstName(), itemInfo.getLastName()));
    itemHolder.priceTextView.setText("$" + String.valueOf(itemInfo.getPrice()));
    // Indicator mode makes the rating read-only.
    itemHolder.ratingBar.setIsIndicator(true);
    itemHolder.ratingBar.setRating(itemInfo.getDishRating());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 1 is the null loading entry, whose holder comes from LoadingItemAdapter; every other
    // type is a dish row.
    if (viewType == 1) {
      return createLoadingViewHolder(parent);
    }
    return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_nearby, parent, false));
  }
}
