/*
 * Feeds a RecyclerView with dish listings for the profile screen. Each row shows a title, a dollar
 * price, a servings-available line and a picture, and its delete button is made visible. Taps on a
 * row and on its delete button are resolved by adapter position and reported to the
 * ProductActionListener. Removing by id and replacing the list both redraw the whole list. Image
 * loading and the format string come from the owning ProfileFragment.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProductAdapter extends LoadingItemAdapter {

    /**
     * Starts empty; setItems can replace it with any list, including null, which getItemCount
     * treats as zero rows.
     */
    private List<DishListingModel> items = new ArrayList<>();
    private ProfileFragment fragment;
    private ProductActionListener listener;

    public ProductAdapter(ProfileFragment fragment, ProductActionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Removes only the first listing whose id matches; if none matches, the list is unchanged but
     * the view is still refreshed. Removing through the iterator avoids the
     * ConcurrentModificationException that removing inside a for-each loop would raise.
     */
    public void removeProduct(int productId) {
        Iterator<DishListingModel> i = items.iterator();
        while (i.hasNext()) {
            DishListingModel product = i.next();
            if (product.getId() == productId) {
                i.remove();
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void setItems(List<DishListingModel> items) {
        // The list is stored, not copied, so later changes by the caller show here, and
        // removeProduct edits the caller's own list.
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DishListingModel product = items.get(position);
        Holder holderItem = (Holder) holder;
        holderItem.productTextView.setText(product.getTitle());
        // The price is appended as String.valueOf renders it, with no currency formatting or
        // rounding.
        holderItem.productPriceTextView.setText("$".concat(String.valueOf(product.getPrice())));
        // Locale.US keeps the number format fixed whatever the device locale is; the remaining
        // quantity fills the placeholder in lb_servings_available.
        holderItem.info2TextView.setText(String.format(Locale.US, fragment.getString(R.string.lb_servings_available), product.getRemainingQuantity()));

        // A non-empty picture path loads with center scaling and an empty one with crop scaling.
        // Both use the image base URL plus the path and show icon_loading while the image loads.
        if (product.getTitlePicture().length() > 0) {
            fragment.loadImageCenter(holderItem.productImgView, AppConfig.getImageBaseUrl() + product.getTitlePicture(), R.drawable.icon_loading);
        } else {
            fragment.loadImageCrop(holderItem.productImgView, AppConfig.getImageBaseUrl() + product.getTitlePicture(), R.drawable.icon_loading);
        }
        holderItem.deleteButton.setVisibility(View.VISIBLE);
    }

    public interface ProductActionListener {
        void onProductClick(DishListingModel product);

        void onDeleteClick(DishListingModel product);
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.deleteButton)
        ImageButton deleteButton;

        @BindView(R.id.productTextView)
        TextView productTextView;

        @BindView(R.id.info1TextView)
        TextView info1TextView;

        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;

        @BindView(R.id.info2TextView)
        TextView info2TextView;

        @BindView(R.id.productImgView)
        ImageView productImgView;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed or not yet laid out reports NO_POSITION, so
                    // the click is ignored and items.get is never called with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onProductClick(items.get(position));
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Passes the listing itself; the row is not removed here, and removal happens
                    // only through removeProduct.
                    listener.onDeleteClick(items.get(position));
                }
            });
        }
    }
}
