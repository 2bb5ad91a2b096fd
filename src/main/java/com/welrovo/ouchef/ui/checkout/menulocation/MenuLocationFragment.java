/*
 * Shows a dish's pickup address, pickup time and location on a map. After the view is created, the
 * child map fragment is asked for its map asynchronously. When the map arrives, onMapReady stores
 * it and asks the presenter to load data. The presenter then calls back into showCheckoutData,
 * which fills the two text views and drops a marker. Loading starts only from onMapReady, so the
 * map field is set before any marker is drawn, and setPresenter must run before the map is ready.
 */
package com.welrovo.ouchef.ui.checkout.menulocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.HomeDishResponse;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;

public class MenuLocationFragment extends BaseFragment implements MenuLocationContract.View2, OnMapReadyCallback {

    private static final String TAG = MenuLocationFragment.class.getSimpleName();

    private Unbinder unbinder;

    private MenuLocationContract.Presenter presenter;
    private SupportMapFragment mapFragment;
    private GoogleMap map;

    @BindView(R.id.pickupAddressTextView) TextView pickupAddressTextView;
    @BindView(R.id.timeTextView) TextView timeTextView;

    public static MenuLocationFragment newInstance() {
        return new MenuLocationFragment();
    }

    @Override public void onMapReady(GoogleMap GoogleMap) {
        this.map = GoogleMap;

        // Loading waits for the map because showCheckoutData draws on it; calling loadData earlier
        // would reach a null map.
        presenter.loadData();
    }

    @Override public void onError2(Throwable error, int retryCount) {
        ApiErrorHandler.handleError(error, this.getContext());
    }

    @Override public void setPresenter(MenuLocationContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Any exception here, including a null response or missing detail, is caught and printed, and
     * the text views keep whatever they already showed.
     */
    @Override public void showCheckoutData(HomeDishResponse t) {
        try {
            pickupAddressTextView.setText(t.getHomeDishDetail().getPickupAddress());
            timeTextView.setText(t.getHomeDishDetail().getPickupTime());

            uploadLocation(t.getHomeDishDetail().getLatitude(), t.getHomeDishDetail().getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops a marker at the given coordinates and animates the camera there at zoom 17 over 200
     * ms, with no completion callback.
     */
    private void uploadLocation(double lat, double lon) {
        LatLng ny = new LatLng(lat, lon);
        map.addMarker(new MarkerOptions().position(ny));
        CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(ny, 17);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 200, null);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_location_frag, container, false);
    }

    /**
     * The presenter is unsubscribed before the views are unbound; unbind sets the bound text views
     * to null.
     */
    @Override public void onDestroyView() {
        this.presenter.unsubscribe();
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override public void onResume() {
        super.onResume();
        this.presenter.subscribe();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        this.unbinder = ButterKnife.bind(this, view);

        // The map lives in this fragment's child fragment manager
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        // Without the map fragment nothing is ever loaded, since loadData is only reached from
        // onMapReady.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        } else {
            Logger.t(TAG).e("Map Fragment == null...");
        }

        super.onViewCreated(view, savedInstanceState);
    }
}
