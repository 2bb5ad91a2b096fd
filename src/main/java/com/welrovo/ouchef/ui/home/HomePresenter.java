package com.welrovo.ouchef.ui.home;

import b.b.b.b_2;
import b.b.d.e_2;
import b.b.d.f_2;
import b.b.d.g_2;
import b.b.d.i_2;
import b.b.d_2;

import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AccountStatus;
import com.welrovo.ouchef.model.AccountStatus2;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.ChefDishListModel;
import com.welrovo.ouchef.model.ChefDishPageModel;
import com.welrovo.ouchef.model.ChefDishResultModel;
import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishModel;
import com.welrovo.ouchef.model.GetNotificationsRequest;
import com.welrovo.ouchef.model.NearbySearchRequest;
import com.welrovo.ouchef.model.QueryRoundsAuthRequest;
import com.welrovo.ouchef.model.QueryRoundsRequest;
import com.welrovo.ouchef.model.QueryRoundsTokenRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each home section pages by its own round counter. The counter is sent as the request's query
 * rounds and raised only after a successful load, so a failure leaves it and a retry asks for the
 * same round.
 */
public class HomePresenter extends BaseSubscriber implements HomeContract.Presenter {

    private static final String TAG = "c";

    private final HomeContract.View2 view;
    private b_2 disposable;
    /**
     * Guards view.d() in b() so it runs on the first call only.
     */
    private boolean firstLoad = true;
    /**
     * Example: after a combined load all four counters are 1. The next a() requests dish round 1,
     * and round 2 once that succeeds.
     */
    private int dishRounds = 0;
    private int nearbyRounds = 0;
    private int chefRounds = 0;
    private int pageRounds = 0;

    public HomePresenter(HomeContract.View2 view) {
        this.view = view;
        // Hands this presenter to the view before any request is made.
        this.view.onResult(this);
    }

    @Override
    public void a() {
        QueryRoundsRequest request = new QueryRoundsRequest();
        request.setQueryRounds(dishRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        a(DataRepository.getInstance().fetch(request)
                .a(10L, TimeUnit.MILLISECONDS)
                .a(new f_2<ChefDishListModel, d_2<DishModel>>() {
                    @Override
                    public d_2<DishModel> a(ChefDishListModel dishModel) throws Exception {
                        return d_2.a(dishModel.getChefDishModels());
                    }
                })
                .a(new i_2<DishModel>() {
                    @Override
                    public boolean a(DishModel model) throws Exception {
                        // A dish is kept only if the dish and its owner are both active. The two
                        // statuses are compared against different enums.
                        return model.getDishStatus() == AccountStatus2.Active.getValue() && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a(b.b.a.b.a_2.a())
                .a(new e_2<List<DishModel>>() {
                    @Override
                    public void accept(List<DishModel> chefDishModels) throws Exception {
                        view.b(chefDishModels);
                        // Raised after the view gets the list, so an exception from view.b leaves
                        // the counter where it was.
                        dishRounds++;
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error codes tell the view which load failed: 0 combined, 1 dishes, 2
                        // nearby, 3 chefs, 4 paged dishes.
                        view.a(throwable, 1);
                    }
                }));
    }

    @Override
    public void a(NearbySearchRequest request) {

        // The combined load resets the counters synchronously, so any paged load started
        // afterwards reads zero-based rounds.
        loadCombined(request);

        // Notifications restart on every full reload.
        refreshNotifications();
    }

    @Override
    public void a(ChefListModel.ChefSummary chefModel) {

        AcceptOrderRequest acceptOrderRequest = new AcceptOrderRequest();
        acceptOrderRequest.setAccepterId(chefModel.getId());
        acceptOrderRequest.setAuthToken(Preferences.getInstance().getLoginResult());

        a(DataRepository.getInstance().fetch(acceptOrderRequest)
                .b(new e_2<org.a.c_2>() {
                    @Override
                    public void accept(org.a.c_2 subscription) throws Exception {
                        view.b();
                    }
                })
                .a(10L, TimeUnit.MILLISECONDS)
                .a(b.b.a.b.a_2.a())
                .a(new e_2<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.c();
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.a(throwable);
                    }
                }));
    }

    @Override
    public void b() {
        // super.b() runs first. After that, view.d() fires once per presenter and notifications
        // refresh on every call.
        super.b();

        if (firstLoad) {
            firstLoad = false;
            view.d();
        }

        refreshNotifications();
    }

    @Override
    public void b(NearbySearchRequest request) {
        // Writes the round and login token into the caller's own request object.
        request.setQueryRounds(nearbyRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        a(DataRepository.getInstance().fetch(request)
                .a(new f_2<ChefDishResultModel, d_2<DishModel>>() {
                    @Override
                    public d_2<DishModel> a(ChefDishResultModel dishModel) throws Exception {
                        return d_2.a(dishModel.getChefDishModels());
                    }
                })
                .a(new i_2<DishModel>() {
                    @Override
                    public boolean a(DishModel dishModel) throws Exception {
                        // Same activity rule as the other dish sections.
                        return dishModel.getDishStatus() == AccountStatus2.Active.getValue() && dishModel.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a(b.b.a.b.a_2.a())
                .a(new e_2<List<DishModel>>() {
                    @Override
                    public void accept(List<DishModel> chefDishModels) throws Exception {
                        view.d(chefDishModels);
                        nearbyRounds++;
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.a(throwable, 2);
                    }
                }));
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        QueryRoundsAuthRequest request = new QueryRoundsAuthRequest();
        request.setQueryRounds(chefRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        a(DataRepository.getInstance().fetch(request)
                .a(new f_2<ChefListModel, d_2<ChefListModel.ChefSummary>>() {
                    @Override
                    public d_2<ChefListModel.ChefSummary> a(ChefListModel chefListModel) throws Exception {
                        return d_2.a(chefListModel.getChefModels());
                    }
                })
                .a(new i_2<ChefListModel.ChefSummary>() {
                    @Override
                    public boolean a(ChefListModel.ChefSummary chefSummary) throws Exception {
                        // Chefs need only their own status to be active; no dish status applies.
                        return chefSummary.getStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a(b.b.a.b.a_2.a())
                .a(new e_2<List<ChefListModel.ChefSummary>>() {
                    @Override
                    public void accept(List<ChefListModel.ChefSummary> chefSummaries) throws Exception {
                        view.f(chefSummaries);
                        chefRounds++;
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.a(throwable, 3);
                    }
                }));
    }

    @Override
    public void e() {
        QueryRoundsTokenRequest request = new QueryRoundsTokenRequest();
        request.setQueryRounds(pageRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        a(DataRepository.getInstance().fetch(request)
                .a(new f_2<ChefDishPageModel, d_2<DishModel>>() {
                    @Override
                    public d_2<DishModel> a(ChefDishPageModel pageModel) throws Exception {
                        return d_2.a(pageModel.getChefDishModels());
                    }
                })
                .a(new i_2<DishModel>() {
                    @Override
                    public boolean a(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue() && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a(b.b.a.b.a_2.a())
                .a(new e_2<List<DishModel>>() {
                    @Override
                    public void accept(List<DishModel> chefDishModels) throws Exception {
                        view.h(chefDishModels);
                        pageRounds++;
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.a(throwable, 4);
                    }
                }));
    }

    /**
     * These overloads apply the same activity rules as the paged loads, so first pages and later
     * pages are filtered alike.
     */
    private List<DishModel> filterActiveDishes(ChefDishListModel dishListModel) {
        return d_2.a(dishListModel.getChefDishModels())
                .a(new i_2<DishModel>() {
                    @Override
                    public boolean a(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue()
                                && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a();
    }

    private List<DishModel> filterActiveDishes(ChefDishResultModel resultModel) {
        return d_2.a(resultModel.getChefDishModels())
                .a(new i_2<DishModel>() {
                    @Override
                    public boolean a(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue()
                                && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a();
    }

    private List<DishModel> filterActiveDishes(ChefDishPageModel pageModel) {
        return d_2.a(pageModel.getChefDishModels())
                .a(new i_2<DishModel>() {
                    @Override
                    public boolean a(DishModel model) throws Exception {
                        return model.getDishStatus() == AccountStatus2.Active.getValue()
                                && model.getUserStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a();
    }

    private List<ChefListModel.ChefSummary> filterActiveChefs(ChefListModel chefListModel) {
        return d_2.a(chefListModel.getChefModels())
                .a(new i_2<ChefListModel.ChefSummary>() {
                    @Override
                    public boolean a(ChefListModel.ChefSummary summary) throws Exception {
                        return summary.getStatus() == AccountStatus.Active.getValue();
                    }
                })
                .f()
                .a();
    }

    // Loads the first page of all four home sections together, resetting their paging counters.
    private void loadCombined(NearbySearchRequest request) {

        // Each build helper sets its counter to zero before copying it into the request. Nearby
        // does the same inline below.
        QueryRoundsRequest dishRequest = buildDishRequest();

        nearbyRounds = 0;
        request.setQueryRounds(nearbyRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());

        QueryRoundsAuthRequest chefRequest = buildChefRequest();

        QueryRoundsTokenRequest pageRequest = buildPageRequest();

        // All four fetches feed one combiner, so the view receives every section in one callback.
        // On failure only code 0 is reported and no counter is raised.
        a(d_2.a(DataRepository.getInstance().fetch(dishRequest),
                DataRepository.getInstance().fetch(request),
                DataRepository.getInstance().fetch(chefRequest),
                DataRepository.getInstance().fetch(pageRequest),
                new g_2<ChefDishListModel, ChefDishResultModel, ChefListModel, ChefDishPageModel, HomeData>() {
                    @Override
                    public HomeData a(ChefDishListModel dishListModel, ChefDishResultModel dishResultModel, ChefListModel chefListModel, ChefDishPageModel pageModel) throws Exception {
                        // Slot order matters here. Nearby results land in HomeData's second list
                        // and paged results in its fourth, read back as b() and d().
                        return new HomeData(filterActiveDishes(dishListModel),
                                filterActiveDishes(dishResultModel),
                                filterActiveChefs(chefListModel),
                                filterActiveDishes(pageModel));
                    }
                })
                .a(b.b.a.b.a_2.a())
                .a(new e_2<HomeData>() {
                    @Override
                    public void accept(HomeData dataModel) throws Exception {
                        // view.e() is called first on both success and failure. view.f() is called
                        // only after all four sections are delivered.
                        view.e();

                        view.a(dataModel.a());
                        // Each counter moves from 0 to 1 here, so the next paged call asks for
                        // round 1.
                        dishRounds++;

                        view.c(dataModel.b());
                        nearbyRounds++;

                        view.e(dataModel.c());
                        chefRounds++;

                        view.g(dataModel.d());
                        pageRounds++;

                        view.f();
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.e();
                        view.a(throwable, 0);
                    }
                }));
    }

    private QueryRoundsRequest buildDishRequest() {
        dishRounds = 0;
        QueryRoundsRequest dishRequest = new QueryRoundsRequest();
        dishRequest.setQueryRounds(dishRounds);
        dishRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        return dishRequest;
    }

    private QueryRoundsAuthRequest buildChefRequest() {
        chefRounds = 0;
        QueryRoundsAuthRequest request = new QueryRoundsAuthRequest();
        request.setQueryRounds(chefRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        return request;
    }

    private QueryRoundsTokenRequest buildPageRequest() {
        pageRounds = 0;
        QueryRoundsTokenRequest request = new QueryRoundsTokenRequest();
        request.setQueryRounds(pageRounds);
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        return request;
    }

    private void refreshNotifications() {
        // disposable holds only the latest notification request. Any earlier one is passed to b
        // before the new one is stored and passed to a.
        if (disposable != null) b(disposable);
        disposable = observeNotifications();
        a(disposable);
    }

    private b_2 observeNotifications() {
        GetNotificationsRequest request = new GetNotificationsRequest();
        request.setAuthToken(Preferences.getInstance().getLoginResult());
        return DataRepository
                .getInstance()
                .fetch(request)
                .a(b.b.a.b.a_2.a())
                .a(new e_2<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        view.a(integer);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Notification errors only print a stack trace, and view.a(Integer) is not
                        // called.
                        throwable.printStackTrace();
                    }
                });
    }

}
