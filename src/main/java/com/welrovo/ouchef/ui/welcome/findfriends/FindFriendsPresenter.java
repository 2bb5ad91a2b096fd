/*
 * Presenter for the find-friends screen that only registers itself with its view; subscribe and
 * unsubscribe do nothing.
 */
package com.welrovo.ouchef.ui.welcome.findfriends;

public class FindFriendsPresenter implements FindFriendsContract.Presenter {

    private final FindFriendsContract.View2 view;

    public FindFriendsPresenter(FindFriendsContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
