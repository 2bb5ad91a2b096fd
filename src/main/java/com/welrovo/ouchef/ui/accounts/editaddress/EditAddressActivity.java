/*
 * Hosts the address-editing fragment under a toolbar and returns RESULT_OK to the caller of start
 * when Done is tapped. The result carries no extras, because the fragment writes each edit
 * straight into the shared user profile. onCreate wires the fragment to a new
 * EditAddressPresenter.
 */
package com.welrovo.ouchef.ui.accounts.editaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseActivity;
import com.welrovo.ouchef.utils.UiUtils;

public class EditAddressActivity extends BaseActivity {

	private EditAddressPresenter presenter;

	public static void start(Activity activity, int requestCode) {
		Intent starter = new Intent();
		starter.setClass(activity, EditAddressActivity.class);
		activity.startActivityForResult(starter, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_address_act);
		UiUtils.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.toolbar_edit_address), R.id.toolbarTitle);
		((TextView) findViewById(R.id.toolbarDone)).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		EditAddressFragment fragment =
				(EditAddressFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
		// After recreation the fragment manager already holds the fragment, so it is reused rather
		// than added twice. A new presenter is still built each time and attaches itself through
		// onResult.
		if (fragment == null) {
			fragment = EditAddressFragment.newInstance();
			UiUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
		}
		presenter = new EditAddressPresenter(fragment);
	}
}
