package com.welrovo.ouchef.ui.base;

/**
 * Delivers either a result of type T, or a throwable with an int code.
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onError2(Throwable throwable, int code);
}
