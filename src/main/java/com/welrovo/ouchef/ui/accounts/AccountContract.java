/*
 * Pairs the account view with its presenter: the view renders name, avatar, counts, rating and
 * refresh state, while the presenter adds refresh to the subscribe and unsubscribe lifecycle.
 */
package com.welrovo.ouchef.ui.accounts;

import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

public interface AccountContract {
    interface AccountView extends ResultCallback<AccountPresenter> {
        void showName(String name);

        /**
         * The fragment passes updatedAt along as the image load key together with the avatar path.
         */
        void showAvatar(String avatar, String updatedAt);

        void showItemCount(int itemCount);

        void showReviewCount(int reviewCount);

        void showFriendCount(int friendCount);

        void showRating(int rating);

        void showRefreshing(boolean refreshing);
    }

    interface AccountPresenter extends Subscribable {
        void refresh();
    }
}
