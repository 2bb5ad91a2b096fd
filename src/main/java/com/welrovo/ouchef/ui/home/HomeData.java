/*
 * Carries the four filtered lists of one combined home load from the zip step to the main-thread
 * callback, which reads them back in the order they were passed in.
 */
package com.welrovo.ouchef.ui.home;

import com.welrovo.ouchef.model.ChefListModel;
import com.welrovo.ouchef.model.DishModel;

import java.util.List;

/**
 * Lists are stored as given, with no copying or null checks. a() returns the recent products, b()
 * the popular products, c() the restaurants and d() the orders, following the constructor's
 * argument order.
 */
public class HomeData {
    private final List<DishModel> recentProducts;
    private final List<DishModel> popularProducts;
    private final List<ChefListModel.ChefSummary> restaurants;
    private final List<DishModel> orders;
    
    public HomeData(List<DishModel> recentProducts, List<DishModel> popularProducts, List<ChefListModel.ChefSummary> restaurants, List<DishModel> orders) {
        this.recentProducts = recentProducts;
        this.popularProducts = popularProducts;
        this.restaurants = restaurants;
        this.orders = orders;
    }

    public List<DishModel> a() {
        return recentProducts;
    }

    public List<DishModel> b() {
        return popularProducts;
    }

    public List<ChefListModel.ChefSummary> c() {
        return restaurants;
    }

    public List<DishModel> d() {
        return orders;
    }
}
