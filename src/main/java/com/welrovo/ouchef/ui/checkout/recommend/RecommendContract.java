/*
 * Pairs the recommend view and presenter: the view receives its presenter through onResult, shows
 * contact items and learns when a recommendation is sent, while the presenter submits requests and
 * runs keyword searches.
 */
package com.welrovo.ouchef.ui.checkout.recommend;

import com.welrovo.ouchef.model.DishUsersRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

public interface RecommendContract {
    interface RecommendContractView extends ResultCallback<RecommendContractPresenter> {
        void onRecommendSent();

        void showItems(List<RecommendItem> items);
    }

    interface RecommendContractPresenter extends Subscribable {
        void submitRecommend(DishUsersRequest request);

        void search(String searchKeyword);
    }
}
