/*
 * OkHttp calls this on a 401 reply. It resends the same request once with JSON Content-Type and
 * Accept headers and no credentials, and returns null to give up when the reply already follows an
 * earlier response.
 */
package com.welrovo.ouchef.api;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

public class JsonHeaderAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        if (response.priorResponse() != null) {
            return null;
        }

        return response.request().newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .build();
    }
}
