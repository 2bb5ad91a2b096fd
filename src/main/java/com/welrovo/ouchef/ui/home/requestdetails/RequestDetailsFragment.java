/*
 * Shows one special request and its sender. The presenter pushes the request and the profile into
 * the bound views, and the send-message link opens a chat with the request's user. Views are bound
 * in onViewCreated. The presenter subscribes on each resume and unsubscribes in onDestroyView
 * before the bindings are cleared, so its callbacks meet live views.
 */
package com.welrovo.ouchef.ui.home.requestdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.OrderInquiry;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.messages.chat.ChatActivity;
import com.welrovo.ouchef.ui.views.ProfileButton;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.text.ParseException;

public class RequestDetailsFragment extends BaseFragment implements RequestDetailsContract.RequestDetailsView {

    @BindView(R.id.userImgView)
    ImageView userImgView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.requestButton)
    ProfileButton requestButton;
    @BindView(R.id.qtyButton)
    ProfileButton qtyButton;
    @BindView(R.id.dateButton)
    ProfileButton dateButton;
    @BindView(R.id.descTextView)
    TextView descTextView;

    private Unbinder unbinder;

    private RequestDetailsContract.RequestDetailsPresenter presenter;
    /**
     * Last request shown; it stays null until the first load succeeds, which keeps the
     * send-message click inert until then.
     */
    private OrderInquiry request;

    public static RequestDetailsFragment newInstance() {
        return new RequestDetailsFragment();
    }

    @Override
    public void showRequestDetails(OrderInquiry request) {
        this.request = request;
        this.requestButton.setValueTextView(request.getSubject());
        this.qtyButton.setValueTextView(String.valueOf(request.getQuantity()));

        // A request time that cannot be parsed is only logged, and the date button keeps whatever
        // value it held before.
        try {
            this.dateButton.setValueTextView(
                    DataRepository.reformatDate(request.getRequestTime(), AppConfig.DATE_FORMAT));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        this.descTextView.setText(request.getMessage());
    }

    @Override
    public void showUserDetails(UserProfile user) {
        // Expects a non-null picture path, and an empty one shows the account placeholder.
        // Otherwise the full URL is the image base URL plus the path, with the profile's
        // last-update value passed as the image signature.
        if (user.getPicture().length() != 0) {
            loadImageWithSignature(userImgView, AppConfig.getImageBaseUrl() + user.getPicture(), R.drawable.navigation_account, user.getLastUpdate());
        } else {
            loadImageWithPlaceholder(userImgView, "", R.drawable.navigation_account);
        }

        this.nameTextView.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));
        this.ratingBar.setRating(user.getRating());
    }

    @Override
    public void setPresenter(RequestDetailsContract.RequestDetailsPresenter presenter) {
        // Rejects a null presenter at once, because onResume and onDestroyView call it without a
        // check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable error, int errorID) {
        // The error id is ignored; every failure goes to the shared handler.
        ApiErrorHandler.handleError(error, getContext());
    }

    @OnClick(R.id.sendMsgTextView)
    public void onClickSendMessage() {
        if (request != null) {
            ChatActivity.start(getActivity(), request.getUserId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_details_frag, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribe runs while the bound views still exist; unbind comes last because it nulls
        // the view fields the presenter's callbacks write to.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the annotated fields and the click handler to the inflated layout; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }
}
