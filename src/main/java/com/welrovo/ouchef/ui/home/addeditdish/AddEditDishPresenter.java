/*
 * Backs the screen for creating a dish or editing an existing one: it loads lookup lists and the
 * stored dish, builds add and update requests from the view's input, and uploads, replaces or
 * removes dish photos. Network calls go through DataRepository as RxJava flows that are registered
 * with addDisposable, and their results are delivered to the view on the Android main thread.
 * Lookup lists are cached in SessionManager, while pickup options, option dates and the selected
 * category sit in DishDraft. The images list is shared by every photo method: deletePhoto and
 * updatePhoto change it in place, and the upload methods read it later. A dishId of 0 puts the
 * presenter in add mode, and subscribe branches on that mode.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

import android.app.Activity;
import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AttachIdsModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishAttachListModel;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.AuthOnlyRequest;
import com.welrovo.ouchef.model.DishDetailRequest;
import com.welrovo.ouchef.model.DishIdModel;
import com.welrovo.ouchef.model.DishIdRequest;
import com.welrovo.ouchef.model.DishIdResultModel;
import com.welrovo.ouchef.model.DishIdAuthRequest;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.FileRenameRequest;
import com.welrovo.ouchef.model.LogoutRequest;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.GetProfileRequest;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.model.UpdateDishRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotoDataModel;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateResult;
import com.welrovo.ouchef.ui.home.addeditdish.options.PickupDataModel;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.DishDraft;
import com.welrovo.ouchef.utils.SessionManager;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter state is the fixed view, the dish id that selects add or edit mode, the working photo
 * list, and two flags that decide what subscribe does when it is called again.
 */
public class AddEditDishPresenter extends BaseSubscriber implements AddEditDishContract.AddEditDishPresenter {

    /**
     * Logger tag used by the photo logging calls below.
     */
    private final static String TAG = "b";

    /**
     * Final reference to the view. Every result and error handler calls it, so it must outlive the
     * flows that addDisposable tracks.
     */
    private final AddEditDishContract.AddEditDishView view;
    /**
     * Zero means add mode, as isAddMode shows. Any other value is the id of the dish being edited,
     * and updateDish sends it.
     */
    private int dishId;
    /**
     * Working photo list. It starts with one placeholder, which has added set and no file path.
     * Entries the user deleted stay in this list with modified and deleted set, so that
     * updateDishPhotos can collect their ids later.
     */
    private List<PhotoDataModel> images = createDefaultImages();

    /**
     * Set to false only on the first edit-mode subscribe. In add mode it stays true, so every
     * subscribe repeats the add-mode setup.
     */
    private boolean firstLoad = true;
    /**
     * Set by updatePhoto and setPhotos. When it is true on a later edit-mode subscribe, the
     * filtered photo list is pushed to the view again and the flag is cleared.
     */
    private boolean hasChanges = false;

    /**
     * Hands this presenter to the view through attachView. Loading does not start until subscribe
     * is called.
     */
    public AddEditDishPresenter(int dishId, AddEditDishContract.AddEditDishView view) {
        this.dishId = dishId;
        this.view = view;
        this.view.attachView(this);
    }

    /**
     * Joins up to three names looked up in SessionManager into a comma list. The first id adds a
     * name when it is above 0, the other two only when they are above 1. For example, ids (4, 1,
     * 6) give ",R4,C6", where R4 and C6 stand for the looked-up names, and the result is "R4,C6".
     */
    private String buildCombinedTags(final int regionId, final int categoryId, final int cuisineId) {
        // Each kept name is prefixed with a comma, so only the first comma has to be stripped at
        // the end.
        String combineTags = "";
        if (regionId > 0) {
            combineTags += "," + SessionManager.getInstance().getRegionName(regionId);
        }
        if (categoryId > 1) {
            combineTags += "," + SessionManager.getInstance().getCategoryName(categoryId);
        }
        if (cuisineId > 1) {
            combineTags += "," + SessionManager.getInstance().getCuisineName(cuisineId);
        }
        // Logs the joined string before the leading comma is removed, followed by the three ids.
        com.orhanobut.logger.Logger.d((Object) String.format(Locale.US, "combineTags=%s.%d, %d, %d.", combineTags, regionId, categoryId, cuisineId));
        // When no id passes its check, the empty string is returned unchanged.
        return removeLeadingComma(combineTags);
    }

    /**
     * The regex is anchored and matches one comma, so ",a,b" becomes "a,b". A string with no
     * leading comma is returned as is, and an empty string stays empty.
     */
    private String removeLeadingComma(String tags) {
        return tags.replaceAll("^[,]", "");
    }

    /**
     * Fills the edit form from a fetched listing. It then loads the serving and serves-with
     * pickers, the category and the stored photos. It is called only from the edit-mode branch of
     * subscribe.
     */
    private void applyDishDetail(DishListingModel dishListingModel) {
        // Edit mode.
        DishDraft.getInstance().setExtra(dishListingModel);
        // The listing is stored in the draft before loadFromPrefs runs. The fields read below come
        // from whatever getExtra returns afterwards, not directly from the argument.
        DishDraft.getInstance().loadFromPrefs();
        DishListingModel dishListing = DishDraft.getInstance().getExtra();

        com.orhanobut.logger.Logger.t(TAG).d((Object) ("EDIT = " + dishListing.toString()));

        view.setTitle(dishListing.getTitle());

        view.setDescription(dishListing.getDescription());

        view.setPrice(dishListing.getPrice());

        // Edit mode shows the servings left, add mode the total quantity.
        if (!isAddMode())
            view.setQuantity(dishListing.getRemainingQuantity());
        else
            view.setQuantity(dishListing.getTotalQuantity());

        // The stored select-type id preselects the serving option. If no option has that id, index
        // 0 is used.
        loadServings(dishListing.getSelectTypeId());
        // The stored serves-with id preselects the serves-with option in the same way.
        loadChoices(dishListing.getServesWithId());

        // Copies the pickup address, delivery fee and coordinates into the draft.
        // loadPickupOptions, addDish and updateDish read them back from there.
        DishDraft.getInstance().setOptions(new PickupDataModel(dishListing.getPickupAddress(), dishListing.getDeliveryFee(), dishListing.getLatitude(), dishListing.getLongitude()));

        //Load Images
        images.clear();

        // Needs the draft populated first, because loadCategories matches the draft's category id.
        loadCategories();

        // Requests the dish's attachment list, using the login token and the listing's id.
        DishIdRequest dishIdRequest = new DishIdRequest();
        dishIdRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        dishIdRequest.setDishId(dishListing.getId());

        // The attachment list is flattened to single items, filtered, mapped to photo models, and
        // collected back into one list for the view.
        addDisposable(DataRepository.getInstance()
                .fetch(dishIdRequest)
                .flatMap(new io.reactivex.functions.Function<DishAttachListModel, io.reactivex.Flowable<DishAttachListModel.DishAttachItem>>() {
                    @Override
                    public io.reactivex.Flowable<DishAttachListModel.DishAttachItem> apply(DishAttachListModel dishAttachItemDataModel) throws Exception {
                        // Emits each attachment separately, so the filter below is applied item by
                        // item.
                        return io.reactivex.Flowable.fromIterable(dishAttachItemDataModel.getDishAttachModels());
                    }
                })
                .filter(new Predicate<DishAttachListModel.DishAttachItem>() {
                    @Override
                    public boolean test(DishAttachListModel.DishAttachItem dishAttachItem) throws Exception {
                        // Only attachments whose status equals 2 become photos. All other
                        // attachments are dropped here.
                        return dishAttachItem.getStatus() == 2;
                    }
                })
                .map(new io.reactivex.functions.Function<DishAttachListModel.DishAttachItem, PhotoDataModel>() {
                    @Override
                    public PhotoDataModel apply(DishAttachListModel.DishAttachItem dishAttachItem) throws Exception {
                        PhotoDataModel photoDataModel = new PhotoDataModel();
                        photoDataModel.setUniqueId(dishAttachItem.getId());
                        // The file name is built as id, a dot, and the file type. deletePhoto and
                        // updatePhoto later match photos by this name, ignoring case.
                        photoDataModel.setFileName(dishAttachItem.getId() + "." + dishAttachItem.getFileType());
                        // The URL is the base URL followed by that same file name.
                        photoDataModel.setUrl(AppConfig.getBaseUrl() + dishAttachItem.getId() + "." + dishAttachItem.getFileType());
                        return photoDataModel;
                    }
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhotoDataModel>>() {
                    @Override
                    public void accept(List<PhotoDataModel> photoDataModels) throws Exception {
                        // The fetched list replaces the images field. A placeholder is then
                        // appended, so the add-photo slot always comes last.
                        images = photoDataModels;
                        images.addAll(createDefaultImages());
                        view.setPhotos(images);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, the list keeps only a fresh placeholder, so the user can
                        // still add photos before the error is shown.
                        images.clear();
                        images.addAll(createDefaultImages());
                        view.setPhotos(images);
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Compresses the given photos off the main thread, uploads them as one multipart request for
     * the dish, and then fetches the dish detail. The edit success screen is shown whether or not
     * that last fetch succeeds. It is called at the end of updateDishPhotos, with the photos that
     * have added set.
     */
    private void uploadPhotosForDish(final List<PhotoDataModel> photoDataModels, final AuthTokenModel authTokenModel, final int dishId, final Context context) {

        // observeOn moves the compression step, which blocks while it runs, onto the io scheduler.
        addDisposable(io.reactivex.Flowable.<List<PhotoDataModel>>just(photoDataModels)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<List<PhotoDataModel>, List<File>>() {
                    @Override
                    public List<File> apply(List<PhotoDataModel> photoDataModels) throws Exception {
                        List<String> sourceFiles = new ArrayList<>();
                        for (PhotoDataModel photoDataModel : photoDataModels) {
                            sourceFiles.add(photoDataModel.getFilePath());
                        }
                        // Luban compresses the source files synchronously and returns one output
                        // file per input.
                        return top.zibin.luban.Luban.with(context).load(sourceFiles).get();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> imageFiles) throws Exception {
                        // Identity fields sent next to the files. Each one becomes its own form
                        // part below.
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("userId", String.valueOf(authTokenModel.getAuthUserId()));
                        stringMap.put("authTokenString", authTokenModel.getAuthTokenString());
                        stringMap.put("DishId", String.valueOf(dishId));
                        List<MultipartBody.Part> partList = new ArrayList<>();
                        // Part names use the index in the compressed list. A skipped file
                        // therefore leaves a gap: if file 1 is missing, the parts are file0 and
                        // file2.
                        for (int index = 0; index < imageFiles.size(); ++index) {
                            File file = imageFiles.get(index);
                            // Null or missing outputs are skipped instead of failing the whole
                            // upload.
                            if (file == null || !file.exists()) continue;
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            partList.add(
                                    MultipartBody.Part.createFormData("file" + index, file.getName(), requestFile)
                            );
                        }

                        // Turns each string field into a request body so it can be sent as a named
                        // multipart part.
                        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
                        Map<String, RequestBody> requestBodyMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
                            requestBodyMap.put(entry.getKey(), body);
                        }

                        // upload it
                        addDisposable(
                                DataRepository.getInstance().fetchListWithHeaders(partList, requestBodyMap)
                                        .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                                            @Override
                                            public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                                                // Shows the loading state once the upload request is
                                                // subscribed.
                                                view.showLoading();
                                            }
                                        })
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                // After the upload succeeds, the dish detail is
                                                // requested with the same token and dish id.
                                                DishDetailRequest dishDetailRequest = new DishDetailRequest();
                                                dishDetailRequest.setAuthToken(authTokenModel);
                                                dishDetailRequest.setDishId(dishId);

                                                addDisposable(DataRepository.getInstance().fetch(dishDetailRequest)
                                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                        .subscribe(new Consumer<String>() {
                                                            @Override
                                                            public void accept(String response) throws Exception {
                                                                // A successful detail fetch shows edit success and
                                                                // logs the edit with true.
                                                                view.showEditSuccess();
                                                                AnalyticsLogger.logDishEdited(String.valueOf(dishId), true);
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                // A failed detail fetch also shows edit success,
                                                                // because the upload has already gone through. Only
                                                                // the analytics flag differs, which is false here.
                                                                view.showEditSuccess();
                                                                AnalyticsLogger.logDishEdited(String.valueOf(dishId), false);
                                                            }
                                                        }));
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                view.showError(throwable, 0);
                                            }
                                        })
                        );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Puts the select-type list into the view with one entry preselected. The list comes from the
     * SessionManager cache, or from the server when nothing is cached, and a fetched list is
     * stored back into the cache. Passing -1 skips the search and selects index 0.
     */
    public void loadServings(final int selectTypeId) {
        // A non-null cached result avoids a network call, and the view is then updated at once on
        // the caller's thread.
        final SelectTypeResult foundSelectTypes = SessionManager.getInstance().getSelectTypeResult();
        if (foundSelectTypes == null) {
            // The list is requested with a LogoutRequest that carries the login token.
            final LogoutRequest selectTypeListRequest = new LogoutRequest();
            selectTypeListRequest.setAuthToken(Preferences.getInstance().getLoginResult());

            addDisposable(
                    DataRepository.getInstance().fetch(selectTypeListRequest)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<SelectTypeResult>() {
                                @Override
                                public void accept(SelectTypeResult selectTypeResult) throws Exception {
                                    // The result is cached before the view is updated, so a later
                                    // call takes the cached branch.
                                    SessionManager.getInstance().setSelectTypeResult(selectTypeResult);
                                    // The index defaults to 0 when -1 is passed or no id matches.
                                    // For example, with type ids [3, 5, 7] and selectTypeId 5, the
                                    // loop stops at index 1.
                                    int selIdx = 0;
                                    if (selectTypeId != -1) {
                                        for (int index = 0; index < selectTypeResult.getSelectTypeList().size(); ++index) {
                                            if (selectTypeResult.getSelectTypeList().get(index).getTypeId() == selectTypeId) {
                                                selIdx = index;
                                                break;
                                            }
                                        }
                                    }
                                    // Gives the view the full result together with the index to
                                    // preselect.
                                    view.selectOption(selectTypeResult, selIdx);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    view.showError(throwable, 0);
                                }
                            })
            );
        } else {
            // Same search as in the fetch branch, but run against the cached list.
            int selIdx = 0;
            if (selectTypeId != -1) {
                for (int index = 0; index < foundSelectTypes.getSelectTypeList().size(); ++index) {
                    if (foundSelectTypes.getSelectTypeList().get(index).getTypeId() == selectTypeId) {
                        selIdx = index;
                        break;
                    }
                }
            }
            view.selectOption(foundSelectTypes, selIdx);
        }
    }

    /**
     * Finds the parent and child category for the draft's category id, and passes them to
     * view.setCategory. The category tree is fetched and cached first when SessionManager holds
     * none. When no child id matches, setCategory is not called.
     */
    private void loadCategories() {
        // Shares the SessionManager cache with loadCategoryList, so a fetch made by either method
        // serves the other one.
        final DishCategoryListModel foundCatList = SessionManager.getInstance().getCategoryList();
        if (foundCatList == null) {
            AuthOnlyRequest dishCategoryListRequest = new AuthOnlyRequest();
            dishCategoryListRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());

            addDisposable(
                    DataRepository.getInstance().fetch(dishCategoryListRequest)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DishCategoryListModel>() {
                                @Override
                                public void accept(DishCategoryListModel model) throws Exception {
                                    // The tree is cached before it is searched.
                                    SessionManager.getInstance().setCategoryList(model);

                                    // Check if there are selected category
                                    int catId = DishDraft.getInstance().getCategoryId();
                                    // Child categories are compared by id with the draft's
                                    // category id. The break ends only the inner loop, so every
                                    // group is scanned, and each group with a matching child calls
                                    // setCategory once.
                                    for (int index = 0; index < model.getHierarchyDishCategoryList().size(); ++index) {
                                        DishCategoryListModel.DishCategoryNode dishCatNode = model.getHierarchyDishCategoryList().get(index);
                                        for (int subIndex = 0; subIndex < dishCatNode.getSubDishCategoryList().size(); ++subIndex) {
                                            DishCategoryListModel.DishCategoryNode.SubDishCategoryNode subCatNode =
                                                    dishCatNode.getSubDishCategoryList().get(subIndex);
                                            if (subCatNode.getId() == catId) {
                                                CategorySelection catSel = new CategorySelection(dishCatNode.getId(),
                                                        dishCatNode.getName(), subCatNode.getId(), subCatNode.getName());
                                                view.setCategory(catSel);
                                                // Stops scanning the rest of this group once its
                                                // matching child is found.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    view.showError(throwable, 0);
                                }
                            })
            );

        } else {
            // Check if there are selected category
            int catId = DishDraft.getInstance().getCategoryId();
            // Same search as in the fetch branch, run against the cached tree.
            for (int index = 0; index < foundCatList.getHierarchyDishCategoryList().size(); ++index) {
                DishCategoryListModel.DishCategoryNode dishCatNode = foundCatList.getHierarchyDishCategoryList().get(index);
                for (int subIndex = 0; subIndex < dishCatNode.getSubDishCategoryList().size(); ++subIndex) {
                    DishCategoryListModel.DishCategoryNode.SubDishCategoryNode subCatNode =
                            dishCatNode.getSubDishCategoryList().get(subIndex);
                    if (subCatNode.getId() == catId) {
                        CategorySelection catSel = new CategorySelection(dishCatNode.getId(), dishCatNode.getName(),
                                subCatNode.getId(), subCatNode.getName());
                        view.setCategory(catSel);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a one-element list holding an empty placeholder photo. That is the add-photo slot.
     */
    private List<PhotoDataModel> createDefaultImages() {
        List<PhotoDataModel> photoDataModels = new ArrayList<>();
        PhotoDataModel dataModel = new PhotoDataModel();
        // The added flag marks the placeholder as a local entry. deletePhoto removes such entries
        // outright instead of marking them deleted.
        dataModel.setAdded(true);
        // The current time in milliseconds gives the placeholder a file name, so the name-based
        // matching in updatePhoto can find it.
        dataModel.setFileName(String.valueOf(System.currentTimeMillis()));
        photoDataModels.add(dataModel);
        return photoDataModels;
    }

    /**
     * Builds an add request from the view's input and the draft's pickup options, tags it, and
     * sends it. The DishIdResultModel that comes back goes to view.setProduct, and
     * uploadPhotosForNewDish takes that same result type.
     */
    @Override
    public void addDish() {
        // The view supplies the form values. Pickup fields from the draft overwrite those values
        // below.
        AddDishModel addDishModel = view.getDishInput();
        // Without draft options, the pickup fields keep whatever the view put in the model.
        final PickupDataModel pdm = DishDraft.getInstance().getOptions();
        if (null != pdm) {
            // Setters run in order, so an exception thrown here keeps the fields already set. For
            // example, if the fee conversion throws, latitude, longitude and address are still
            // set.
            try {
                addDishModel.setLatitude(pdm.getLatitude());
                addDishModel.setLongitude(pdm.getLongitude());
                addDishModel.setPickupAddress(pdm.getAddress());
                // The draft's delivery fee is passed through Double.valueOf before it is stored.
                addDishModel.setDeliveryFee(Double.valueOf(pdm.getDeliveryFee()));
            } catch (Exception e) {
                // Any exception is printed and swallowed, and the request is still sent.
                e.printStackTrace();
            }
        }

        // The category, serves-with and select-type ids fill the three id parameters of
        // buildCombinedTags in that order.
        addDishModel.setTags(buildCombinedTags(addDishModel.getDishCategoryId(), addDishModel.getServesWithId(), addDishModel.getSelectTypeId()));

        // Loading is shown on subscribe. The response is then delayed by 10 ms and delivered on
        // the main thread.
        addDisposable(DataRepository.getInstance().fetch(addDishModel)
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        view.showLoading();
                    }
                })
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DishIdResultModel>() {
                    @Override
                    public void accept(DishIdResultModel dishIdResultModel) throws Exception {
                        // The view receives the new dish's id result.
                        view.setProduct(dishIdResultModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Works like loadServings, but for the serves-with list, matching getItemId against the given
     * id. -1 or an id with no match selects index 0, and a fetched result is cached in
     * SessionManager.
     */
    public void loadChoices(final int selectTypeId) {
        // A cached serves-with result skips the network request.
        final ServesWithResult foundServesWith = SessionManager.getInstance().getServesWithResult();
        if (foundServesWith == null) {
            // The list is requested with a GetProfileRequest that carries the login token.
            final GetProfileRequest servesWithListRequest = new GetProfileRequest();
            servesWithListRequest.setAuthToken(Preferences.getInstance().getLoginResult());

            addDisposable(
                    DataRepository.getInstance().fetch(servesWithListRequest)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ServesWithResult>() {
                                @Override
                                public void accept(ServesWithResult servesWithResult) throws Exception {
                                    SessionManager.getInstance().setServesWithResult(servesWithResult);
                                    // For example, with item ids [2, 9] and id 9, the index is 1.
                                    // With id 4, no item matches and the index stays 0.
                                    int selIdx = 0;
                                    if (selectTypeId != -1) {
                                        for (int index = 0; index < servesWithResult.getServesWithList().size(); ++index) {
                                            if (servesWithResult.getServesWithList().get(index).getItemId() == selectTypeId) {
                                                selIdx = index;
                                                break;
                                            }
                                        }
                                    }
                                    // The view receives the full list together with the index to
                                    // preselect.
                                    view.selectServe(servesWithResult, selIdx);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    view.showError(throwable, 0);
                                }
                            })
            );
        } else {
            int selIdx = 0;
            if (selectTypeId != -1) {
                for (int index = 0; index < foundServesWith.getServesWithList().size(); ++index) {
                    if (foundServesWith.getServesWithList().get(index).getItemId() == selectTypeId) {
                        selIdx = index;
                        break;
                    }
                }
            }
            view.selectServe(foundServesWith, selIdx);
        }
    }

    // Uploads the replaced photos with their file changes, then deletes the removed photos and uploads the new ones.
    @Override
    public void updateDishPhotos(final DishIdModel dishIdModel, final AuthTokenModel authTokenModel, final Activity activity) {
        // Starts from the shared images list. Only replaced photos pass the first filter. The
        // deleted and newly added photos are read again from the images field inside the nested
        // steps, after the first upload succeeds.
        addDisposable(io.reactivex.Flowable.<List<PhotoDataModel>>just(images)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new io.reactivex.functions.Function<List<PhotoDataModel>, org.reactivestreams.Publisher<PhotoDataModel>>() {
                    @Override
                    public org.reactivestreams.Publisher<PhotoDataModel> apply(List<PhotoDataModel> photoDataModels) throws Exception {
                        // Emits each photo separately, so the filter tests them one at a time.
                        return io.reactivex.Flowable.fromIterable(photoDataModels);
                    }
                })
                .filter(new Predicate<PhotoDataModel>() {
                    @Override
                    public boolean test(PhotoDataModel photoDataModel) throws Exception {
                        // Keeps server photos that were replaced and not deleted and that have a
                        // local file path. Placeholders and new photos fail on the added flag.
                        return photoDataModel.isModified() && !photoDataModel.isDeleted() && !photoDataModel.isAdded()
                                && photoDataModel.getFilePath().length() > 0;
                    }
                })
                .toList()
                .map(new io.reactivex.functions.Function<List<PhotoDataModel>, List<PhotoDataModel>>() {
                    @Override
                    public List<PhotoDataModel> apply(List<PhotoDataModel> photoDataModels) throws Exception {
                        List<String> sourceFiles = new ArrayList<>();
                        for (PhotoDataModel photoDataModel : photoDataModels) {
                            sourceFiles.add(photoDataModel.getFilePath());
                            com.orhanobut.logger.Logger.t(TAG).d((Object) ("old=" + photoDataModel.getFileName() + ", new=" + photoDataModel.getFilePath()));
                        }
                        // Compresses the replacement files synchronously on the io scheduler, one
                        // output per input path.
                        List<File> compressedFiles = top.zibin.luban.Luban.with(activity).load(sourceFiles).get();
                        List<PhotoDataModel> compressedModels = new ArrayList<>();
                        // The outputs are paired by index with the filtered photos, and each new
                        // model is given the old file name. This relies on Luban returning files
                        // in input order.
                        for (int index = 0; index < compressedFiles.size(); index++) {
                            compressedModels.add(new PhotoDataModel(compressedFiles.get(index), photoDataModels.get(index).getFileName()));
                        }
                        return compressedModels;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhotoDataModel>>() {
                    @Override
                    public void accept(List<PhotoDataModel> photoDataModels) throws Exception {
                        // Identity fields for the replace request. fileChanges is added to them
                        // after the loop.
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("userId", String.valueOf(authTokenModel.getAuthUserId()));
                        stringMap.put("authTokenString", authTokenModel.getAuthTokenString());
                        stringMap.put("DishId", String.valueOf(dishIdModel.getDishId()));
                        List<FileRenameRequest> fileChanges = new ArrayList<>();
                        List<MultipartBody.Part> partList = new ArrayList<>();
                        // Part names use the index in the compressed list, so a skipped missing
                        // file leaves a gap in the numbering.
                        for (int index = 0; index < photoDataModels.size(); index++) {
                            File file = photoDataModels.get(index).getFile();
                            if (file != null && file.exists()) {
                                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                partList.add(MultipartBody.Part.createFormData("file" + index, file.getName(), requestFile));
                                // A rename entry is added only together with its file part. This
                                // keeps fileChanges and the file parts listing the same photos in
                                // the same order, keyed by old file name.
                                fileChanges.add(new FileRenameRequest(photoDataModels.get(index).getSubtitle(), file.getName()));
                            }
                        }
                        // The rename list is sent as one JSON string part. With no replaced photos
                        // it is an empty JSON array.
                        stringMap.put("fileChanges", new com.google.gson.Gson().toJson(fileChanges));

                        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
                        Map<String, RequestBody> requestBodyMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
                            requestBodyMap.put(entry.getKey(), body);
                            // The token value is masked in the log, while every other field is
                            // logged in full.
                            String loggedValue = "authTokenString".equals(entry.getKey()) ? "***" : entry.getValue();
                            com.orhanobut.logger.Logger.t(TAG).d((Object) ("Put=" + entry.getKey() + "," + loggedValue));
                        }

                        // Sends the replacement request through fetchListWithHeadersAlt, which is
                        // not the call the new-photo uploads use.
                        addDisposable(DataRepository.getInstance().fetchListWithHeadersAlt(partList, requestBodyMap)
                                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                                    @Override
                                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                                        view.showLoading();
                                    }
                                })
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        // After the replacement succeeds, the deleted photos are
                                        // collected from the shared images list as it is at that
                                        // moment.
                                        addDisposable(io.reactivex.Flowable.<List<PhotoDataModel>>just(images)
                                                .flatMap(new io.reactivex.functions.Function<List<PhotoDataModel>, org.reactivestreams.Publisher<PhotoDataModel>>() {
                                                    @Override
                                                    public org.reactivestreams.Publisher<PhotoDataModel> apply(List<PhotoDataModel> photoDataModels) throws Exception {
                                                        return io.reactivex.Flowable.fromIterable(photoDataModels);
                                                    }
                                                })
                                                .filter(new Predicate<PhotoDataModel>() {
                                                    @Override
                                                    public boolean test(PhotoDataModel photoDataModel) throws Exception {
                                                        // deletePhoto sets both flags only on photos that
                                                        // were not locally added, so only server photos are
                                                        // selected here.
                                                        return photoDataModel.isModified() && photoDataModel.isDeleted();
                                                    }
                                                })
                                                .map(new io.reactivex.functions.Function<PhotoDataModel, Integer>() {
                                                    @Override
                                                    public Integer apply(PhotoDataModel photoDataModel) throws Exception {
                                                        // Each deleted photo's unique id, taken from the
                                                        // server attachment id in applyDishDetail, is sent
                                                        // for deletion.
                                                        return photoDataModel.getUniqueId();
                                                    }
                                                })
                                                .toList()
                                                .map(new io.reactivex.functions.Function<List<Integer>, AttachIdsModel>() {
                                                    @Override
                                                    public AttachIdsModel apply(List<Integer> attachIds) throws Exception {
                                                        AttachIdsModel attachIdsModel = new AttachIdsModel();
                                                        // The delete request carries the current login
                                                        // token, not the authTokenModel argument.
                                                        attachIdsModel.setAuthToken(Preferences.getInstance().getLoginResult());
                                                        attachIdsModel.setAttachIds(attachIds);
                                                        return attachIdsModel;
                                                    }
                                                })
                                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                .map(new io.reactivex.functions.Function<AttachIdsModel, io.reactivex.Flowable<String>>() {
                                                    @Override
                                                    public io.reactivex.Flowable<String> apply(AttachIdsModel attachIdsModel) throws Exception {
                                                        // This map returns the delete call's Flowable
                                                        // without subscribing to it. blockingGet then waits
                                                        // on the calling thread, which is the main thread
                                                        // here, for that Flowable, and the observeOn and
                                                        // subscribe that follow start the delete.
                                                        return DataRepository.getInstance().deleteDishPhotos(attachIdsModel);
                                                    }
                                                })
                                                .blockingGet()
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<String>() {
                                                    @Override
                                                    public void accept(String response) throws Exception {
                                                        // After the delete responds, the images list is
                                                        // scanned again, this time for photos with added
                                                        // set.
                                                        io.reactivex.Flowable.<List<PhotoDataModel>>just(images)
                                                                .flatMap(new io.reactivex.functions.Function<List<PhotoDataModel>, org.reactivestreams.Publisher<PhotoDataModel>>() {
                                                                    @Override
                                                                    public org.reactivestreams.Publisher<PhotoDataModel> apply(List<PhotoDataModel> photoDataModels) throws Exception {
                                                                        return io.reactivex.Flowable.fromIterable(photoDataModels);
                                                                    }
                                                                })
                                                                .filter(new Predicate<PhotoDataModel>() {
                                                                    @Override
                                                                    public boolean test(PhotoDataModel photoDataModel) throws Exception {
                                                                        // Selects every entry with added set: new photos and
                                                                        // any placeholder.
                                                                        return photoDataModel.isAdded();
                                                                    }
                                                                })
                                                                .toList()
                                                                .subscribe(new Consumer<List<PhotoDataModel>>() {
                                                                    @Override
                                                                    public void accept(List<PhotoDataModel> newPhotos) throws Exception {
                                                                        // Passes the new photos to the new-photo upload
                                                                        // path, together with the current login token.
                                                                        uploadPhotosForDish(newPhotos, Preferences.getInstance().getLoginResult(),
                                                                                dishIdModel.getDishId(), activity);
                                                                    }
                                                                }, new Consumer<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) throws Exception {
                                                                        view.showError(throwable, 0);
                                                                    }
                                                                });
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        view.showError(throwable, 0);
                                                    }
                                                }));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.showError(throwable, 0);
                                    }
                                }));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Compresses every photo in the images list and uploads the results as one multipart request
     * for the newly created dish. It then fetches the dish detail, and shows add success whether
     * or not that fetch succeeds. The dish id comes from the result that addDish passed to
     * view.setProduct.
     */
    @Override
    public void uploadPhotosForNewDish(final DishIdResultModel dishIdResultModel, final AuthTokenModel authTokenModel, final Activity activity) {
        // The whole images list is compressed, with no filter on the photo flags.
        addDisposable(io.reactivex.Flowable.<List<PhotoDataModel>>just(images)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<List<PhotoDataModel>, List<File>>() {
                    @Override
                    public List<File> apply(List<PhotoDataModel> photoDataModels) throws Exception {
                        List<String> sourceFiles = new ArrayList<>();
                        for (PhotoDataModel photoDataModel : photoDataModels) {
                            sourceFiles.add(photoDataModel.getFilePath());
                        }
                        // Luban returns one compressed file per source path, synchronously, on the
                        // io scheduler.
                        return top.zibin.luban.Luban.with(activity).load(sourceFiles).get();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> imageFiles) throws Exception {
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("userId", String.valueOf(authTokenModel.getAuthUserId()));
                        stringMap.put("authTokenString", authTokenModel.getAuthTokenString());
                        stringMap.put("DishId", String.valueOf(dishIdResultModel.getDishId()));
                        List<MultipartBody.Part> partList = new ArrayList<>();
                        // Existing outputs are sent as parts file0, file1 and so on, using their
                        // list index. Null or missing outputs are skipped and leave a gap in the
                        // names.
                        for (int index = 0; index < imageFiles.size(); index++) {
                            File file = imageFiles.get(index);
                            if (file != null && file.exists()) {
                                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                partList.add(MultipartBody.Part.createFormData("file" + index, file.getName(), requestFile));
                            }
                        }

                        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
                        Map<String, RequestBody> requestBodyMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
                            requestBodyMap.put(entry.getKey(), body);
                        }

                        // Uses the same upload call as uploadPhotosForDish, and shows loading on
                        // subscribe.
                        addDisposable(DataRepository.getInstance().fetchListWithHeaders(partList, requestBodyMap)
                                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                                    @Override
                                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                                        view.showLoading();
                                    }
                                })
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        // Once the upload succeeds, the new dish's detail is
                                        // requested.
                                        DishDetailRequest dishDetailRequest = new DishDetailRequest();
                                        dishDetailRequest.setAuthToken(authTokenModel);
                                        dishDetailRequest.setDishId(dishIdResultModel.getDishId());

                                        addDisposable(DataRepository.getInstance().fetch(dishDetailRequest)
                                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<String>() {
                                                    @Override
                                                    public void accept(String response) throws Exception {
                                                        // A successful detail fetch shows add success and
                                                        // logs the add with true.
                                                        view.showAddSuccess();
                                                        AnalyticsLogger.logDishAdded(String.valueOf(dishIdResultModel.getDishId()), true);
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // A failed detail fetch still shows add success,
                                                        // because the upload succeeded. The analytics flag
                                                        // is false here.
                                                        view.showAddSuccess();
                                                        AnalyticsLogger.logDishAdded(String.valueOf(dishIdResultModel.getDishId()), false);
                                                    }
                                                }));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.showError(throwable, 0);
                                    }
                                }));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Marks a photo as removed and refreshes the view with a copy that leaves removed photos out.
     * A server photo stays in the images list, flagged, so updateDishPhotos can send its id for
     * deletion. A locally added photo is taken out of the images list altogether.
     */
    @Override
    public void deletePhoto(PhotoDataModel photoDataModel) {
        com.orhanobut.logger.Logger.t(TAG).d((Object) ("Delete origin=" + photoDataModel));
        // Every deletion sets modified, which both filters in updateDishPhotos test.
        photoDataModel.setModified(true);
        // Only server photos get deleted set. A local photo needs no server call, so it is simply
        // removed below.
        if (!photoDataModel.isAdded()) {
            photoDataModel.setDeleted(true);
        }
        String deletedPath = "";
        for (int index = 0; index < images.size(); index++) {
            // Matched by file name, ignoring case; only the first match is handled.
            if (images.get(index).getFileName().equalsIgnoreCase(photoDataModel.getFileName())) {
                // Keeps the matched name, so the display filter below can drop every entry with
                // that name.
                deletedPath = photoDataModel.getFileName();
                // The stored entry is replaced by the argument, so the flags set above are kept in
                // the list.
                images.set(index, photoDataModel);
                com.orhanobut.logger.Logger.t(TAG).d((Object) ("Delete match=" + photoDataModel));
                // A locally added photo is removed right after being set, so it never reaches the
                // upload paths.
                if (photoDataModel.isAdded()) {
                    images.remove(index);
                }
                break;
            }
        }
        // Only the displayed copy drops deleted photos; the stored list keeps them for the save request.
        List<PhotoDataModel> photoDataModels = new ArrayList<>(images);
        Iterator<PhotoDataModel> iterator = photoDataModels.iterator();
        // For a local photo the list has already lost it, so the copy is shown as it is.
        if (!photoDataModel.isAdded()) {
            while (iterator.hasNext()) {
                PhotoDataModel item = iterator.next();
                com.orhanobut.logger.Printer printer;
                String message;
                // Drops entries named like the deleted photo. For example, for images [A, B,
                // placeholder] with A deleted, the view gets [B, placeholder] while images still
                // holds A.
                if (item.getFileName().equalsIgnoreCase(deletedPath)) {
                    iterator.remove();
                    printer = com.orhanobut.logger.Logger.t(TAG);
                    message = "Delete equal url=";
                } else {
                    // Other entries are kept unless they are also flagged modified and deleted, so
                    // photos deleted earlier stay hidden as well.
                    if (!item.isModified() || !item.isDeleted()) {
                        continue;
                    }
                    iterator.remove();
                    printer = com.orhanobut.logger.Logger.t(TAG);
                    message = "Delete modify and delete=";
                }
                printer.d((Object) (message + photoDataModel));
            }
        }
        // The view gets the filtered copy, never the images list itself.
        view.setPhotos(photoDataModels);
    }

    /**
     * Stores an edited or picked photo in the slot whose file name equals source, ignoring case.
     * The first matching slot is replaced and it inherits the added flag from original. If no slot
     * matches, images is left as it is, and only the placeholder rule and hasChanges still apply.
     */
    public void updatePhoto(PhotoDataModel photoDataModel, String source, PhotoDataModel original) {
        com.orhanobut.logger.Logger.t(TAG).d((Object) source);
        // Giving the new model the source name keeps it matchable by later calls, and
        // updateDishPhotos sends that name as the photo's old name.
        photoDataModel.setFileName(source);
        for (int index = 0; index < images.size(); index++) {
            // Case is ignored, and only the first matching slot is replaced.
            if (images.get(index).getFileName().equalsIgnoreCase(source)) {
                photoDataModel.setModified(true);
                // A replacement for a placeholder or a new photo keeps added set. It is then
                // uploaded as a new photo instead of being sent as a rename.
                if (original.isAdded()) {
                    photoDataModel.setAdded(true);
                }
                // The replaced model carries modified. For a server photo that is what the
                // replacement filter in updateDishPhotos looks for.
                images.set(index, photoDataModel);
                com.orhanobut.logger.Logger.t(TAG).d((Object) ("MODE_EDIT_DISH update source=" + source + ", result=" + original.toString()));
                break;
            }
        }
        // Replacing the empty placeholder adds a new one.
        if (original.isAdded() && original.getFilePath().length() == 0) {
            // The new placeholder goes at the end of the list, so one add slot stays available.
            images.addAll(createDefaultImages());
        }
        // Makes the next edit-mode subscribe push the list to the view again.
        hasChanges = true;
    }

    /**
     * Replaces the images list with the given list. It does not copy it, so later changes through
     * deletePhoto and updatePhoto act on the caller's list.
     */
    public void setPhotos(List<PhotoDataModel> photoDataModels) {
        this.images = photoDataModels;
        // Makes the next edit-mode subscribe refresh the view from this list.
        hasChanges = true;
        for (PhotoDataModel photoDataModel : photoDataModels) {
            com.orhanobut.logger.Logger.t(TAG).d((Object) photoDataModel.toString());
        }
    }

    /**
     * Builds an update request for the current dish from the view's input and the draft's pickup
     * options, and sends it. The DishIdModel that comes back goes to view.setDish, and
     * updateDishPhotos takes that same type.
     */
    @Override
    public void updateDish(boolean available) {
        // Form values come from the view, as in addDish.
        AddDishModel addDishModel = view.getDishInput();
        PickupDataModel pdm = DishDraft.getInstance().getOptions();
        UpdateDishRequest updateDishRequest = new UpdateDishRequest();
        updateDishRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        // The dish id always comes from the presenter field, not from the view's input.
        updateDishRequest.setDishId(dishId);
        updateDishRequest.setDishCategoryId(addDishModel.getDishCategoryId());
        updateDishRequest.setTitle(addDishModel.getTitle());
        updateDishRequest.setDescription(addDishModel.getDescription());
        updateDishRequest.setPrice(addDishModel.getPrice());
        updateDishRequest.setPickupAddress(addDishModel.getPickupAddress());
        updateDishRequest.setPickupAddress(addDishModel.getPickupAddress());
        updateDishRequest.setSelectTypeId(addDishModel.getSelectTypeId());
        updateDishRequest.setServesWithId(addDishModel.getServesWithId());
        updateDishRequest.setServesWithId(addDishModel.getServesWithId());
        updateDishRequest.setSelectTypeId(addDishModel.getSelectTypeId());
        // The boolean argument is sent as the edit-quantity flag.
        updateDishRequest.setEditQuantity(available);
        updateDishRequest.setTotalQuantity(addDishModel.getTotalQuantity());
        // The remaining quantity is sent with the same value as the total quantity.
        updateDishRequest.setRemainingQuantity(addDishModel.getTotalQuantity());
        updateDishRequest.setAvailableDates(addDishModel.getAvailableDates());
        updateDishRequest.setPickupTime(addDishModel.getPickupTime());
        // When draft options exist, they replace the pickup address taken from the form, and they
        // add the fee and coordinates.
        if (pdm != null) {
            updateDishRequest.setPickupAddress(pdm.getAddress());
            updateDishRequest.setDeliveryFee(pdm.getDeliveryFee());
            updateDishRequest.setLatitude(pdm.getLatitude());
            updateDishRequest.setLongitude(pdm.getLongitude());
        }
        // Tags are built from the request's category, serves-with and select-type ids, in the same
        // order addDish uses.
        updateDishRequest.setTags(buildCombinedTags(updateDishRequest.getDishCategoryId(), updateDishRequest.getServesWithId(),
                updateDishRequest.getSelectTypeId()));

        // Loading is shown on subscribe, and the response is delayed by 10 ms and delivered on the
        // main thread.
        addDisposable(DataRepository.getInstance().fetch(updateDishRequest)
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        view.showLoading();
                    }
                })
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DishIdModel>() {
                    @Override
                    public void accept(DishIdModel dishIdModel) throws Exception {
                        // The view receives the id model returned by the update.
                        view.setDish(dishIdModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Called each time the view becomes active. In add mode every call shows the images list and
     * loads both pickers with no preselection. In edit mode the first call fetches the dish. Later
     * calls refresh the photos only when hasChanges is set.
     */
    @Override
    public void subscribe() {
        // Lets the base subscriber do its own setup before any loading starts.
        super.subscribe();
        // firstLoad stays true in add mode, so the add-mode setup runs again on every call.
        if (firstLoad) {
            // Add mode shows the placeholder list, and passes -1 so both pickers select index 0.
            if (isAddMode()) {
                view.setPhotos(images);
                loadServings(-1);
                loadChoices(-1);
            } else {
                // Cleared before the request is sent, so a later subscribe does not fetch the dish
                // again even if this request fails.
                firstLoad = false;
                DishIdAuthRequest dishInfoRequest = new DishIdAuthRequest();
                dishInfoRequest.setDishId(dishId);
                dishInfoRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
                // The fetched listing fills the form, pickers, category and photos through
                // applyDishDetail.
                addDisposable(DataRepository.getInstance().fetch(dishInfoRequest)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DishListingModel>() {
                            @Override
                            public void accept(DishListingModel dishListingModel) throws Exception {
                                applyDishDetail(dishListingModel);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError(throwable, 0);
                            }
                        }));
            }
        } else if (!isAddMode() && hasChanges) {
            // The flag is cleared before the refresh, so the next subscribe does nothing unless
            // photos change again.
            hasChanges = false;
            // Filters a copy, so the images list keeps its deleted entries for updateDishPhotos.
            List<PhotoDataModel> photoDataModels = new ArrayList<>(images);
            Iterator<PhotoDataModel> iterator = photoDataModels.iterator();
            while (iterator.hasNext()) {
                PhotoDataModel photoDataModel = iterator.next();
                // Hides photos marked both modified and deleted, using the same test as the delete
                // step in updateDishPhotos.
                if (photoDataModel.isModified() && photoDataModel.isDeleted()) {
                    com.orhanobut.logger.Logger.t(TAG).d((Object) ("remove=" + photoDataModel.toString()));
                    iterator.remove();
                }
            }
            // The view gets the filtered copy.
            view.setPhotos(photoDataModels);
        }
    }

    /**
     * Passes straight to the base class, which holds the disposables registered through
     * addDisposable.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    /**
     * Gives the view the category tree with the group and child position of the draft's category.
     * The tree is fetched and cached first when SessionManager holds none. With no match, both
     * positions stay 0.
     */
    @Override
    public void loadCategoryList() {
        final DishCategoryListModel foundCatList = SessionManager.getInstance().getCategoryList();
        if (foundCatList == null) {
            AuthOnlyRequest dishCategoryListRequest = new AuthOnlyRequest();
            dishCategoryListRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());

            addDisposable(DataRepository.getInstance().fetch(dishCategoryListRequest)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DishCategoryListModel>() {
                        @Override
                        public void accept(DishCategoryListModel model) throws Exception {
                            SessionManager.getInstance().setCategoryList(model);
                            int catId = DishDraft.getInstance().getCategoryId();
                            // These default to the first group and first child when no child id
                            // matches.
                            int groupIndex = 0;
                            int itemIndex = 0;
                            // The break ends only the inner loop, so a later group with the same
                            // child id overwrites the positions and the last match wins. For
                            // example, a match at group 0, child 2 gives (0, 2).
                            for (int index = 0; index < model.getHierarchyDishCategoryList().size(); index++) {
                                DishCategoryListModel.DishCategoryNode dishCatNode = model.getHierarchyDishCategoryList().get(index);
                                for (int subIndex = 0; subIndex < dishCatNode.getSubDishCategoryList().size(); subIndex++) {
                                    if (dishCatNode.getSubDishCategoryList().get(subIndex).getId() == catId) {
                                        groupIndex = index;
                                        itemIndex = subIndex;
                                        break;
                                    }
                                }
                            }
                            // The view receives the full tree and both positions.
                            view.showCategories(model, groupIndex, itemIndex);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.showError(throwable, 0);
                        }
                    }));
        } else {
            // Same search as above, run against the cached tree.
            int catId = DishDraft.getInstance().getCategoryId();
            int groupIndex = 0;
            int itemIndex = 0;
            for (int index = 0; index < foundCatList.getHierarchyDishCategoryList().size(); index++) {
                DishCategoryListModel.DishCategoryNode dishCatNode = foundCatList.getHierarchyDishCategoryList().get(index);
                for (int subIndex = 0; subIndex < dishCatNode.getSubDishCategoryList().size(); subIndex++) {
                    if (dishCatNode.getSubDishCategoryList().get(subIndex).getId() == catId) {
                        groupIndex = index;
                        itemIndex = subIndex;
                        break;
                    }
                }
            }
            view.showCategories(foundCatList, groupIndex, itemIndex);
        }
    }

    /**
     * Returns the draft's pickup options to the view. The value may be null if nothing has set
     * them.
     */
    @Override
    public void loadPickupOptions() {
        view.setPickup(DishDraft.getInstance().getOptions());
    }

    /**
     * Stores a fresh, empty date result in the draft and shows it, so any option dates the draft
     * held before are replaced.
     */
    @Override
    public void createOptionDates() {
        OptionDateResult optionDateResult = new OptionDateResult();
        DishDraft.getInstance().setOptionDates(optionDateResult);
        view.setOptionDates(optionDateResult);
    }

    /**
     * Counts every entry in the images list, including placeholders and deleted server photos that
     * are still kept for the save request.
     */
    @Override
    public int getPhotoCount() {
        return images.size();
    }

    /**
     * Zero is the only dish id that means add mode. Any other id is treated as an existing dish.
     */
    @Override
    public boolean isAddMode() {
        return dishId == 0;
    }
}
