/*
 * Builds a distance-matrix HTTP query from an origin latitude and longitude and a destination
 * place id, and runs it with OkHttp when the returned Flowable is subscribed. It emits one parsed
 * DistanceMatrixResponse and then completes, or emits a single error. Nothing is sent until
 * subscription, and the blocking execute call runs on the subscribing thread, so the subscriber's
 * scheduler decides where the network wait happens.
 */
package com.welrovo.ouchef.repository.distance;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.AppConfig;

import com.welrovo.ouchef.distance.DistanceMatrixResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DistanceMatrixApi {

    /**
     * lat, lng and dstPlaceId are put into the query text as given, with no URL encoding, so they
     * must already be safe in a query; every subscription sends a new request.
     */
    public static Flowable<DistanceMatrixResponse> fetchDistanceMatrix(final String lat, final String lng, final String dstPlaceId) {

        // BackpressureStrategy.MISSING emits without buffering or dropping; only one item is sent,
        // so any overflow handling is left to downstream operators.
        return Flowable.create(new FlowableOnSubscribe<DistanceMatrixResponse>() {
            @Override
            public void subscribe(FlowableEmitter<DistanceMatrixResponse> e) throws Exception {

                try {
                    // A new client per subscription, so no connection pool or cache is shared
                    // between calls.
                    OkHttpClient client = new OkHttpClient();

                    String apiString = AppConfig.getDistanceUrl() + "?units=metric" +
                            "&origins=" + lat + "," + lng;
                    //then the destination
                    apiString += "&destinations=" + dstPlaceId;

                    // Logged before the key parameter is appended, so the key never reaches the
                    // log.
                    Logger.d((Object) ("DistanceMatrix=" + apiString));
                    //finally the key
                    apiString += "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";

                    //now the request
                    Request request = new Request.Builder().url(apiString).build();

                    // execute blocks until the response headers arrive and throws on a network
                    // failure, which the outer catch turns into onError.
                    Response response = client.newCall(request).execute();

                    try {
                        // A cancelled subscriber gets nothing, but the finally block still closes
                        // the response.
                        if (!e.isCancelled()) {
                            // A status outside 2xx becomes an error that carries only the status
                            // message, not the body.
                            if (!response.isSuccessful()) {
                                e.onError(new Exception(response.message()));
                            } else {
                                //parse the response into objects

                                e.onNext(DistanceMatrixResponse.fromJson(response.body().string()));
                                // Exactly one item and then completion; if reading or parsing the
                                // body throws, the outer catch sends onError instead.
                                e.onComplete();
                            }
                        }
                    } finally {
                        // Closing here frees the connection whether parsing succeeded, threw, or
                        // was skipped after cancellation.
                        response.close();
                    }

                } catch (Exception exc) {
                    // Guarded so no error is sent after cancellation.
                    if (!e.isCancelled()) {
                        e.onError(exc);
                    }
                }
            }
        }, BackpressureStrategy.MISSING);

    }

}
