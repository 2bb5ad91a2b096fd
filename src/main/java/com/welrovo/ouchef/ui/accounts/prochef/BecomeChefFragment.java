/*
 * Collects a username, email, phone number and message from four text fields. On confirm it packs
 * them with the stored login token into a ProfileModel and hands that to the presenter. A success
 * shows a dialog whose button closes the activity, and errors go to ApiErrorHandler. The presenter
 * is subscribed on each resume and unsubscribed when the view is destroyed.
 */
package com.welrovo.ouchef.ui.accounts.prochef;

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
import com.welrovo.ouchef.model.ProfileModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

public class BecomeChefFragment extends BaseFragment implements BecomeChefContract.BecomeChefView {

    private BecomeChefContract.BecomeChefPresenter presenter;

    private Unbinder unbinder;
    @BindView(R.id.usernameEdt)
    EditText userNameEdt;

    @BindView(R.id.emailEdt)
    EditText emailEdt;

    @BindView(R.id.phoneEdt)
    EditText phoneEdt;

    @BindView(R.id.messageEdt)
    EditText messageEdt;

    /**
     * Kept so onDestroyView can dismiss a success dialog that is still showing when the view goes
     * away.
     */
    private HintDialog dialog;

    public static BecomeChefFragment newInstance() {
        return new BecomeChefFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must happen before any of the four text fields is read; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSubmitted() {
        dialog = new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_info)
                .setContent(R.string.msg_success)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing the activity, not just closing the dialog, ends the flow after
                        // a successful submit.
                        getActivity().finish();
                    }
                }).createAndShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.become_chef_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed first, then the base teardown runs, and only then does
        // unbind null the text fields.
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

        // Pairs with unsubscribe in onDestroyView, and runs again on every resume.
        presenter.subscribe();
    }

    @Override
    public void setPresenter(BecomeChefContract.BecomeChefPresenter presenter) {
        // Called from the presenter's constructor; a null presenter fails here at once rather than
        // on the first resume or click.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable throwable, int errorCode) {
        // The error code is not used; every error goes to ApiErrorHandler with the fragment's
        // context.
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @OnClick(R.id.confirmButton)
    public void onClickConfirm() {
        // Field values are sent as typed, with no trimming and no empty check here; the auth token
        // is the login result stored in Preferences.
        ProfileModel profileModel = new ProfileModel();
        profileModel.setAuthToken(Preferences.getInstance().getLoginResult());
        profileModel.setUserName(userNameEdt.getText().toString());
        profileModel.setEmail(emailEdt.getText().toString());
        profileModel.setPhoneNumber(phoneEdt.getText().toString());
        profileModel.setMessage(messageEdt.getText().toString());
        presenter.submitRequest(profileModel);
    }
}
