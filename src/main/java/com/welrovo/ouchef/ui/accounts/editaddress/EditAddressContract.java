/*
 * Links the address view and its presenter; the view receives the presenter through onResult.
 */
package com.welrovo.ouchef.ui.accounts.editaddress;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface EditAddressContract {
	interface Presenter extends Subscribable {
	}
	interface EditAddressView extends ResultCallback<Presenter> {
	}
}
