/*
 * Declares the two sides of the add/edit dish screen. The presenter, a Subscribable, takes photo,
 * option, category and save actions and reports photo count and mode. The view, a ResultCallback
 * typed by that presenter, supplies the form input through getDishInput and receives dish fields,
 * selections, loading and success notices.
 */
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

public interface AddEditDishContract {

    interface AddEditDishPresenter extends Subscribable {

        /**
         * Both photo methods take an auth token and an Activity; the first works on an existing
         * dish's DishIdModel, the second on a DishIdResultModel product.
         */
        void updateDishPhotos(DishIdModel dish, AuthTokenModel token, Activity activity);

        void uploadPhotosForNewDish(DishIdResultModel product, AuthTokenModel token, Activity activity);

        void addDish();

        void createOptionDates();

        void deletePhoto(PhotoDataModel photo);

        void loadPickupOptions();

        void loadCategoryList();

        /**
         * editMode is passed in by the caller rather than read from isAddMode.
         */
        void updateDish(boolean editMode);

        int getPhotoCount();

        boolean isAddMode();
    }

    interface AddEditDishView extends ResultCallback<AddEditDishContract.AddEditDishPresenter> {

        AddDishModel getDishInput();

        void setDish(DishIdModel dish);

        void setProduct(DishIdResultModel product);

        void setPrice(double price);

        /**
         * The serve and option setters take the loaded result together with the index to select in
         * it.
         */
        void selectServe(ServesWithResult serves, int position);

        void selectOption(SelectTypeResult type, int position);

        void setQuantity(int type);

        void setPhotos(List<PhotoDataModel> photos);

        void setPickup(PickupDataModel pickup);

        void setOptionDates(OptionDateResult dates);

        void setDescription(String category);

        /**
         * Paired with AddEditDishPresenter.updateDish, once the edited dish and its photos are saved.
         */
        void showEditSuccess();

        void showLoading();

        void setTitle(String title);

        void showAddSuccess();

        /**
         * Takes a whole CategorySelection, where showCategories takes a list plus two indices.
         */
        void setCategory(CategorySelection selection);
        void showCategories(DishCategoryListModel categories, int position, int selected);

    }
}
