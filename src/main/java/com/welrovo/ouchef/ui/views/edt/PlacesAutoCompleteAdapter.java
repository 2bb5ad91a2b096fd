/*
 * Feeds an autocomplete dropdown with place predictions. The filter's worker thread calls
 * fetchPredictions, which waits on the places client for the typed text within the bounds and
 * copies each prediction out of the returned buffer. publishResults then swaps in the new list on
 * the UI thread and notifies the view. getCount, getItem and getView all read that list rather
 * than ArrayAdapter's own storage, which stays empty.
 */
package com.welrovo.ouchef.ui.views.edt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.Places;
import com.welrovo.ouchef.utils.ApiErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Place suggestions for the typed text, asked from the places client within the bounds; each row
 * shows a prediction's full text.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    private final GeoDataClient geoDataClient;
    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;
    /**
     * Only publishResults replaces this list, and only as a whole; it starts empty so the dropdown
     * has no rows before the first lookup.
     */
    private List<AutocompletePrediction> predictions = new ArrayList<>();

    /**
     * The places client makes its own connection, so apiClient and the last argument are not
     * needed; a null filter allows every kind of place.
     */
    public PlacesAutoCompleteAdapter(Context context, GoogleApiClient apiClient, LatLngBounds bounds,
                                     AutocompleteFilter filter, String unused) {
        // text1 is the view that getView fills with the prediction's text after the base class has
        // inflated the row.
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        this.geoDataClient = Places.getGeoDataClient(context);
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    @Override
    public int getCount() {
        // The size comes from predictions, since nothing is ever added to ArrayAdapter's own list.
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    public AutocompletePrediction getPrediction(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and sets text1 from the item's toString; the
        // next line overwrites it with the full text.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(null));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves values null and count 0; publishResults turns that into
                // an empty list and invalidates the data.
                if (constraint != null) {
                    List<AutocompletePrediction> found = fetchPredictions(constraint.toString());
                    results.values = found;
                    results.count = found.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the UI thread, so the view never reads a list that is still being
                // built on the worker thread.
                predictions = results.values != null
                        ? (List<AutocompletePrediction>) results.values : new ArrayList<AutocompletePrediction>();
                // With one or more predictions the rows are refreshed; with none, the view is told
                // that its data is no longer valid.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text placed in the field when a suggestion is picked.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }

    /**
     * Runs on the filter's worker thread, so it may wait for the answer; a failed lookup gives no
     * suggestions.
     */
    private List<AutocompletePrediction> fetchPredictions(String query) {
        List<AutocompletePrediction> found = new ArrayList<>();
        try {
            AutocompletePredictionBufferResponse response =
                    Tasks.await(geoDataClient.getAutocompletePredictions(query, bounds, placeFilter));
            for (int i = 0; i < response.getCount(); i++) {
                // freeze copies the prediction so it stays usable after the buffer is released
                // below.
                found.add(response.get(i).freeze());
            }
            response.release();
        } catch (ExecutionException | InterruptedException e) {
            ApiErrorHandler.logException(e);
        }
        return found;
    }
}
