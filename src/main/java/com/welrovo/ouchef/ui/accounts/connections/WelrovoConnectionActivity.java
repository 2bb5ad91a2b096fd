/*
 * Hosts the connections screen: it sets up the toolbar, then reuses a WelrovoConnectionFragment
 * already in the content frame or adds a new one. It then builds a ConnectionsPresenter for that
 * fragment and keeps it in a field. The fragment's onResume and search watcher rely on a presenter
 * received through setPresenter.
 */
package com.welrovo.ouchef.ui.accounts.connections;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class WelrovoConnectionActivity extends BaseActivity {
    private ConnectionsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welrovo_connections_act);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar),
                getString(R.string.toolbar_connections), R.id.toolbarTitle);
        WelrovoConnectionFragment fragment = (WelrovoConnectionFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = WelrovoConnectionFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new ConnectionsPresenter(fragment);
    }
}
