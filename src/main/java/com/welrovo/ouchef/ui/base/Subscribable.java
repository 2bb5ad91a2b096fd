/*
 * Start-and-stop pair; BaseSubscriber starts its fetches in subscribe and clears them in
 * unsubscribe.
 */
package com.welrovo.ouchef.ui.base;

public interface Subscribable {

    void subscribe();

    void unsubscribe();
}
