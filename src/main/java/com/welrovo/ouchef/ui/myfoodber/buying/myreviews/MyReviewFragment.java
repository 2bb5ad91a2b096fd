/*
 * Shows a vertical list of reviews: either the user's buy-side reviews or the reviews buyers left
 * on their sales. onViewCreated asks the presenter which mode applies and installs only the
 * matching adapter. The presenter later calls showBuyReviews or showSellReviews, which hand the
 * new list to that adapter. onResume subscribes the presenter and onDestroyView unsubscribes it
 * before the view bindings are cleared, so a resumed screen keeps its data while a rebuilt view
 * loads it again.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.myreviews;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ReviewListResponse;
import com.welrovo.ouchef.model.SellerReviewsResult;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.views.decoration.DividerBuilder;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyReviewFragment extends BaseFragment implements MyReviewContract.MyReviewView {
    /**
     * Set only through onResult. onViewCreated, onResume and onDestroyView all dereference it, so
     * onResult must run before the view is created.
     */
    private MyReviewContract.MyReviewPresenter presenter;
    private Unbinder unbinder;

    public static MyReviewFragment newInstance() {
        return new MyReviewFragment();
    }

    /**
     * Reformats a server timestamp into AppConfig.DATE_FORMAT. When reformatDate throws
     * ParseException, the trace is printed and the original text is shown unchanged, so a bad date
     * never stops a row from binding.
     */
    private String formatDate(String ugly) {
        try {
            return DataRepository.reformatDate(ugly, AppConfig.DATE_FORMAT);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ugly;
    }

    @Override
    public void showBuyReviews(ReviewListResponse response) {
        // Valid only in buy mode, because buyAdapter is created only when isBuyMode() is true.
        buyAdapter.setReviews(response.getBuyingMyReviewList());
    }

    @Override
    public void showSellReviews(SellerReviewsResult response) {
        // Needs sellAdapter, which exists only when the presenter is not in buy mode.
        sellAdapter.setReviews(response.getSellingReviews());
    }

    @Override
    public void onResult(MyReviewContract.MyReviewPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable e, int code) {
        ApiErrorHandler.handleError(e, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_review_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing sets the presenter's pending flag, so the next view created for this
        // fragment requests the reviews again.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume calls subscribe, but the presenter loads only while pendingLoad is set. A
        // resume after a plain pause, with the view intact, fetches nothing.
        presenter.subscribe();
    }


    @BindView(R.id.reviewListView)
    RecyclerView recyclerView;


    /**
     * Exactly one of these two is non-null, chosen by mode in onViewCreated.
     */
    BuyReviewAdapter buyAdapter;
    SellReviewAdapter sellAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerBuilder().setHeight(1).setColor(0xffdddddd));

        // Both adapters use item_review rows and the same listener. Which one is created decides
        // which show method may be called later.
        if (presenter.isBuyMode()) {
            buyAdapter = new BuyReviewAdapter();
            buyAdapter.setListener(reviewListener);
            recyclerView.setAdapter(buyAdapter);
        } else {
            sellAdapter = new SellReviewAdapter();
            sellAdapter.setListener(reviewListener);
            recyclerView.setAdapter(sellAdapter);
        }

        // The base class's onViewCreated runs last, after the list and its adapter are in place.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shared by both adapters; each adapter calls only the method for its own item type.
     */
    ReviewClickListener reviewListener = new ReviewClickListener() {
        @Override
        public void onBuyReviewClicked(ReviewListResponse.ReviewItem item) {

        }

        @Override
        public void onSellReviewClicked(SellerReviewsResult.SellerReviewItem item) {

        }
    };

    public class SellReviewAdapter extends RecyclerView.Adapter<SellReviewAdapter.Holder> {
        /**
         * Starts empty so getItemCount is 0 before the first result arrives.
         */
        private List<SellerReviewsResult.SellerReviewItem> reviews = new ArrayList<>();
        private ReviewClickListener listener;

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
        }

        public void bindHolder(Holder holder, int position) {
            SellerReviewsResult.SellerReviewItem item = reviews.get(position);

            // The URL is the configured base URL followed by the buyer's picture path, so sell
            // rows show the buyer despite the chef-named view ids.
            loadImageWithTransform(holder.chefImgView, AppConfig.getImageBaseUrl() + item.getBuyerPicture(),
                    R.drawable.icon_loading);
            holder.chefNameTxv.setText(item.getBuyerFirstName() + " " + item.getBuyerLastName());
            holder.dateTxv.setText(formatDate(item.getCreateTime()));
            // Marking the bar as an indicator makes it read-only; it shows the dish rating.
            holder.ratingBar.setIsIndicator(true);
            holder.ratingBar.setRating(item.getDishRating());
        }

        public void setListener(ReviewClickListener listener) {
            this.listener = listener;
        }

        /**
         * Keeps the given list reference and redraws every row. A null list shows as empty through
         * getItemCount.
         */
        public void setReviews(List<SellerReviewsResult.SellerReviewItem> reviews) {
            this.reviews = reviews;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return reviews == null ? 0 : reviews.size();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.chefImgView)
            ImageView chefImgView;
            @BindView(R.id.chefNameTxv)
            TextView chefNameTxv;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;
            @BindView(R.id.dateTxv)
            TextView dateTxv;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // NO_POSITION means the row has no current adapter position, so there is no
                    // item to report.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onSellReviewClicked(reviews.get(getAdapterPosition()));
                }
            }
        }
    }

    public class BuyReviewAdapter extends RecyclerView.Adapter<BuyReviewAdapter.Holder> {
        private List<ReviewListResponse.ReviewItem> reviews = new ArrayList<>();
        private ReviewClickListener listener;

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
        }

        public void bindHolder(Holder holder, int position) {
            ReviewListResponse.ReviewItem item = reviews.get(position);

            loadImageWithTransform(holder.chefImgView, AppConfig.getImageBaseUrl() + item.getChefPicture(),
                    R.drawable.icon_loading);
            // Buy rows show the chef's picture and "first last" name, and the rating given by the
            // buyer.
            holder.chefNameTxv.setText(String.format("%s %s", item.getChefFirstName(), item.getChefLastName()));
            holder.dateTxv.setText(formatDate(item.getCreateTime()));
            holder.ratingBar.setIsIndicator(true);
            holder.ratingBar.setRating(item.getBuyerRating());
        }

        public void setListener(ReviewClickListener listener) {
            this.listener = listener;
        }

        /**
         * Same replace-and-redraw as the sell adapter: the reference is kept and null counts as
         * zero rows.
         */
        public void setReviews(List<ReviewListResponse.ReviewItem> reviews) {
            this.reviews = reviews;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return reviews == null ? 0 : reviews.size();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.chefImgView)
            ImageView chefImgView;
            @BindView(R.id.chefNameTxv)
            TextView chefNameTxv;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;
            @BindView(R.id.dateTxv)
            TextView dateTxv;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads the item at the holder's current adapter position, which can differ
                    // from the position it was bound at if the list changed since.
                    listener.onBuyReviewClicked(reviews.get(getAdapterPosition()));
                }
            }
        }
    }
}
