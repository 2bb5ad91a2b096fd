package com.welrovo.ouchef.api;

import com.google.a.d.a_2;
import com.google.a.d.b_2;
import com.google.a.d.c_2;
import com.google.a.w;

import java.io.IOException;

// Reads a JSON null as an empty string.
public class StringTypeAdapter extends w<String>{
    public String readString(a_2 in) throws IOException {
        if (in.f() == b_2.NULL) {
            in.j();
            return "";
        }
        return in.h();
    }

    @Override
    public void a(c_2 out, String value) throws IOException {
        writeString(out, value);
    }

    public void writeString(c_2 out, String value) throws IOException {
        // A null value is written as JSON null, so a write-then-read round trip turns null into an
        // empty string.
        if (value == null) {
            out.f();
            return;
        }
        out.b(value);
    }

    @Override
    public String b(a_2 in) throws IOException {
        return readString(in);
    }
}
