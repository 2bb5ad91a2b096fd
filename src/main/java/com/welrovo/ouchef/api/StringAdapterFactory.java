package com.welrovo.ouchef.api;

import com.google.a.c.a_2;
import com.google.a.f_2;
import com.google.a.w;
import com.google.a.x;

public class StringAdapterFactory implements x {
    @Override
    public <T> w<T> a(f_2 gson, a_2<T> typeToken) {
        // Applies only to exactly String, and other types get null from this factory.
        if (typeToken.a() != String.class) {
            return null;
        }
        return (w<T>) new StringTypeAdapter();
    }
}
