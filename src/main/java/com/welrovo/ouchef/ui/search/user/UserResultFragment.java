/*
 * Shows user search results in a two-column grid that loads more pages as the list is scrolled,
 * and opens a profile when a row is tapped. It drives the presenter from the activity's search
 * box, and the presenter calls back with the first or following page of results. A null entry in
 * the adapter's list acts as the loading footer: it is added before loadMore runs and removed when
 * the next page arrives. The presenter subscribes in onResume and unsubscribes in onDestroyView.
 */
package com.welrovo.ouchef.ui.search.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserSearchResult;
import com.welrovo.ouchef.model.UserSummary;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingItemAdapter;
import com.welrovo.ouchef.ui.views.recyclerview.LoadingViewHolder;
import com.welrovo.ouchef.ui.views.recyclerview.MyRecyclerView;
import com.welrovo.ouchef.ui.views.recyclerview.OnLoadMoreListener;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserResultFragment extends BaseFragment implements UserContract.UserContractView {

    @BindView(R.id.productList)
    MyRecyclerView recyclerView;

    private Unbinder unbinder;

    private UserContract.UserContractPresenter presenter;

    private UserAdapter adapter;
    /**
     * A tapped row opens that user's profile for a result with request code 3.
     */
    private UserClickListener itemClickListener = new UserClickListener() {
        @Override
        public void onItemClick(UserSummary user) {
            ProfileActivity.start(getActivity(), 3, user.getUserId());

        }
    };
    public static UserResultFragment newInstance() {
        UserResultFragment fragment = new UserResultFragment();
        return fragment;
    }

    /**
     * Replaces the whole list. A page of fewer than 10 users ends paging; for example, 7 results
     * turn more-loading off. Any exception here, such as a null result list, is printed and
     * swallowed.
     */
    @Override
    public void showFirstPage(UserSearchResult result) {
        try {
            adapter.setItems(result.getUserResultList());
            if(result.getUserResultList().size() < 10) {
                recyclerView.setHasMore(false);
            } else {
                recyclerView.setHasMore(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void setPresenter(UserContract.UserContractPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int requestCode) {
        ApiErrorHandler.handleError(throwable, getContext());
    }

    /**
     * Removes the footer before appending, because the footer has to be the last entry. Exactly 10
     * users re-arms loading so the list can ask again, while 4 users, for example, end paging.
     */
    @Override
    public void showNextPage(UserSearchResult result) {
        try {
            adapter.hideLoadingFooter();
            adapter.appendItems(result.getUserResultList());


            if(result.getUserResultList().size() == 10) {
                recyclerView.setLoading(false);
            } else {
                recyclerView.setHasMore(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_user_result_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before the views are released.
        presenter.unsubscribe();
        // The search box belongs to the activity and outlives this view, so its watcher is removed
        // to stop it from calling the presenter after the view is gone.
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first subscribe loads the first page.
        presenter.subscribe();
    }

    /**
     * Looked up from the activity rather than bound, so ButterKnife does not clear it.
     */
    EditText searchEdit;
    private TextWatcher searchWatcher;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        unbinder = ButterKnife.bind(this, view);

        // Each grid cell is half the screen width to match the two columns. The image height comes
        // from that width and is truncated to an int.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity(), 0) / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        adapter = new UserAdapter(params, (int)computeAspectRatio(params.width));
        adapter.setOnItemClickListener(itemClickListener);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                //Add loading progress view
                try {
                    // The footer must be in place before loadMore, since showNextPage removes the
                    // last entry.
                    adapter.showLoadingFooter();
                    presenter.loadMore();
                } catch (Exception e) {

                }
            }
        });

        searchEdit = getActivity().findViewById(R.id.searchEdt);
        // The keyword is filled in before the watcher is added below, so it does not start a
        // second search. The selection then puts the cursor after the text.
        searchEdit.setText(presenter.getKeyword());
        searchEdit.setSelection(searchEdit.getText().toString().length());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to its default handling after the
                // search starts.
                presenter.search(searchEdit.getText().toString());
                AppUtils.hideKeyboard(getActivity());
                return false;
            }
        });
        searchWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts the search from the first page with the new text.
                presenter.search(s.toString());
            }

            @Override
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        };
        searchEdit.addTextChangedListener(searchWatcher);

        AppUtils.setupHideKeyboard(getActivity(), view);
        super.onViewCreated(view, savedInstanceState);
    }

    public interface UserClickListener {
        void onItemClick(UserSummary userSummary);
    }

    /**
     * Holds users plus at most one null footer entry at the end; view type 1 marks the footer and
     * type 0 marks a user row.
     */
    public class UserAdapter extends LoadingItemAdapter {
        private List<UserSummary> items = new ArrayList<>();

        private LinearLayout.LayoutParams itemParams;
        private UserClickListener clickListener;
        private int imageHeight;

        public UserAdapter(LinearLayout.LayoutParams itemParams, int imageHeight) {
            this.itemParams = itemParams;
            this.imageHeight = imageHeight;
        }

        public void showLoadingFooter() {
            // The null entry goes last, and notifying its index shows the progress row.
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }

        public void setOnItemClickListener(UserClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Adopts the caller's list object, so later appends and footer changes modify that list.
         */
        public void setItems(List<UserSummary> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void hideLoadingFooter() {
            // Drops the last entry, which must be the footer. After removal the size equals the
            // removed index; for example, removing the footer from 11 entries notifies index 10.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }

        public void appendItems(List<UserSummary> productList) {
            // The count taken before adding is the index of the first new row; for example, with
            // 10 rows, 10 more fill indexes 10 to 19.
            int start = getItemCount();
            items.addAll(productList);
            notifyItemRangeInserted(start, productList.size());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        // a null entry stands for the loading footer
        @Override
        public int getItemViewType(int position) {
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
           else {
                UserSummary item = items.get(position);

                Holder mHolder = (Holder) holder;
                // Reserves the computed height so rows keep their size before images load.
                mHolder.dishImgView.setMinimumHeight(imageHeight);

                // An empty picture path falls back to the placeholder. Otherwise the path is
                // joined to the image base URL, and the current time is passed as the signature on
                // every bind.
                if(item.getPicture().length()>0) {

                    loadImageWithSignature(
                            mHolder.dishImgView,
                            AppConfig.getImageBaseUrl()+item.getPicture(),

                            R.drawable.navigation_account,
                            System.currentTimeMillis()
                    );
                }else
                    loadImageWithPlaceholder(mHolder.dishImgView, "",
                            R.drawable.navigation_account);

                mHolder.dishNameTextView.setText(item.getProfile());
                // Joins the first and last names with a single space.
                mHolder.chefNameTextView.setText(String.format(Locale.US, "%s %s",
                        item.getFirstName(), item.getLastName()));
                // Indicator mode makes the rating read-only.
                mHolder.ratingBar.setIsIndicator(true);
                mHolder.ratingBar.setRating(item.getRating());

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Matches the type that getItemViewType returns for the null footer.
            if (viewType == 1) {
                return createLoadingViewHolder(parent);
            }
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user_result, parent, false));
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.dishImgView)
            ImageView dishImgView;
            @BindView(R.id.dishNameTextView)
            TextView dishNameTextView;
            @BindView(R.id.chefNameTextView)
            TextView chefNameTextView;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;

            public Holder(View v) {
                super(v);

                ButterKnife.bind(this, v);

                // Every row shares the half-width layout parameters built in onViewCreated.
                v.setLayoutParams(itemParams);

                v.setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View v) {
                // Clicks on a row that is no longer at a valid position are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                clickListener.onItemClick(items.get(position));
            }
        }
    }
}
