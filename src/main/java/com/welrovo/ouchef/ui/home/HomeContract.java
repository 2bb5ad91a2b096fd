package com.welrovo.ouchef.ui.home;

import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishModel;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;

import java.util.List;

/**
 * HomePresenter drives this view: a(request) restarts every section at round zero, while a(),
 * b(request), d() and e() each fetch the next round of one section.
 */
public interface HomeContract {

    interface View2 extends ResultCallback<Presenter> {
        void b(List<DishModel> dishModels);
        void b();
        void c();
        void a(Integer count);
        void d();
        void a(Throwable e);
        void e();
        void c(List<DishModel> dishModels);
        void e(List<ChefListModel.ChefSummary> restaurantModels);
        void d(List<DishModel> dishModels);
        void g(List<DishModel> dishModels);
        void f(List<ChefListModel.ChefSummary> restaurantModels);
        void f();
        void a(List<DishModel> dishModels);
        void h(List<DishModel> dishModels);
    }

    interface Presenter extends Subscribable {

        void a();

        void a(NearbySearchRequest request);

        void e();

        void d();

        void b(NearbySearchRequest request);

        /**
         * HomePresenter sends the chef summary's id as the accepter id.
         */
        void a(ChefListModel.ChefSummary chefModel);
    }
}
