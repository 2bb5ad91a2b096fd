package com.welrovo.ouchef.api;

import d.aa;
import d.ac;
import d.u;

import java.io.IOException;

/**
 * Adds Connection: close and a device header to each request passing through.
 */
class ConnectionCloseInterceptor implements u {
    @Override
    public ac a(u.a_2 chain) throws IOException {
        final aa request = chain.a().e()
                .b("Connection", "close")
                .b("device", "A")
                .a();
        return chain.a(request);
    }
}
