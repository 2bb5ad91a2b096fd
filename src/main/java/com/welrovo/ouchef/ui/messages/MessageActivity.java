/*
 * Deprecated host for the message list. It reuses the fragment already in the content frame after
 * recreation or adds a new one, sets an empty toolbar title, and creates a list presenter for the
 * fragment.
 */
package com.welrovo.ouchef.ui.messages;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

@Deprecated
public class MessageActivity extends BaseActivity {
    /**
     * Held only as a reference; the activity never calls it.
     */
    private MessageListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);
        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), "", R.id.toolbarTitle);

        MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MessageFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new MessageListPresenter(fragment);
    }
}
