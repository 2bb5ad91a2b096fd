package com.welrovo.ouchef.ui.home.addeditdish;

import android.app.Activity;

import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.DishIdModel;
import com.welrovo.ouchef.model.DishIdResultModel;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.ui.base.ResultCallback;
import com.welrovo.ouchef.ui.base.Subscribable;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotoDataModel;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateResult;
import com.welrovo.ouchef.ui.home.addeditdish.options.PickupDataModel;

import java.util.List;

/**
 * Pairs the screen's view with the object that drives it and supplies its data.
 */
public interface AddEditDishContract {

    /**
     * Subscribable lets the view hold subscriptions tied to its lifetime.
     */
    interface AddEditDishView extends Subscribable {

        void showDishPicker(DishIdModel dish, AuthTokenModel token, Activity activity);

        void showProductPicker(DishIdResultModel product, AuthTokenModel token, Activity activity);

        void showLoading();

        void showSavedMessage();

        void addPhoto(PhotoDataModel photo);

        void closeScreen();

        void showCategories();

        void setEditMode(boolean editMode);

        int getMode();

        boolean isEditable();
    }

    /**
     * The view type parameter is the callback target for results this side produces.
     */
    interface AddEditDishScreen extends ResultCallback<AddEditDishContract.AddEditDishView> {

        AddDishModel registerFcmToken();

        void setDish(DishIdModel dish);

        void setProduct(DishIdResultModel product);

        void setPrice(double price);

        void selectServe(ServesWithResult serves, int position);

        void selectOption(SelectTypeResult type, int position);

        void setDishType(int type);

        void setPhotos(List<PhotoDataModel> photos);

        void setPickupData(PickupDataModel pickup);

        void setDateOptions(OptionDateResult dates);

        void setCategory(String category);

        /**
         * Paired with AddEditDishView.setEditMode, which the view uses to reflect the new state.
         */
        void toggleEditMode();

        void loadDish();

        void setTitle(String title);

        void saveDish();

        /**
         * Takes a whole CategorySelection, where addOption takes a list plus two indices.
         */
        void addDishOption(CategorySelection selection);

        void addOption(DishCategoryListModel categories, int position, int selected);
    }
}
