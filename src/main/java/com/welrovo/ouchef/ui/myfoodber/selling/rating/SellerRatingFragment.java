/*
 * Rating form for an order. It shows the dish picture, name and total price. When confirm is
 * clicked, it reads six rating bars and a comment into a ChefReviewRequest and hands that to the
 * presenter. The presenter reaches this fragment through onResult and is subscribed in onResume
 * and unsubscribed in onDestroyView. It calls back showProduct, showRatingSent or onError2.
 */
package com.welrovo.ouchef.ui.myfoodber.selling.rating;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.ChefReviewRequest;
import com.welrovo.ouchef.model.OrderDetail;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.util.Locale;

public class SellerRatingFragment extends BaseFragment implements SellerRatingContract.View2 {
    private SellerRatingContract.Presenter presenter;
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can dismiss the dialog if it is still showing when the view goes away.
     */
    private HintDialog confirmDialog;

    @BindView(R.id.productImgView)
    ImageView imageView;
    @BindView(R.id.productNameTxv)
    TextView productNameTxv;
    @BindView(R.id.productPriceTxv)
    TextView productPriceTxv;
    @BindView(R.id.chefOverallRatingBar)
    RatingBar chefOverallRatingBar;
    @BindView(R.id.presentationRatingBar)
    RatingBar presentationRatingBar;
    @BindView(R.id.freshnessRatingBar)
    RatingBar freshnessRatingBar;
    @BindView(R.id.tasteRatingBar)
    RatingBar tasteRatingBar;
    @BindView(R.id.priceRatingBar)
    RatingBar priceRatingBar;
    @BindView(R.id.overallRatingBar)
    RatingBar overallRatingBar;
    @BindView(R.id.commentEdt)
    EditText editText;

    public static SellerRatingFragment newInstance() {
        return new SellerRatingFragment();
    }

    @Override
    public void showRatingSent() {
        // The dialog cannot be cancelled, so the confirm button is the way out. It returns
        // RESULT_OK to a caller that used startActivityForResult and closes the screen.
        confirmDialog = new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_dish_rating)
                .setContent(R.string.msg_dish_rating)
                .setCancelable(false)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .createAndShow();
    }

    @Override
    public void showProduct(OrderDetail detail) {
        // The picture path from the order is appended to the configured base URL.
        loadImageNoTransform(imageView, AppConfig.getBaseUrl() + detail.getDishTitlePicture(), R.drawable.icon_loading);
        productNameTxv.setText(detail.getDishTitle());
        // Locale.US keeps a dot as the decimal separator whatever the device locale; a total of
        // 7.5 shows as $7.5.
        productPriceTxv.setText(String.format(Locale.US, "$%.1f", detail.getTotalPrice()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rating_seller_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the annotated fields to this view; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed first, while the bound views still exist; unbinding then
        // sets them to null.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @OnClick({R.id.confirmButton})
    public void onClickConfirm() {
        String comment = editText.getText().toString();

        ChefReviewRequest request = new ChefReviewRequest();
        // The cast truncates, so a half-star rating such as 3.5 is sent as 3.
        request.setChefOverall((int) chefOverallRatingBar.getRating());
        request.setPresentation((int) presentationRatingBar.getRating());
        request.setFreshness((int) freshnessRatingBar.getRating());
        request.setTaste((int) tasteRatingBar.getRating());
        request.setPrice((int) priceRatingBar.getRating());
        request.setOverall((int) overallRatingBar.getRating());
        request.setComment(comment);

        presenter.submitRating(request);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume calls subscribe; the presenter fetches the order only on the first call.
        presenter.subscribe();
    }

    @Override
    public void onResult(SellerRatingContract.Presenter result) {
        // Rejects a null presenter with a NullPointerException.
        presenter = Preconditions.checkNotNull(result);
    }

    @Override
    public void onError2(Throwable e, int action) {
        // The action code is ignored; every error goes to the shared API error handler.
        ApiErrorHandler.handleError(e, getContext());
    }
}
