/*
 * Hosts the add-request form in a toolbar screen. On recreation it reuses the fragment the manager
 * already holds, and otherwise it adds a new one. It then builds a presenter that registers itself
 * with that fragment.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.addrequest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class AddRequestActivity extends BaseActivity {
    private AddRequestPresenter presenter;

    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AddRequestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_edit_request), R.id.toolbarTitle);

        // After recreation the fragment manager has already restored the fragment, and this lookup
        // avoids adding a second copy.
        AddRequestFragment fragment = (AddRequestFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = AddRequestFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // A new presenter is created on every onCreate, and it replaces the fragment's presenter
        // through setPresenter.
        presenter = new AddRequestPresenter(fragment);
    }
}
