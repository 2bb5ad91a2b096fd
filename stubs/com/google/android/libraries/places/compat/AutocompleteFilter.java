// Stand-in for Google Places compat's AutocompleteFilter (not served by any registry); not the vendor's
// code. Only the type: the app passes null, and the stand-in filters by the typed text alone.
package com.google.android.libraries.places.compat;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
