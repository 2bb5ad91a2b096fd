/*
 * Shows the user's address fields and copies every change straight into the profile held by MyApp,
 * so there is no separate save step. onViewCreated binds the views and fills them from that
 * profile, and the bound text watchers then feed the onChanged methods. The state is picked in an
 * EditTextChooser dialog. The presenter arrives via onResult, is subscribed in onResume and is
 * unsubscribed in onDestroyView.
 */
package com.welrovo.ouchef.ui.accounts.editaddress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.EditTextChooser;
import com.welrovo.ouchef.ui.views.ProfileButton;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

public class EditAddressFragment extends BaseFragment implements EditAddressContract.EditAddressView {

	@BindView(R.id.addressEdt)
	EditText addressEdt;
	@BindView(R.id.address2Edt)
	EditText address2Edt;
	@BindView(R.id.postcodeEdt)
	EditText postcodeEdt;
	@BindView(R.id.stateLayout)
	ProfileButton stateLayout;

	/**
	 * Kept as a field so the confirm listener, which is built before the dialog exists, can read
	 * its text and dismiss it.
	 */
	private EditTextChooser stateChooser;

	private Unbinder unbinder;

	private EditAddressContract.Presenter presenter;

	public static EditAddressFragment newInstance() {
		return new EditAddressFragment();
	}

	/**
	 * Rejects a null presenter at once, because onResume and onDestroyView call it without
	 * checking.
	 */
	@Override public void onResult(EditAddressContract.Presenter presenter) {
		this.presenter = Preconditions.checkNotNull(presenter);
	}

	@Override public void onError2(Throwable e, int state) {
		ApiErrorHandler.handleError(e, getContext());
	}

	@OnTextChanged(value = R.id.addressEdt)
	public void onChangedAddress(CharSequence text) {
		MyApp.getInstance().getUserProfile().setAddress(text.toString());
	}

	/**
	 * The second address line is stored as the suburb.
	 */
	@OnTextChanged(value = R.id.address2Edt)
	public void onChangedAddress2(CharSequence text) {
		MyApp.getInstance().getUserProfile().setSuburb(text.toString());
	}

	@OnTextChanged(value = R.id.postcodeEdt)
	public void onChangedPostcode(CharSequence text) {
		// Empty text and numbers beyond the int range, such as "99999999999", also throw and reach
		// the catch.
		try {
			MyApp.getInstance().getUserProfile().setPostcode(Integer.parseInt(text.toString()));
		} catch(Exception e) {
			// Input that is not a number resets the postcode to 0
			e.printStackTrace();
			MyApp.getInstance().getUserProfile().setPostcode(0);
			// This setText fires the watcher again, but "0" parses, so it does not repeat.
			// Empty text is left as it is so the user can type a new postcode.
			if (text.length() > 0) {
				postcodeEdt.setText("0");
			}
		}
	}

	@OnClick(R.id.stateLayout)
	public void onClickState() {
		// Each tap builds and shows a new dialog. Only the confirm button writes the typed text to
		// the profile and to the button's value; the second button is given just a label here.
		stateChooser = new EditTextChooser.EditTextChooserBuilder(getContext())
				.setTitle("State")
				.setButton1(R.string.dialog_confirm, new View.OnClickListener() {
					@Override public void onClick(View v) {
						MyApp.getInstance().getUserProfile().setState(stateChooser.getText());
						stateLayout.setValueTextView(stateChooser.getText());
						stateChooser.dismiss();
					}
				})
				.setButton2Text(R.string.dialog_cancel)
				.createAndShow();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edit_address_frag, container, false);
	}

	/**
	 * The presenter is unsubscribed before the views are released. unbind runs last, after which
	 * the bound fields are null.
	 */
	@Override public void onDestroyView() {
		presenter.unsubscribe();
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override public void onResume() {
		super.onResume();
		presenter.subscribe();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		// Binding comes first because the setText calls below need the fields. Those calls also
		// fire the bound watchers, which write the shown values back into the profile, e.g. a null
		// address is stored as an empty string.
		unbinder = ButterKnife.bind(this, view);
		UserProfile model = MyApp.getInstance().getUserProfile();
		addressEdt.setText(model.getAddress() == null ? "" : model.getAddress());
		address2Edt.setText(model.getSuburb() == null ? "" : model.getSuburb());
		stateLayout.setValueTextView(model.getState() == null ? "" : model.getState());
		// A postcode of 0 shows as "0", which the watcher parses back unchanged.
		postcodeEdt.setText(String.valueOf(model.getPostcode()));
		super.onViewCreated(view, savedInstanceState);
	}
}
