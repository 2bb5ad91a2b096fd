// Stand-in for Google Places compat's GeoDataClient (not served by any registry); not the vendor's code.
// A small working replacement: it answers autocomplete and place details from the fixed list of places
// below (around Vancouver, BC), matching the typed text as a case-insensitive part of name or address.
// The bounds and filter are not applied. The returned Tasks are already complete.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class GeoDataClient {
    private static final List<Place> PLACES = Arrays.asList(
            new Place("place-1", "Granville Island Public Market", "1669 Johnston St, Vancouver, BC V6H 3R9", 49.2712, -123.1340),
            new Place("place-2", "Vancouver Art Gallery", "750 Hornby St, Vancouver, BC V6Z 2H7", 49.2829, -123.1204),
            new Place("place-3", "Canada Place", "999 Canada Pl, Vancouver, BC V6C 3T4", 49.2888, -123.1111),
            new Place("place-4", "Science World", "1455 Quebec St, Vancouver, BC V6A 3Z7", 49.2734, -123.1038),
            new Place("place-5", "Vancouver Public Library Central Branch", "350 W Georgia St, Vancouver, BC V6B 6B1", 49.2798, -123.1157),
            new Place("place-6", "Kitsilano Beach Park", "1499 Arbutus St, Vancouver, BC V6J 5N2", 49.2734, -123.1548),
            new Place("place-7", "Vancouver City Hall", "453 W 12th Ave, Vancouver, BC V5Y 1V4", 49.2609, -123.1139),
            new Place("place-8", "Commercial Drive", "1700 Commercial Dr, Vancouver, BC V5N 4A4", 49.2695, -123.0697),
            new Place("place-9", "Museum of Anthropology at UBC", "6393 NW Marine Dr, Vancouver, BC V6T 1Z2", 49.2694, -123.2592),
            new Place("place-10", "Queen Elizabeth Park", "4600 Cambie St, Vancouver, BC V5Z 2Z1", 49.2418, -123.1126));

    GeoDataClient() {
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
                                                                                 AutocompleteFilter filter) {
        String text = query == null ? "" : query.trim();
        String needle = text.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.getName().toString().toLowerCase(Locale.ROOT).contains(needle)
                    || place.getAddress().toString().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(new AutocompletePrediction(place, text));
            }
        }
        return Tasks.forResult(new AutocompletePredictionBufferResponse(found));
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            for (Place place : PLACES) {
                if (place.id.equals(id)) found.add(place);
            }
        }
        return Tasks.forResult(new PlaceBufferResponse(found));
    }
}
