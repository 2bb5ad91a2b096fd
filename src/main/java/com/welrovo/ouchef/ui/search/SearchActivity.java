/*
 * Opens the search screen for a keyword without a transition animation. It then reuses or adds a
 * SearchFragment and gives a new SearchPresenter the keyword read back from the intent.
 */
package com.welrovo.ouchef.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class SearchActivity extends BaseActivity {
    private SearchPresenter presenter;

    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_act);

        // Null when the intent carries no keyword extra; it is passed on unchanged.
        String keyword = getIntent().getStringExtra("keyword");

        SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SearchFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new SearchPresenter(fragment);
        presenter.setKeyword(keyword);
    }
}
