package com.welrovo.ouchef.ui.base;

/**
 * Delivers either a result of type T, or a throwable with an int code.
 * Views and presenters use several names for the same two calls, so each name forwards to the
 * next one in its ring until it reaches the one the view implements. A view must implement at
 * least one name of each ring.
 */
public interface ResultCallback<T> {

    default void onResult(T result) {
        setPresenter(result);
    }

    default void setPresenter(T presenter) {
        attachView(presenter);
    }

    default void attachView(T presenter) {
        onResult(presenter);
    }

    default void onError2(Throwable throwable, int code) {
        onError(throwable, code);
    }

    default void onError(Throwable throwable, int code) {
        showError(throwable, code);
    }

    default void showError(Throwable throwable, int code) {
        onRequestError(throwable, code);
    }

    default void onRequestError(Throwable throwable, int code) {
        onError2(throwable, code);
    }
}
