// Stand-in for Google Places compat's AutocompletePrediction (not served by any registry); not the
// vendor's code. The full text is "name, address"; a given style marks the part that matched the query.
package com.google.android.libraries.places.compat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final Place place;
    private final String query;

    AutocompletePrediction(Place place, String query) {
        this.place = place;
        this.query = query;
    }

    /** Holds no buffer data, so it stays valid after its buffer is released as it is. */
    public AutocompletePrediction freeze() {
        return this;
    }

    public String getPlaceId() {
        return place.id;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        String text = place.getName() + ", " + place.getAddress();
        int start = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (matchStyle == null || query.isEmpty() || start < 0) return text;
        SpannableString styled = new SpannableString(text);
        styled.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
