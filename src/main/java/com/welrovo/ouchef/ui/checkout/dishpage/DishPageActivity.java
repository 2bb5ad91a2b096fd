/*
 * Hosts the dish page: it reads the dish id and notification id extras, adds a DishPageFragment to
 * the content frame unless one is already there after recreation, and wires a new
 * DishPagePresenter to that fragment.
 */
package com.welrovo.ouchef.ui.checkout.dishpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class DishPageActivity extends BaseActivity {
    private DishPagePresenter presenter;

    /**
     * Returns the Intent without launching it, carrying the same two extras that onCreate reads.
     */
    public static Intent createIntent(Context context,int dishId,int notifyId){
        Intent i=new Intent();
        i.setClass(context,DishPageActivity.class);
        i.putExtra("dish_id",dishId);
        i.putExtra("notify_id",notifyId);
        return i;
    }
    /**
     * Launches without a notification id, so onCreate reads 0 for it.
     */
    public static void start(Activity context, int dishId) {
        Intent i = new Intent();
        i.setClass(context, DishPageActivity.class);
        i.putExtra("dish_id", dishId);
        context.startActivity(i);
    }
    public static void startWithNotify(Activity context, int dishId, int notifyId) {
        Intent i = new Intent();
        i.setClass(context, DishPageActivity.class);
        i.putExtra("dish_id", dishId);
        i.putExtra("notify_id", notifyId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_page_act);
        //Get extra data if any
        int dishId = getIntent().getIntExtra("dish_id",0);
        // Like the dish id, a missing notification id reads as 0.
        int notifyId = getIntent().getIntExtra("notify_id",0);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), "", R.id.toolbarTitle);
        DishPageFragment dishPageFragment =
                (DishPageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After a configuration change the fragment manager restores the old fragment, so a new
        // one is added only when the frame is empty.
        if (dishPageFragment == null) {
            dishPageFragment = dishPageFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), dishPageFragment, R.id.contentFrame);
        }
        presenter = new DishPagePresenter(dishPageFragment, dishId, notifyId);

    }
}
