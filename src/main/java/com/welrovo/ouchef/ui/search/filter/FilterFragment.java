/*
 * Shows the sort tabs and links to the sub-filter screens, and finishes its activity on either
 * apply path. Tabs come from tabConfig and are preselected from the current sort in SearchFilters.
 * Picking another tab applies the overrides, stores the sort and returns RESULT_OK, while the
 * toolbar Done button only applies the overrides and finishes. The activity hands over the
 * presenter through setPresenter; onResume subscribes and onDestroyView unsubscribes before the
 * bindings are released.
 */
package com.welrovo.ouchef.ui.search.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.util.Preconditions;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.SearchSortItem;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.search.filtertype.FilterType;
import com.welrovo.ouchef.ui.search.filtertype.FilterTypeActivity;
import com.welrovo.ouchef.ui.search.selecttype.SelectTypeActivity;
import com.welrovo.ouchef.ui.search.serveswith.ServesWithActivity;
import com.welrovo.ouchef.ui.search.shipping.ShippingActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.SearchFilters;

/**
 * Public UI for Filter of search results screen.
 * <p>
 * This provides required information to UI.
 */

public class FilterFragment extends BaseFragment implements FilterContract.FilterView {

    private FilterContract.FilterPresenter presenter;

    @BindView(R.id.sortTabLayout)
    TabLayout tabLayout;

    /**
     * Each row is {sort value, label string, icon}. The row index equals the tab position because
     * tabs are added in this order, so tapping the second tab reads the Price row.
     */
    private static final int[][] tabConfig = {
            new int[]{
                    SearchSortItem.Distance.getValue(),
                    R.string.tab_distance,
                    R.drawable.selection_pickup
            },
            new int[]{
                    SearchSortItem.Price.getValue(),
                    R.string.tab_price,
                    R.drawable.selection_price
            },
            new int[]{
                    SearchSortItem.DishRating.getValue(),
                    R.string.tab_rating,
                    R.drawable.selection_rating
            },
    };

    private Unbinder unbinder;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public void setPresenter(FilterContract.FilterPresenter presenter) {
        // Fails fast on a null presenter, since onResume and onDestroyView call it without a
        // check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError(Throwable error, int code) {
        ApiErrorHandler.handleError(error, getContext());
    }

    @OnClick(R.id.shippingLayout)
    public void onClickShipping() {
        ShippingActivity.start(getActivity());
    }

    @OnClick(R.id.dateLayout)
    public void onClickDate() {
        Intent intent = new Intent();
        // Opens the Date variant of FilterTypeActivity, which shows a calendar instead of a list.
        intent.putExtra("FILTER_TYPE", FilterType.Date.getValue());
        intent.setClass(getContext(), FilterTypeActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.selectTypeLayout)
    public void onClickSelectType() {
        SelectTypeActivity.start(getActivity());
    }

    @OnClick(R.id.servesWithLayout)
    public void onClickServesWith() {
        ServesWithActivity.start(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_frag, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribe runs while the view is still intact, and unbind comes last so the bound
        // fields stay set through super.onDestroyView.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        for (int[] entry : tabConfig) {
            // The boolean marks as selected the tab whose sort value equals the stored sort.
            tabLayout.addTab(tabLayout.newTab().setIcon(entry[2]).setText(entry[1]),
                    SearchFilters.getInstance().getSortBy() == entry[0]);
        }
        // The listener is registered after the tabs are added, so the initial selection above does
        // not fire it and close the screen at once.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int[] config = tabConfig[tab.getPosition()];
                // Picking a sort applies overrides, commits the sort at once and returns RESULT_OK.
                // This differs from Done, which sets no result.
                SearchFilters.getInstance().applyOverrides();
                SearchFilters.getInstance().setSortBy(config[0]);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected does nothing, so only choosing a different
            // sort closes the screen.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ((TextView) getActivity().findViewById(R.id.toolbarDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done lives in the activity's toolbar, so it is looked up through getActivity().
                // It commits the overrides but leaves the sort unchanged.
                SearchFilters.getInstance().applyOverrides();
                getActivity().finish();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
