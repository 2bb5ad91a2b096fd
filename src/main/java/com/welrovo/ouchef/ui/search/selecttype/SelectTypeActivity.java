/*
 * Activity for the type-selection screen. It sets up the toolbar, reuses the content fragment or
 * adds a new one, and connects a new SelectTypePresenterImpl to that fragment.
 */
package com.welrovo.ouchef.ui.search.selecttype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class SelectTypeActivity extends BaseActivity {

    /**
     * Opens the screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent starter = new Intent();
        starter.setClass(context, SelectTypeActivity.class);
        context.startActivity(starter);
    }

    private SelectTypePresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_type_act);
        UiUtils.setupToolbar(
                this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_select_type),
                R.id.toolbarTitle);

        SelectTypeFragment fragment =
                (SelectTypeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none exists; this avoids stacking duplicates.
        if (fragment == null) {
            fragment = SelectTypeFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is built on every onCreate, and its constructor passes itself to the
        // fragment through setPresenter.
        presenter = new SelectTypePresenterImpl(fragment);
    }
}
