package com.welrovo.ouchef.api;

import d.aa;
import d.ac;
import d.ae;

import java.io.IOException;

public class JsonHeaderAuthenticator implements d.b_2 {
    @Override
    public aa a(ae route, ac response) throws IOException {

        return response.a().e()
                .b("Content-Type", "application/json")
                .b("Accept", "application/json")
                .a();
    }
}
