/*
 * Hosts the recommend screen for one dish: start() launches it with the dish id as an extra, and
 * onCreate reads the id back, sets up the toolbar, places the fragment and wires a presenter to
 * it.
 */
package com.welrovo.ouchef.ui.checkout.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class RecommendActivity extends BaseActivity {
    private RecommendPresenter presenter;

    public static void start(Activity activity, int dishId) {
        Intent intent = new Intent();
        intent.setClass(activity, RecommendActivity.class);
        intent.putExtra("dish_id", dishId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_act);

        // Defaults to 0 when the activity was opened without the extra.
        int dishId = getIntent().getIntExtra("dish_id", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        UiUtils.setupToolbar(this, toolbar, getString(R.string.toolbar_recommend), R.id.toolbarTitle);

        RecommendFragment recommendFragment =
                (RecommendFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice.
        if (recommendFragment == null) {
            recommendFragment = RecommendFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), recommendFragment, R.id.contentFrame);
        }

        presenter = new RecommendPresenter(recommendFragment);

        // Setting the dish id after construction is enough, because the presenter reads it only
        // when a recommendation is submitted.
        presenter.setDishId(dishId);
    }
}
