/*
 * Confirmation screen for a placed order: it shows the checkout layout and sets up its toolbar,
 * and reads nothing from its intent.
 */
package com.welrovo.ouchef.ui.checkout;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

/**
 * Shown once an order has been placed. It takes no extras.
 */
public class CheckoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_act);
        // The toolbar and title views come from the layout, so setContentView must run first; the
        // title string is shown in the view with id toolbarTitle.
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), R.string.toolbar_checkout, R.id.toolbarTitle);
    }
}
