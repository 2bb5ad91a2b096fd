/*
 * Shows the buyer being rated and collects the seller's star rating and comment, then hands them
 * to the presenter. The presenter is set through onResult, subscribed on each resume and
 * unsubscribed when the view is destroyed. It answers with showBuyer when the profile arrives,
 * with onRatingSaved once the rating is stored, or with onError2 when a call fails. A saved rating
 * ends the screen with RESULT_OK through a dialog.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.rating;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.BuyerReviewRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

/**
 * Buyer rating view: the buyer's picture and name, one star rating and a comment.
 */
public class BuyerRatingFragment extends BaseFragment implements BuyerRatingContract.View2 {
    /**
     * Set only through onResult. onResume and onDestroyView use it without a null check, so the
     * presenter must be built before the fragment resumes.
     */
    private BuyerRatingContract.Presenter presenter;
    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing when the view goes away.
     */
    private HintDialog confirmDialog;

    private ImageView userImgView;
    private TextView nameTxv;
    private RatingBar buyerOverallRatingBar;
    private EditText commentEdt;

    public static BuyerRatingFragment newInstance() {
        return new BuyerRatingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rating_buyer_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userImgView = view.findViewById(R.id.userImgView);
        nameTxv = view.findViewById(R.id.nameTxv);
        buyerOverallRatingBar = view.findViewById(R.id.buyerOverallRatingBar);
        commentEdt = view.findViewById(R.id.commentEdt);
        view.findViewById(R.id.confirmButton).setOnClickListener(v -> onClickConfirm());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter loads the buyer only on its first subscribe, so later resumes fetch
        // nothing new.
        presenter.subscribe();
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
        // The dialog is closed here so it does not outlive the screen's views.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void onClickConfirm() {
        BuyerReviewRequest request = new BuyerReviewRequest();
        // The cast drops any fraction, so a rating of 3.5 stars is sent as 3.
        request.setBuyerOverall((int) buyerOverallRatingBar.getRating());
        request.setComment(commentEdt.getText().toString());
        // The presenter fills in the order id and login token before sending, and it adds the
        // notification id only when that id is positive.
        presenter.submitRating(request);
    }

    @Override
    public void showBuyer(UserProfile buyer) {
        nameTxv.setText(buyer.getFirstName() + " " + buyer.getLastName());
        if (buyer.getPicture() != null) {
            // The picture path is appended to the configured image base URL. With no picture the
            // call is skipped and the view keeps the image from its layout.
            loadImageWithSignature(userImgView, AppConfig.getImageBaseUrl() + buyer.getPicture(), R.drawable.navigation_account, buyer.getLastUpdate());
        }
    }

    /**
     * A non-cancelable dialog whose only button reports RESULT_OK and closes the screen.
     */
    @Override
    public void onRatingSaved() {
        // Stored in the field so that onDestroyView can close it.
        confirmDialog = new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_buyer_rating)
                .setContent(R.string.msg_dish_rating)
                .setCancelable(false)
                .setButton1(R.string.dialog_confirm, v -> {
                    // RESULT_OK tells the caller that the rating was saved before this screen
                    // finishes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                })
                .createAndShow();
    }

    @Override
    public void onResult(BuyerRatingContract.Presenter result) {
        // checkNotNull throws on a null presenter, so wrong wiring fails here rather than at the
        // first resume.
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onError2(Throwable e, int code) {
        // Failures of both the buyer load and the rating submit end up here. The code argument is
        // not used.
        ApiErrorHandler.handleError(e, getContext());
    }
}
