/*
 * Lets the user pick a place on a map screen and returns it to the hosting activity. Once the view
 * exists, a Google API client is connected and the map is requested. When the map is ready, it
 * shows the device's last known location and reconnects the client, and each successful connection
 * sets up the address box with places autocomplete bound to that client. Choosing a suggestion
 * looks the place up by id and finishes the activity with its coordinates, its address and the
 * presenter's keyword.
 */
package com.welrovo.ouchef.ui.search.location;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.util.Preconditions;
import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.views.edt.CustomAutoCompleteTextView;
import com.welrovo.ouchef.ui.views.edt.PlacesAutoCompleteAdapter;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.PlaceBufferResponse;
import com.google.android.libraries.places.compat.Places;

public class LocationFragment extends BaseFragment implements
        LocationContract.LocationView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback {

    /**
     * Set by the presenter's constructor; onResume and onDestroyView use it without a null check,
     * so it must be attached before the fragment resumes.
     */
    private LocationContract.LocationPresenter presenter;
    private GoogleApiClient apiClient;
    /**
     * Null until onMapReady; only moveCameraTo reads it, and that runs only after onMapReady has
     * stored it.
     */
    private GoogleMap map;

    private PlacesAutoCompleteAdapter adapter;
    private CustomAutoCompleteTextView addressEdit;
    /**
     * The last suggestion tapped in the list; selectPlace does nothing while this is null, so
     * typing text and pressing the editor action alone returns no result.
     */
    private AutocompletePrediction selectedPrediction;

    public static LocationFragment newInstance() {
        return new LocationFragment();
    }

    private void moveCameraTo(Location location) {
        // The fused provider may have no last fix, in which case the camera stays where it is.
        if (location == null) return;

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0F));
    }

    private void fetchLastLocation() {
        LocationServices.getFusedLocationProviderClient(getContext())
                .getLastLocation()
                .addOnSuccessListener(location -> moveCameraTo(location));
    }

    private void connectApiClient() {
        // Disconnects any earlier client before replacing it, because this runs from onViewCreated
        // and again from onMapReady.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();

        apiClient.connect();
    }

    private void setupAddressInput() {
        // The input lives in the activity layout, not in this fragment's view.
        addressEdit = getActivity().findViewById(R.id.addressEdt);

        // The adapter is rebuilt on each connection, so it queries the client that has just
        // connected.
        adapter = new PlacesAutoCompleteAdapter(getContext(), apiClient, AppConfig.BOUNDS, null, "");
        addressEdit.setAdapter(adapter);
        addressEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        addressEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tapped prediction for selectPlace, shows its full text in the box and
                // hides the keyboard before looking the place up.
                CharSequence text = adapter.getPrediction(position).getFullText(null);

                selectedPrediction = adapter.getPrediction(position);
                addressEdit.setText(text);

                AppUtils.hideKeyboard(getContext(), addressEdit);

                selectPlace();
            }
        });

        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                selectPlace();
                // Returning false leaves the key event to the default editor handling.
                return false;
            }
        });

        // Raises the keyboard 200 ms after setup.
        addressEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(addressEdit);
            }
        }, 200);
    }

    private void selectPlace() {
        try {
            if (null != selectedPrediction) {
                // Fetches the full place for the stored prediction id; the lookup is asynchronous,
                // so the result arrives in onComplete.
                Places.getGeoDataClient(getContext())
                        .getPlaceById(selectedPrediction.getPlaceId())
                        .addOnCompleteListener(new OnCompleteListener<PlaceBufferResponse>() {
                            @Override
                            public void onComplete(Task<PlaceBufferResponse> task) {
                                // A failed lookup leaves the picker open with nothing returned.
                                if (!task.isSuccessful()) return;
                                PlaceBufferResponse places = task.getResult();
                                if (places.getCount() > 0) {
                                    Place place = places.get(0);

                                    double lat = place.getLatLng().latitude;
                                    double lng = place.getLatLng().longitude;

                                    // Sends back the coordinates, the formatted address and the
                                    // keyword the picker was opened with, then closes the picker.
                                    getActivity().setResult(Activity.RESULT_OK,
                                            LocationActivity.createIntent(lat, lng,
                                                    place.getAddress().toString(),
                                                    presenter.getKeyword()));

                                    getActivity().finish();
                                }
                                // The buffer is released whether or not it held a place.
                                places.release();
                            }
                        });
            }

        } catch (Exception e) {
            // Failures while starting the lookup are only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // The address box needs a connected client, so it is set up only here.
        setupAddressInput();
    }

    @Override
    public void setPresenter(LocationContract.LocationPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Turns on the map's my-location layer before moving the camera to the last known fix.
        map.setMyLocationEnabled(true);

        fetchLastLocation();

        // Starts a fresh client connection, which drops the one made in onViewCreated and leads to
        // another onConnected.
        connectApiClient();
    }

    @Override
    public void onError2(Throwable throwable, int code) {
        ApiErrorHandler.handleError(throwable, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        if (apiClient != null) {
            // Releases the client connection along with the view.
            apiClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The client is connected before the map is requested; the map callback reconnects it
        // later.
        connectApiClient();
        ((com.google.android.gms.maps.SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        super.onViewCreated(view, savedInstanceState);
    }
}
