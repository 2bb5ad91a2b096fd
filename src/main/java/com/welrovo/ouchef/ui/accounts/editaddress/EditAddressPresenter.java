/*
 * Registers itself with the view on construction; subscribe and unsubscribe do nothing, since the
 * fragment writes edits directly.
 */
package com.welrovo.ouchef.ui.accounts.editaddress;

public class EditAddressPresenter implements EditAddressContract.Presenter {

	private final EditAddressContract.EditAddressView view;

	public EditAddressPresenter(EditAddressContract.EditAddressView view) {
		this.view = view;
		view.onResult(this);
	}

	@Override public void subscribe() {

	}

	@Override public void unsubscribe() {

	}
}
