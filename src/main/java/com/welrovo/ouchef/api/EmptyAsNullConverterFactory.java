package com.welrovo.ouchef.api;

import d.ad;

import g.n;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class EmptyAsNullConverterFactory extends g.e_2.a_2 {
    @Override
    public g.e_2<ad, ?> a(Type type, Annotation[] annotations, n retrofit) {
        final g.e_2 delegate = retrofit.a(this, type, annotations);

        return new g.e_2<ad, Object>() {
            @Override
            public Object a(ad body) throws IOException
            {
                // Bodies that report zero here become null and never reach the delegate converter.
                if (body.b() == 0) {
                    return null;
                }

                return delegate.a(body);
            }
        };
    }
}
