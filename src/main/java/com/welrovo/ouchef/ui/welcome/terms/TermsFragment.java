/*
 * Shows the terms text, read from a raw resource, beside an agree checkbox, and asks the presenter
 * to submit only once the box is checked. The presenter arrives through onResult, which the
 * presenter's own constructor calls. It is subscribed in onResume and unsubscribed in
 * onDestroyView, so it must be set before the fragment resumes. When sign-up finishes,
 * onRegisterResult closes the waiting dialog and clears the task to the get-started screen; for
 * the general login type a confirm dialog comes first.
 */
package com.welrovo.ouchef.ui.welcome.terms;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.LoginType;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.welcome.getstarted.GetStartedActivity;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.UiUtils;
import com.google.common.base.Preconditions;

public class TermsFragment extends BaseFragment implements TermsContract.TermsView {
    @BindView(R.id.termsTextView)
    TextView termsTextView;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;

    private TermsContract.TermsPresenter presenter;
    private Unbinder unbinder;
    private HintDialog hintDialog;

    @OnClick(R.id.backButton)
    public void onClickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.nextButton)
    public void onClickNext() {
        // An unchecked box only shows a hint dialog, and no request is sent.
        if (checkbox.isChecked()) {
            presenter.submit();
        } else {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_terms_not_agree, R.string.dialog_confirm);
        }
    }

    public static TermsFragment newInstance() {
        TermsFragment fragment = new TermsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first because termsTextView stays null until ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);
        termsTextView.setText(AppUtils.readRawResource(getActivity(), R.raw.term));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing comes before unbind, so the presenter is stopped before its view's bound
        // fields are set to null.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onError2(Throwable e, int errorCode) {
        // Shows the error through ApiErrorHandler, then dismisses the waiting dialog that
        // showWaitingDialog opened. The error code is not used here.
        ApiErrorHandler.handleError(e, getContext());
        WaitingDialog.dismiss();
    }

    @Override
    public void onResult(TermsContract.TermsPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showWaitingDialog() {
        WaitingDialog.show(getContext(), "Waiting");
    }

    @Override
    public void onRegisterResult(int bindingType) {
        WaitingDialog.dismiss();

        // Example: a request whose binding type equals LoginType.General's value gets the email
        // verification dialog and moves on only when the user confirms. Any other type calls
        // registerDevice and moves on at once.
        if (bindingType == LoginType.General.getValue()) {
            // The dialog is kept in a field so the confirm listener, which is built before
            // createAndShow returns the dialog, can dismiss it.
            hintDialog = new HintDialog.HintDialogBuilder(getContext())
                    .setTitle(R.string.dialog_title_sign_up)
                    .setContent(R.string.msg_email_verification)
                    .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();
                            UiUtils.startActivityClearTask(getContext(), GetStartedActivity.class);
                        }
                    })
                    .createAndShow();
        } else {
            registerDevice();
            UiUtils.startActivityClearTask(getContext(), GetStartedActivity.class);
        }
    }
}
