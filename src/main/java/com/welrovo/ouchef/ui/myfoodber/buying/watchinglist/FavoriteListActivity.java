/*
 * Hosts the favourite-dishes list in the shared single-fragment layout. On every creation it gives
 * the fragment a new presenter.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.watchinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

/**
 * The buyer's watching list: the dishes marked as favourites.
 */
public class FavoriteListActivity extends BaseActivity {

    /**
     * A positive request code starts the screen for a result, zero or less plainly.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FavoriteListActivity.class);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_favorites), R.id.toolbarTitle);

        FavoriteListFragment fragment = (FavoriteListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the existing fragment, so a new fragment
        // is added only on first creation.
        if (fragment == null) {
            fragment = FavoriteListFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // The presenter registers itself with the fragment in its constructor, so no field keeps
        // it. Building it here gives the fragment a presenter whether the fragment was just added
        // or restored.
        new FavoriteListPresenter(fragment);
    }
}
