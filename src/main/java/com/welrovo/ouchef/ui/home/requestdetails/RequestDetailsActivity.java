/*
 * Hosts the request-details screen. It builds or reuses the details fragment in the content frame,
 * then creates a presenter bound to that fragment. It hands that presenter the request, sender and
 * notification ids read from the launching intent. Callers reach it through either the intent
 * factory or the start helper, and both write the same three extras.
 */
package com.welrovo.ouchef.ui.home.requestdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class RequestDetailsActivity extends BaseActivity {

    private static final String TAG = "RequestDetailsActivity";

    private RequestDetailsPresenterImpl presenter;

    /**
     * Builds an intent without starting it, so the caller chooses how to launch it; the keys match
     * the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, int requestId, int senderId, int notifyId) {
        Intent intent = new Intent();
        intent.setClass(context, RequestDetailsActivity.class);
        intent.putExtra("request_id", requestId);
        intent.putExtra("sender_id", senderId);
        intent.putExtra("notify_id", notifyId);
        return intent;
    }

    /**
     * The request id arrives as text and the method returns silently when it is null. A
     * non-numeric string makes Integer.parseInt throw NumberFormatException before anything
     * starts. The result returns to the calling activity under reqCode.
     */
    public static void start(Activity activity, int reqCode, String requestId, int senderId, int notifyId) {
        if (requestId == null) return;
        Intent starter = new Intent();
        starter.setClass(activity, RequestDetailsActivity.class);
        starter.putExtra("request_id", Integer.parseInt(requestId));
        starter.putExtra("sender_id", senderId);
        starter.putExtra("notify_id", notifyId);
        activity.startActivityForResult(starter, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_act);

        // A missing extra reads as 0; for notify_id that makes the presenter skip the read-status
        // update.
        int requestId = getIntent().getIntExtra("request_id", 0);
        int senderId = getIntent().getIntExtra("sender_id", 0);
        int notifyId = getIntent().getIntExtra("notify_id", 0);

        UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_request_details), R.id.toolbarTitle);

        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice, while a new presenter is still made each time.
        RequestDetailsFragment fragment = (RequestDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = RequestDetailsFragment.newInstance();
            UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        presenter = new RequestDetailsPresenterImpl(fragment);
        presenter.setRequestId(requestId);
        presenter.setSenderId(senderId);
        presenter.setNotifyId(notifyId);
    }
}
