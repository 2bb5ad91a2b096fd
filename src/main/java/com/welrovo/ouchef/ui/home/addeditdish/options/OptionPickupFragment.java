/*
 * Lets the user edit the pickup location and delivery fee. The presenter pushes the starting
 * values through showPickupData. Taps on the address and delivery rows open chooser dialogs that
 * update the fields and switches. The toolbar confirm icon opens a hint dialog, and its OK button
 * returns the values through OptionPickupActivity.buildIntent and finishes the activity. The value
 * -1 (the string "-1" for the location) marks an unset value, and a switch that is turned off
 * forces that marker into the result. Address suggestions come from a GoogleApiClient created on
 * each tap, and resolving a chosen suggestion sets the coordinates.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.AutoCompleteChooser;
import com.welrovo.ouchef.ui.dialog.EditTextChooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.views.edt.PlacesAutoCompleteAdapter;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.PlaceBufferResponse;
import com.google.android.libraries.places.compat.Places;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

public class OptionPickupFragment extends BaseFragment implements OptionPickupContract.PickupView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private OptionPickupContract.PickupPresenter presenter;

    private Unbinder unbinder;
    @BindView(R.id.pickupSwitch)
    Switch pickupSwitch;
    @BindView(R.id.locationTextView)
    TextView locationTextView;
    @BindView(R.id.deliverySwitch)
    Switch deliverySwitch;
    @BindView(R.id.deliveryFeeTextView)
    TextView deliveryFeeTextView;

    private String location = "";
    /**
     * -1 means no fee is set; 0 is a real fee.
     */
    private double deliveryFee = -1;
    /**
     * Coordinates change only through showPickupData, the saved-address fallback or a resolved
     * place. Typing an address without choosing a suggestion keeps the previous coordinates.
     */
    private double latitude = 0;
    private double longitude = 0;

    private HintDialog hintDialog;
    private EditTextChooser deliveryFeeChooser;
    private AutoCompleteChooser locationChooser;
    private PlacesAutoCompleteAdapter placeAdapter;
    private GoogleApiClient apiClient;


    private static final String TAG = "OptionPickupFragment";

    public static OptionPickupFragment newInstance() {

        OptionPickupFragment fragment = new OptionPickupFragment();

        return fragment;
    }

    /**
     * The -1 marker shows a prompt and turns delivery off. Any other value is shown through
     * Double's string form, so 2.5 gives "$2.5" and 3 gives "$3.0". This method never turns
     * delivery on; onClickDelivery does that.
     */
    private void updateDeliveryFee(double deliveryFee) {

        if (deliveryFee == -1) {

            deliveryFeeTextView.setText("Set a fee");
            deliverySwitch.setChecked(false);
        } else {

            deliveryFeeTextView.setText("$".concat(String.valueOf(deliveryFee)));
        }
    }

    /**
     * Null, empty and "-1" (any case) all become the "-1" marker and turn pickup off. Any other
     * text is shown and turns pickup on. The reassignment below changes only the parameter; the
     * last line copies the result into the field.
     */
    private void updateLocation(String location) {

        if (location == null || location.length() == 0 || location.equalsIgnoreCase("-1")) {

            locationTextView.setText("Set a location");
            pickupSwitch.setChecked(false);
            location = "-1";
        } else {

            locationTextView.setText(location);
            pickupSwitch.setChecked(true);
        }

        this.location = location;
    }

    /**
     * Text that cannot be parsed, including an empty entry, yields 0 rather than -1. For example,
     * "" becomes 0, shows as "$0.0" and still switches delivery on.
     */
    private double parseFee(String s) {

        double fee = 0;
        try {
            fee = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return fee;
    }

    static String getLogTag() {

        return TAG;
    }

    /**
     * Kept in a field so the OK listener and onDestroyView can dismiss it.
     */
    private void confirmAndFinish() {

        this.hintDialog = new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.msg_ensure_pick_up_address)
                .setButton1(R.string.dialog_ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        hintDialog.dismiss();

                        // The switches decide the result: with pickup off, "-1" is sent whatever
                        // address was entered, but the coordinates are still sent as they are.
                        if (pickupSwitch.isChecked() == false) {

                            location = "-1";
                        }
                        if (deliverySwitch.isChecked() == false) {

                            deliveryFee = -1;
                        }

                        PickupDataModel model = new PickupDataModel(location, deliveryFee, latitude, longitude);

                        Intent intent = OptionPickupActivity.buildIntent(model);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                })
                .createAndShow();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Swaps in an adapter bound to the now-connected client. This relies on locationChooser having
     * been assigned by onClickAddress, which starts the connection.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

        placeAdapter = new PlacesAutoCompleteAdapter(
                getContext(), apiClient, AppConfig.PLACES_BOUNDS, null, "");
        locationChooser.setAdapter(placeAdapter);
    }

    @Override
    public void setPresenter(OptionPickupContract.PickupPresenter presenter) {

        // Throws NullPointerException if the presenter is null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showPickupData(PickupDataModel model) {

        // Stores the values first; updateLocation may then rewrite location to "-1". A fee other
        // than -1 leaves the delivery switch in its layout state, because updateDeliveryFee only
        // turns it off.
        location = model.getAddress();
        deliveryFee = model.getDeliveryFee();
        latitude = model.getLatitude();
        longitude = model.getLongitude();

        updateLocation(location);
        updateDeliveryFee(deliveryFee);
    }

    /**
     * Called when there's an error connecting the client to the service.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onError(Throwable error, int code) {

        // Shows API failures through the shared ApiErrorHandler.
        ApiErrorHandler.handleError(error, getContext());

    }

    @OnClick(R.id.addressLayout)
    public void onClickAddress() {

        // Disconnects the previous client before replacing it, so repeated taps do not leave
        // earlier connections open.
        if (apiClient != null) {

            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(com.google.android.gms.location.LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        apiClient.connect();

        placeAdapter = new PlacesAutoCompleteAdapter(getContext(), apiClient,
                AppConfig.PLACES_BOUNDS, null, "");

        String localAddress = "";

        // With no address set, the saved one fills location and coordinates, but localAddress
        // stays "", so the dialog opens empty. The saved fee is not read.
        if (location == null || location.length() == 0 || location.equalsIgnoreCase("-1")) {

            // No address set yet: fall back to the last saved pickup address
            String addressBlob = Preferences.getInstance().getPickupAddress();
            PickupDataModel model = new Gson().fromJson(addressBlob, PickupDataModel.class);

            // Covers the case where nothing has been saved, since Gson returns null for null or
            // empty input.
            if (model != null) {

                location = model.getAddress();
                latitude = model.getLatitude();
                longitude = model.getLongitude();
            }
        } else {

            localAddress = location;
        }

        locationChooser = new AutoCompleteChooser.AutoCompleteChooserBuilder(getContext())
                .setTitle(getString(R.string.dialog_title_location))
                .setContent(localAddress)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Captured when the user confirms. It is used both for the immediate
                        // updateLocation and for the later save.
                        final String finalAddress = locationChooser.getContentText();

                        try {

                            // Only a suggestion picked from the list starts a lookup. Free text
                            // updates the address alone.
                            if (locationChooser.getSelectedPrediction() != null) {

                                Places.getGeoDataClient(getContext())
                                        .getPlaceById(locationChooser.getSelectedPrediction().getPlaceId())
                                        .addOnCompleteListener(new OnCompleteListener<PlaceBufferResponse>() {

                                            @Override
                                            public void onComplete(Task<PlaceBufferResponse> task) {
                                                // The lookup finishes asynchronously, after the
                                                // dialog has closed and the address has been
                                                // applied. If the user confirms the screen before
                                                // then, the old coordinates are sent.
                                                if (task.isSuccessful() && task.getResult() != null) {
                                                    PlaceBufferResponse places = task.getResult();
                                                    try {
                                                    // Get the Place object from the buffer.
                                                    if (places.getCount() > 0) {

                                                        // Only the first place in the buffer is used.
                                                        final Place myPlace = places.get(0);

                                                        com.orhanobut.logger.Logger.t(getLogTag()).d((Object) ("Place found: " + myPlace.getName() + ", " +
                                                                myPlace.getLatLng().toString()));

                                                        latitude = myPlace.getLatLng().latitude;
                                                        longitude = myPlace.getLatLng().longitude;

                                                        // The coordinates are kept either way; only saving
                                                        // to Preferences depends on "remember". The early
                                                        // return still runs the finally block.
                                                        if (!locationChooser.isRememberChecked()) {
                                                            return;
                                                        }

                                                        PickupDataModel model = new PickupDataModel(finalAddress, deliveryFee, latitude, longitude);
                                                        Preferences.getInstance().savePickupAddress(new Gson().toJson(model));
                                                    } else {

                                                        // With no place found, the coordinates stay
                                                        // unchanged. If "remember" is checked, the address
                                                        // is still saved with the current coordinates.
                                                        com.orhanobut.logger.Logger.t(getLogTag()).e("Place not found", new Object[0]);

                                                        if (!locationChooser.isRememberChecked()) {
                                                            return;
                                                        }

                                                        PickupDataModel model = new PickupDataModel(finalAddress, deliveryFee, latitude, longitude);
                                                        Preferences.getInstance().savePickupAddress(new Gson().toJson(model));
                                                    }
                                                    } finally {
                                                        // Releases the buffer on every path, including the
                                                        // early returns.
                                                        places.release();
                                                    }
                                                }
                                            }
                                        });
                            }
                        } catch (
                                Exception e) {
                            // An exception while starting the lookup is only logged, and the typed
                            // address is still applied below.
                            timber.log.Timber.e(e);
                        }

                        updateLocation(finalAddress);
                        locationChooser.dismiss();
                    }
                })
                .setButton2(R.string.dialog_cancel)
                .buildAndShow();
    }

    @OnClick(R.id.deliveryLayout)
    public void onClickDelivery() {

        // An unset fee (-1) opens the dialog with 0; a fee of 4.5 opens it with "4.5".
        double defaultFee = deliveryFee != -1 ? deliveryFee : 0;

        deliveryFeeChooser = new EditTextChooser.EditTextChooserBuilder(getContext())
                .setTitle("Delivery Fee")
                .setContent(String.valueOf(defaultFee))
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String deliveryFeeStr = deliveryFeeChooser.getText();

                        deliveryFee = parseFee(deliveryFeeStr);

                        updateDeliveryFee(deliveryFee);

                        deliveryFeeChooser.dismiss();

                        // Confirming any fee, 0 included, turns delivery on.
                        if (deliverySwitch.isChecked() == false) {

                            deliverySwitch.setChecked(true);
                        }
                    }
                })
                .setButton2Text(R.string.dialog_cancel)
                .createAndShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.option_pickup_frag, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {

        // Needs the presenter, which the activity sets in onCreate.
        presenter.unsubscribe();

        super.onDestroyView();
        // unbinder is set in onViewCreated.
        unbinder.unbind();

        if (apiClient != null) {

            apiClient.disconnect();
        }

        // Dismisses the dialog so it does not outlive the view.
        if (hintDialog != null && hintDialog.isShowing()) {

            hintDialog.dismiss();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs on every resume; the presenter shows data only the first time, so the user's edits
        // survive later resumes.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Binds the views before anything touches them.
        unbinder = ButterKnife.bind(this, view);

        // The confirm icon is in the activity's toolbar layout, not the fragment's, so it is
        // looked up through the activity.
        ImageView imageConfirm = getActivity().findViewById(R.id.toolbarConfirm);
        imageConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                confirmAndFinish();
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }
}
