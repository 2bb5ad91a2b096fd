package com.welrovo.ouchef.repository.distance;

import b.b.d_2;
import b.b.e_2;
import b.b.f_2;

import com.welrovo.ouchef.distance.DistanceMatrixResponse;

import d.aa;
import d.ac;
import d.x;

/**
 * Builds a Google Distance Matrix request from an origin coordinate pair and a destination, and
 * parses the JSON reply.
 */
public class DistanceMatrixApi {

    public static d_2<DistanceMatrixResponse> fetchDistanceMatrix(final String lat, final String lng, final String dstPlaceId) {

        return d_2.a(new f_2<DistanceMatrixResponse>() {
            @Override
            public void a(e_2<DistanceMatrixResponse> e) throws Exception {

                try {
                    x client = new x();

                    // lat and lng are joined as a single "lat,lng" origin and appended without URL
                    // encoding, so both must already be plain numeric text. units=metric asks for
                    // metric distances.
                    String apiString = "https://maps.googleapis.com/maps/api/distancematrix/json?units=metric" +
                            "&origins=" + lat + "," + lng;
                    //then the destination
                    apiString += "&destinations=" + dstPlaceId;

                    // The string is taken before the key is appended, so it never contains the
                    // key.
                    com.c.b.f_2.a((Object) ("DistanceMatrix=" + apiString));
                    //finally the key
                    apiString += "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";

                    //now the request
                    aa request = new aa.a_2().a(apiString).a();

                    ac response = client.a(request).a();

                    if (!e.b()) {
                        if (!response.c()) {
                            e.a(new Exception(response.d()));
                        } else {
                            //parse the response into objects

                            e.a(DistanceMatrixResponse.fromJson(response.g().e()));
                            e.a();
                        }
                    }

                } catch (Exception exc) {
                    if (!e.b()) {
                        e.a(exc);
                    }
                }
            }
        }, b.b.a_2.MISSING);

    }

}
