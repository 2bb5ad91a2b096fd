/*
 * Shows the change-password form and acts as its view. The Done button in the host toolbar checks
 * the three password fields and, if they pass, builds a ChangePasswordRequest2 for the presenter.
 * The presenter is set by its own constructor, started in onResume and stopped in onDestroyView.
 * It calls back into showLoading, onChangeSuccess, showPasswordResetSent or onError2, and each of
 * the three outcome callbacks closes WaitingDialog first.
 */
package com.welrovo.ouchef.ui.accounts.changepassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.ChangePasswordRequest2;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.google.common.base.Preconditions;

public class ChangePasswordFragment extends Fragment implements ChangePasswordContract.ChangePasswordView {

    private ChangePasswordContract.ChangePasswordPresenter presenter;
    private Unbinder unbinder;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void showLoading() {
        // Opens WaitingDialog with a fixed label; onError2, onChangeSuccess and
        // showPasswordResetSent each dismiss it.
        WaitingDialog.show(getContext(), "Waiting...");
    }

    @Override
    public void setPresenter(ChangePasswordContract.ChangePasswordPresenter presenter) {
        // Guava rejects null with a NullPointerException, so later presenter calls can dereference
        // the field without checks.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable e, int code) {
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(e, getContext());
    }

    @Override
    public void onChangeSuccess() {
        WaitingDialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void showPasswordResetSent() {
        WaitingDialog.dismiss();
        new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_forget_password)
                .setContent(R.string.msg_check_mail)
                .setButton1Text(R.string.dialog_confirm)
                .createAndShow();
    }

    @BindView(R.id.oldEdt)
    EditText oldEdt;
    @BindView(R.id.newEdt)
    EditText newEdt;
    @BindView(R.id.new2Edt)
    EditText new2Edt;

    /**
     * The binding class wires this to the forgot-password text view, behind a debounced listener.
     */
    @OnClick(R.id.forgotTextView)
    public void getPasswordTextView() {
        presenter.forgotPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_password_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the views are unbound, while the bound fields still hold
        // views.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and pairs with unsubscribe in onDestroyView; if no presenter was
        // set, this throws a NullPointerException.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because the click handler below reads the bound EditText
        // fields.
        unbinder = ButterKnife.bind(this, view);

        // The Done button belongs to the activity's toolbar, not this fragment's layout, so it is
        // looked up through the activity.
        TextView textView = getActivity().findViewById(R.id.toolbarDone);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any empty field makes the tap do nothing, with no message.
                if (oldEdt.getText().toString().length() == 0) {
                    return;
                }

                if (newEdt.getText().toString().length() == 0) {
                    return;
                }
                if (new2Edt.getText().toString().length() == 0) {
                    return;
                }
                // Example: a new password of abc123 with a confirmation of abc124 differs, so a
                // dialog reports the mismatch and no request is sent.
                if (!newEdt.getText().toString().equals(new2Edt.getText().toString())) {
                    new HintDialog.HintDialogBuilder(getContext())
                            .setTitle(R.string.dialog_title_change_password)
                            .setContent(R.string.msg_password_not_same)
                            .setButton1Text(R.string.dialog_confirm)
                            .createAndShow();
                    return;
                }
                // Only reached when both new fields match, so checking new2Edt checks the chosen
                // password; the rule itself is in AppUtils.isValidPassword.
                if (!AppUtils.isValidPassword(new2Edt.getText().toString())) {
                    new HintDialog.HintDialogBuilder(getContext())
                            .setTitle(R.string.dialog_title_change_password)
                            .setContent(R.string.msg_change_password)
                            .setButton1Text(R.string.dialog_confirm)
                            .createAndShow();
                    return;
                }

                // The request carries the stored login result as its auth token model, the old
                // password and the confirmed new one.
                ChangePasswordRequest2 request = new ChangePasswordRequest2();
                request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
                request.setCurrentPassword(oldEdt.getText().toString());
                request.setNewPassword(new2Edt.getText().toString());
                presenter.changePassword(request);
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
