/*
 * Collects a request's subject, quantity, date and message. Focusing the date field opens a picker
 * that stores midnight of the chosen day in calendar. The confirm button packs the fields and the
 * login token into a SupportMessageModel for the presenter. A successful send shows a dialog whose
 * button closes the activity. The hosting activity supplies the presenter before onResume.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.addrequest;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.SupportMessageModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.myfoodber.buying.addrequest.AddRequestContract.AddRequestContractPresenter;
import com.welrovo.ouchef.ui.myfoodber.buying.addrequest.AddRequestContract.AddRequestContractView;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.google.common.base.Preconditions;

import java.util.Calendar;

public class AddRequestFragment extends BaseFragment implements AddRequestContractView {
    private AddRequestContractPresenter presenter;
    Unbinder unbinder;

    @BindView(R.id.subjectEdt)
    EditText subjectEdt;
    @BindView(R.id.qtyEdt)
    EditText qtyEdt;
    @BindView(R.id.dateEdt)
    EditText dateEdt;
    @BindView(R.id.messageEdt)
    EditText messageEdt;
    private HintDialog dialog;
    /**
     * Holds the creation time until a date is picked, so confirming without a pick sends that
     * moment.
     */
    private Calendar calendar = Calendar.getInstance();

    public static AddRequestFragment newInstance() {
        return new AddRequestFragment();
    }

    @Override
    public void onRequestAdded() {
        // Kept in a field so onDestroyView can dismiss it if it is still showing.
        dialog = new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_add_request)
                .setContent(R.string.msg_success)
                .setButton1(R.string.dialog_confirm, this::onDialogConfirm)
                .createAndShow();
    }

    private void onDialogConfirm(View view){
        getActivity().finish();
    }

    @Override
    public void setPresenter(AddRequestContractPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable t, int requestID) {
        ApiErrorHandler.handleError(t, getContext());
    }

    @OnFocusChange(R.id.dateEdt)
    public void onFocus(View view, boolean hasFocus){
        // The picker opens only when focus is gained, and losing focus just falls through to
        // clearFocus.
        if (hasFocus){
            showDatePicker();
        }
        // Clearing focus lets the next tap on the field gain focus again and reopen the picker.
        dateEdt.clearFocus();
    }

    private void showDatePicker(){
        // The picker always opens on today, not on a previously chosen date.
        final Calendar calender = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                // The month arrives zero-based, as Calendar expects, so it is stored unchanged;
                // for example, 0 means January.
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Zeroing hour, minute and second makes the stored value the start of the chosen
                // day.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                // Replacing the field is what lets onClickConfirm send the picked date.
                calendar = cal;
                dateEdt.setText(AppUtils.formatDate(calendar.getTime(), AppConfig.DATE_FORMAT));
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(getString(R.string.dialog_title_date));
        // The transparent background lets only the Holo dialog's own frame show.
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }

    @OnClick(R.id.confirmButton)
    public void onClickConfirm(){
        // Any exception while building the request is caught, printed and reported to the user, so nothing is sent.
        try{
            SupportMessageModel request = new SupportMessageModel();
            request.setAuthToken(Preferences.getInstance().getLoginResult());
            request.setSubject(subjectEdt.getText().toString());
            // parseInt throws on an empty field, a decimal such as "2.5", or a value beyond int
            // range, and the catch below handles it.
            request.setQuantity(Integer.parseInt(qtyEdt.getText().toString()));
            // Sends the calendar's moment in ISO format, either the picked midnight or the
            // fragment's creation time.
            request.setRequestTime(DataRepository.formatIso(calendar.getTime()));
            request.setMessage(messageEdt.getText().toString());
            presenter.sendRequest(request);
        }catch (Exception ex){
            ex.printStackTrace();
            ApiErrorHandler.handleError(ex, getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_request_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribe runs before the views are unbound.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        // An open success dialog is dismissed so it does not outlive the fragment's view.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter comes from AddRequestActivity.onCreate, which runs before this resume.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the four EditText fields and hooks up the focus and click handlers.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }
}
