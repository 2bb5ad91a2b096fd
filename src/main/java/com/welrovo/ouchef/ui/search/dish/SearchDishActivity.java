/*
 * Hosts the dish search screen: it places one SearchDishFragment in the content frame and builds
 * the presenter that drives it, seeded with the keyword from the launch intent. It also turns
 * results from child screens into presenter calls: a successful location pick becomes a location
 * search, and other outcomes mark a refresh.
 */
package com.welrovo.ouchef.ui.search.dish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.SearchDishRequest;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.ui.search.location.LocationActivity;
import com.welrovo.ouchef.ui.search.location.LocationResult;
import com.welrovo.ouchef.utils.UiUtils;

public class SearchDishActivity extends BaseActivity {

    /**
     * Stores the keyword under the extra that onCreate reads back; a null keyword is allowed.
     */
    public static void start(Activity activity, String keyword) {
        Intent starter = new Intent();
        starter.setClass(activity, SearchDishActivity.class);
        starter.putExtra("keyword", keyword);
        activity.startActivity(starter);
    }

    private SearchDishPresenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2 is the request code the fragment uses for the location picker
        if (resultCode == Activity.RESULT_OK && requestCode != 1) {
            // For example, OK with code 2 searches the picked spot, while OK with code 3 does
            // nothing at all.
            if (requestCode == 2) {
                LocationResult result = LocationActivity.parseResult(data);
                SearchDishRequest request = new SearchDishRequest();
                request.setSearchLatitude(result.getLat());
                request.setSearchLongitude(result.getLng());
                request.setSearchKeyword(result.getKeyword());
                presenter.searchWithLocation(request);
            }
        } else {
            // Reached for request code 1 or any non-OK result; the next subscribe then focuses the
            // search input.
            presenter.markForRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dish_act);

        String keyword = getIntent().getStringExtra("keyword");

        SearchDishFragment contentFragment =
                (SearchDishFragment) getSupportFragmentManager().findFragmentById(
                        R.id.contentFrame);
        // Reusing a fragment already in the frame, as after re-creation, avoids adding a second
        // copy.
        if (contentFragment == null) {
            contentFragment = SearchDishFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
        }

        // The presenter's constructor hands itself to the fragment, so a fresh one is built on
        // every onCreate.
        presenter = new SearchDishPresenter(contentFragment);
        presenter.setKeyword(keyword);
    }
}
