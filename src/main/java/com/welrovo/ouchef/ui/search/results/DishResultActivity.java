/*
 * Hosts the dish search results. It shows a DishResultFragment in the content frame and pairs it
 * with a SearchResultsPresenterImpl, which attaches itself to the fragment. It is launched for a
 * result with a request code chosen by the caller, and its result handler passes everything to the
 * superclass.
 */
package com.welrovo.ouchef.ui.search.results;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class DishResultActivity extends BaseActivity {

    private SearchResultsPresenterImpl presenter;

    public static void start(Activity activity, int requestCode) {
        Intent it = new Intent();
        it.setClass(activity, DishResultActivity.class);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_result_act);

        // A fragment restored after recreation is reused; a new one is added only when the frame
        // is empty.
        DishResultFragment fragment = (DishResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = DishResultFragment.newInstance();

            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // Create the presenter
        presenter = new SearchResultsPresenterImpl(fragment);
    }
}
