/*
 * Sets Connection: close and a device header on each request, asking the server to close the
 * connection after replying. As a network interceptor it also covers retried and redirected
 * requests.
 */
package com.welrovo.ouchef.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class ConnectionCloseInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request().newBuilder()
                .header("Connection", "close")
                .header("device", "A")
                .build();
        return chain.proceed(request);
    }
}
