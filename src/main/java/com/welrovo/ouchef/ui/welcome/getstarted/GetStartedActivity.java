/*
 * Hosts the get-started walkthrough. It sets the layout, reuses or adds a GetStartedFragment in
 * contentFrame, pairs it with a new GetStartedPresenter, and handles presses on the home item.
 */
package com.welrovo.ouchef.ui.welcome.getstarted;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.utils.UiUtils;

public class GetStartedActivity extends AppCompatActivity {

    private GetStartedPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started_act);

        // A fragment restored into contentFrame after recreation is reused, so the walkthrough is
        // not added a second time.
        GetStartedFragment fragment = (GetStartedFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = GetStartedFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        presenter = new GetStartedPresenter(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Returning true marks the home press as handled without navigating anywhere, so the
            // superclass handling never runs for it.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
