/*
 * Feedback form: gathers name, email, phone and message into a ContactMessageRequest with the
 * stored login token and hands it to the presenter. Success shows a dialog whose confirm button
 * closes the activity, and errors go to ApiErrorHandler. The presenter is set from outside through
 * setPresenter, subscribed in onResume and unsubscribed in onDestroyView.
 */
package com.welrovo.ouchef.ui.accounts.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.ContactMessageRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;

public class FeedbackFragment extends BaseFragment implements FeedbackContract.View {

    private FeedbackContract.Presenter presenter;

    private HintDialog dialog;

    @BindView(R.id.usernameEdt)
    EditText usernameEdt;
    @BindView(R.id.emailEdt)
    EditText emailEdt;
    @BindView(R.id.phoneEdt)
    EditText phoneEdt;
    @BindView(R.id.messageEdt)
    EditText messageEdt;

    private Unbinder unbinder;

    public static FeedbackFragment newInstance(){
        FeedbackFragment fragment = new FeedbackFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_frag, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before views are unbound, and a success dialog still
        // showing is dismissed so it does not outlive the view.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding happens here, so the EditText fields are null before onViewCreated and after
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.confirmButton)
    public void onClickConfirm() {
        // Text is taken exactly as typed; an empty field becomes an empty string in the request.
        ContactMessageRequest msg = new ContactMessageRequest();
        msg.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        msg.setUserName(usernameEdt.getText().toString());
        msg.setEmail(emailEdt.getText().toString());
        msg.setPhoneNumber(phoneEdt.getText().toString());
        msg.setMessage(messageEdt.getText().toString());

        presenter.submitFeedback(msg);
    }

    @Override
    public void onFeedbackSent() {
        // Kept in a field so onDestroyView can dismiss it if it is still showing.
        dialog = new HintDialog.HintDialogBuilder(FeedbackFragment.this.getContext())
                .setTitle(R.string.dialog_title_feedback)
                .setContent(R.string.msg_success)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedbackFragment.this.getActivity().finish();
                    }
                })
                .createAndShow();
    }

    @Override
    public void onError2(Throwable throwable, int result) {
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException from Guava's checkNotNull.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }
}
