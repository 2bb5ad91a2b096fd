/*
 * Shows and edits a seller's delivery time, delivery fee, order notice and two payment switches.
 * The presenter fills the form through showSettings when it subscribes in onResume. A tap on the
 * toolbar's done view asks for confirmation, then saveSettings parses the fields into a
 * CheckoutRequest and passes it to the presenter, and onSaved closes the activity. Every presenter
 * result first dismisses the waiting dialog that showWaiting opened. setPresenter must run before
 * onResume, because subscribe and saveSettings use the presenter field without a null check.
 */
package com.welrovo.ouchef.ui.accounts.sellsetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.CheckoutRequest;
import com.welrovo.ouchef.model.DeliverySettings;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

public class SellSettingsFragment extends BaseFragment implements SellSettingsContract.SellSettingsViewContract {
    @BindView(R.id.deliverEdt)
    EditText deliverEdt;
    @BindView(R.id.deliverFeeEdt)
    EditText deliverFeeEdt;
    @BindView(R.id.orderNoticeEdt)
    EditText orderNoticeEdt;
    @BindView(R.id.paypalSwitch)
    Switch paypalSwitch;
    @BindView(R.id.cashSwitch)
    Switch cashSwitch;

    private SellSettingsContract.SellSettingsPresenterContract presenter;
    private Unbinder unbinder;

    /**
     * These hold the last loaded or parsed values and are overwritten on every load and save. The
     * user edits the form fields, not these.
     */
    private int deliverTime;
    private double deliverFee;
    private int orderNotice;
    private Chooser confirmDialog;

    private void setDeliverTime(int deliverTimeIn) {
        deliverEdt.setText(String.valueOf(deliverTimeIn));
    }

    private void setDeliverFee(double deliverFeeIn) {
        deliverFeeEdt.setText(String.valueOf(deliverFeeIn));
    }

    private void setOrderNotice(int orderNoticeIn) {
        orderNoticeEdt.setText(String.valueOf(orderNoticeIn));
    }


    public static SellSettingsFragment newInstance() {
        return new SellSettingsFragment();
    }

    /**
     * Each field is parsed on its own. A non-numeric entry such as "2h" sets only that value to 0,
     * the other fields are still read, and a request is sent either way. For example "30", "4.5"
     * and "2h" give deliveryWithin 30, deliveryFee 4.5 and orderNotice 0.
     */
    private void saveSettings() {
        try {
         deliverTime = Integer.parseInt(deliverEdt.getText().toString());
        }catch (Exception e){
            deliverTime = 0;
            e.printStackTrace();
        }
        try {
            deliverFee = Double.parseDouble(deliverFeeEdt.getText().toString());

        }catch (Exception e){
            deliverFee = 0;
            e.printStackTrace();
        }
        try {
            orderNotice = Integer.parseInt(orderNoticeEdt.getText().toString());
        }catch (Exception e){
            orderNotice = 0;
            e.printStackTrace();
        }
        CheckoutRequest request = new CheckoutRequest();
        // The stored login result is sent as the auth token, the same value the presenter uses
        // when it loads the settings.
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        request.setDeliveryWithin(deliverTime);
        request.setDeliveryFee(deliverFee);
        request.setOrderNotice(orderNotice);
        request.setPaypalPay(paypalSwitch.isChecked());
        request.setCashPay(cashSwitch.isChecked());
        presenter.saveSettings(request);
    }

    @Override
    public void showWaiting() {
        WaitingDialog.show(getContext(), "Waiting...");
    }

    @Override
    public void showSettings(DeliverySettings deliverySettings) {
        // Closes the waiting dialog that the load opened, then fills the form. Numbers are shown
        // through String.valueOf, so a fee of 5 appears as "5.0".
        WaitingDialog.dismiss();
        deliverTime = deliverySettings.getDeliveryWithin();
        deliverFee = deliverySettings.getDeliveryFee();
        orderNotice = deliverySettings.getOrderNotice();
        setDeliverTime(deliverTime);
        setDeliverFee(deliverFee);
        setOrderNotice(orderNotice);
        paypalSwitch.setChecked(deliverySettings.getPaypalPay());
        cashSwitch.setChecked(deliverySettings.getCashPay());
    }

    @Override
    public void setPresenter(SellSettingsContract.SellSettingsPresenterContract settingsPresenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so a missing
        // presenter fails here and not later in onResume.
        presenter = Preconditions.checkNotNull(settingsPresenter);
    }

    @Override
    public void onError(Throwable throwable, int code) {
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public void onSaved() {
        WaitingDialog.dismiss();
        // After a successful save, finishing the host activity returns to the previous screen.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sell_settings_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told to unsubscribe before unbind clears the bound view fields, which
        // its showSettings callback writes to.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        // The confirmation dialog may still be open when the view goes away, so it is closed here.
        if (confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume does not reload the form, because the presenter loads
        // settings only on its first subscribe.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        // The done view is in the activity's toolbar, not in this fragment's layout, so it is
        // looked up through the activity.
        TextView done = getActivity().findViewById(R.id.toolbarDone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new confirmation dialog and stores it in
                // confirmDialog, so onDestroyView can close it.
                confirmDialog = new Chooser.ChooserBuilder(getContext())
                        .setTitle(R.string.dialog_title_tip)
                        .setContent(R.string.msg_selling_setting_done)
                        .setButton1Text(R.string.dialog_cancel)
                        .setButton2(R.string.dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before saving starts, so the waiting dialog
                                // shown by showWaiting does not stack on it.
                                confirmDialog.dismiss();
                                saveSettings();
                            }
                        }).createAndShow();
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }
}
