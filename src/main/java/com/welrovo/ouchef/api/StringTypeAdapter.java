/*
 * Reading and writing are asymmetric: read turns a JSON null into an empty string, while write
 * turns a null String back into JSON null. A null therefore comes back from a round trip as an
 * empty string.
 */
package com.welrovo.ouchef.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// Reads a JSON null as an empty string.
public class StringTypeAdapter extends TypeAdapter<String>{
    public String readString(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        // nextString also accepts a number token, returning 12 as the text "12"; a boolean or an
        // object here throws IllegalStateException.
        return in.nextString();
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        writeString(out, value);
    }

    public void writeString(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        return readString(in);
    }
}
