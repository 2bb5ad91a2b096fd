/*
 * Feeds a RecyclerView with chef summaries that can grow page by page, with a progress row at the
 * end while more load. A null entry in the list stands for that progress row. getItemViewType maps
 * it to type 1 and onCreateViewHolder builds a loading holder for it. Real chefs get a Holder
 * whose clicks are passed to the listener set from HomeFragment. Images are loaded through the
 * owning fragment.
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
import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChefAdapter extends LoadingItemAdapter {

    /**
     * Null entries in this list mark the loading footer, so every reader must expect a null, not
     * only a ChefSummary.
     */
    private List<ChefListModel.ChefSummary> chefs = new ArrayList<>();
    private HomeFragment.FriendActionListener clickListener;
    private HomeFragment fragment;
    private LinearLayout.LayoutParams layoutParams;

    public ChefAdapter(HomeFragment fragment, LinearLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    /**
     * The footer is appended as a null at the end. With 10 chefs the list grows to 11 and index 10
     * is announced as inserted.
     */
    public void showLoadingItem() {
        chefs.add(null);
        notifyItemInserted(chefs.size() -1);
    }

    public void setClickListener(HomeFragment.FriendActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list itself rather than copying it, and later inserts and removals change
     * that list. It must therefore be mutable. A null list counts as zero items in getItemCount.
     */
    public void setChefs(List<ChefListModel.ChefSummary> chefs) {
        this.chefs = chefs;
        this.notifyDataSetChanged();
    }

    /**
     * Removes whatever is last, so this must only follow showLoadingItem. After the removal the
     * size equals the old footer index: 11 entries become 10, and position 10 is reported removed.
     */
    public void removeLoadingItem() {
        chefs.remove(chefs.size() - 1);
        notifyItemRemoved(chefs.size());
    }

    public void addChefs(List<ChefListModel.ChefSummary> chefs) {
        // The count is read before addAll, so it is the index of the first new chef. With 10
        // existing and 5 added, positions 10 to 14 are reported. The footer should be removed
        // first, or the new chefs land after it.
        int startPos = getItemCount();
        this.chefs.addAll(chefs);
        // The chefs here is the parameter, so this is the number of rows added, not the new total.
        notifyItemRangeInserted(startPos, chefs.size());
    }

    @Override
    public int getItemCount() {
        return chefs == null ? 0 : chefs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry is the loading footer (type 1), anything else a chef (type 0)
        return chefs.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class mirrors the view type, so a loading holder only needs its progress
        // bar set spinning.
        if(holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            ChefListModel.ChefSummary chef = chefs.get(position);
            Holder myHolder = (Holder) holder;

            // A null or empty picture path falls back to the account drawable. Otherwise the path
            // is appended to the configured image base URL.
            if(chef.getPicture() != null && chef.getPicture().length() > 0) {
                // The current time is passed as the signature, so each bind hands a different
                // value to the fragment's loader.
                fragment.loadImageWithSignature(myHolder.chefImgView, AppConfig.getImageBaseUrl() + chef.getPicture(), R.drawable.navigation_account, System.currentTimeMillis());
            } else {
                fragment.loadResImageDefault(myHolder.chefImgView, R.drawable.navigation_account);
            }

            // First and last name are joined with one space. String.format prints a null name as
            // the text null.
            myHolder.chefNameTextView.setText(String.format(Locale.US, "%s %s", chef.getFirstName(), chef.getLastName()));
            myHolder.descriptionTextView.setText(chef.getProfile());
            myHolder.suburbTextView.setText(chef.getSuburb());
            if(chef.isFriend()) {
                // INVISIBLE rather than GONE keeps the add-friend icon's space, so rows line up
                // whether or not the chef is already a friend.
                myHolder.addFriendAction.setVisibility(View.INVISIBLE);
            } else {
                myHolder.addFriendAction.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the value getItemViewType gives a null entry.
        if(viewType == 1) {
            return createLoadingViewHolder(parent);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_chef, parent, false);
            return new Holder(itemView);
        }
    }

    /**
     * Inner, not static, because its click handlers read the adapter's chefs list and
     * clickListener, and it applies the adapter's layoutParams.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.chefImgView) ImageView chefImgView;
        @BindView(R.id.chefNameTextView) TextView chefNameTextView;
        @BindView(R.id.descriptionTextView) TextView descriptionTextView;
        @BindView(R.id.suburbTextView) TextView suburbTextView;
        @BindView(R.id.addFriendAction) ImageView addFriendAction;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The same LayoutParams object from the constructor is set on every row.
            itemView.setLayoutParams(layoutParams);
            addFriendAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener must be set before any click. A click while the row has no
                    // adapter position is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The position is read at click time, so the chef passed on is the one
                    // currently in that row, even after earlier inserts.
                    clickListener.onAddFriendClick(chefs.get(getAdapterPosition()));
                }
            });

            chefImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // A tap on the picture goes to the chef profile callback. The image consumes
                    // the tap, so the row handler below does not also fire.
                    clickListener.onChefProfileClick(chefs.get(getAdapterPosition()));
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Taps on the rest of the row reach onProfileClick. The NO_POSITION check
                    // skips rows being removed or not yet laid out.
                    clickListener.onProfileClick(chefs.get(getAdapterPosition()));
                }
            });
        }
    }
}
