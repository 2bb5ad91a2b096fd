/*
 * Hosts the second dish page: it reads a dish id and a tab index from the intent, places the dish
 * fragment in the content frame and binds a new presenter to that fragment.
 */
package com.welrovo.ouchef.ui.checkout.dishpage2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class DishPage2Activity extends BaseActivity {

    private DishPage2PresenterImpl presenter;

    /**
     * Stores the dish id under "id" and the tab index under "mode", the keys that onCreate reads
     * back.
     */
    public static void start(Context context, int dishId, int tabIndex) {
        Intent intent = new Intent();
        intent.setClass(context, DishPage2Activity.class);
        intent.putExtra("id", dishId);
        intent.putExtra("mode", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_page2_act);

        // Missing extras fall back to 0.
        int dishId = getIntent().getIntExtra("id", 0);
        int tabIndex = getIntent().getIntExtra("mode", 0);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), "", R.id.toolbarTitle);

        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of being added twice; a new presenter is still built and attached to it.
        DishPage2Fragment dishFragment = (DishPage2Fragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (dishFragment == null) {
            dishFragment = DishPage2Fragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), dishFragment, R.id.contentFrame);
        }

        presenter = new DishPage2PresenterImpl(dishFragment, dishId);
        // The tab index is stored through setQty; the fragment later checks getQty() == 1 to open
        // the menu tab, and any other value opens the location tab.
        presenter.setQty(tabIndex);
    }
}
