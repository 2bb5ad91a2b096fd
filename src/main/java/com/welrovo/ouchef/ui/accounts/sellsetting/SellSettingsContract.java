/*
 * Declares how the selling-settings fragment and its presenter talk to each other. The presenter
 * loads and saves delivery settings, and the view shows a waiting dialog, the loaded settings and
 * the save result.
 */
package com.welrovo.ouchef.ui.accounts.sellsetting;

import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.DeliverySettings;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface SellSettingsContract {

    /**
     * Both result callbacks hide the waiting dialog that showWaiting shows.
     */
    interface SellSettingsViewContract extends ResultCallback<SellSettingsPresenterContract> {

        void showWaiting();

        void showSettings(DeliverySettings deliverySettings);

        void onSaved();
    }

    interface SellSettingsPresenterContract extends Subscribable {

        /**
         * The request carries the auth token and every delivery and payment value read from the
         * form.
         */
        void saveSettings(CheckoutRequest sellSettingRequest);

    }
}
