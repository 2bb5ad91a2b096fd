package com.welrovo.ouchef.ui.home.addeditdish;

import android.app.Activity;
import android.content.Context;

import b.b.d.e_2;
import b.b.d.i_2;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AttachIdsModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishAttachListModel;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.data.model.DishCategoryListRequest;
import com.welrovo.ouchef.model.DishDetailRequest;
import com.welrovo.ouchef.model.DishIdModel;
import com.welrovo.ouchef.model.DishIdRequest;
import com.welrovo.ouchef.model.DishIdResultModel;
import com.welrovo.ouchef.data.model.DishInfoRequest;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.model.FileRenameRequest;
import com.welrovo.ouchef.data.model.SelectTypeListRequest;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.data.model.ServesWithListRequest;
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

import d.ab;
import d.v;
import d.w;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for adding or editing one dish. A dishId of 0 means add mode; any other value is the
 * dish being edited. Photos removed from an existing dish stay in images, flagged deleted, so the
 * save can send their attachment ids.
 */
public class AddEditDishPresenter extends BaseSubscriber implements AddEditDishContract.AddEditDishPresenter {

    private final static String TAG = "b";

    private final AddEditDishContract.AddEditDishView view;
    private int dishId;
    /**
     * Starts with one placeholder entry flagged new; see createDefaultImages.
     */
    private List<PhotoDataModel> images = createDefaultImages();

    /**
     * Cleared only when the edit-mode fetch starts. In add mode it stays true, so every subscribe
     * sends the photos again and reloads servings and choices.
     */
    private boolean firstLoad = true;
    /**
     * Set by updatePhoto and setPhotos. In edit mode the next subscribe clears it and redraws the
     * photo list without deleted entries.
     */
    private boolean hasChanges = false;

    /**
     * Registers itself with the view right away, so the view holds this presenter from
     * construction on.
     */
    public AddEditDishPresenter(int dishId, AddEditDishContract.AddEditDishView view) {
        this.dishId = dishId;
        this.view = view;
        this.view.attachView(this);
    }

    /**
     * Joins the names of the given region, category and cuisine with commas. Region counts from 1,
     * but category and cuisine count only from 2, so an id of 1 for either is left out. Example:
     * region 3, category 1, cuisine 5 gives ",<region 3 name>,<cuisine 5 name>" before trimming
     * and "<region 3 name>,<cuisine 5 name>" after.
     */
    private String buildCombinedTags(final int regionId, final int categoryId, final int cuisineId) {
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
        com.c.b.f_2.a((Object) String.format(Locale.US, "combineTags=%s.%d, %d, %d.", combineTags, regionId, categoryId, cuisineId));
        return removeLeadingComma(combineTags);
    }

    /**
     * Strips one comma at the very start only. Every joined part begins with a comma, so this
     * leaves the first name first; later commas pass through as they are.
     */
    private String removeLeadingComma(String tags) {
        return tags.replaceAll("^[,]", "");
    }

    /**
     * Fills the edit form from a fetched dish. The dish is stored as the draft's extra before
     * loadFromPrefs runs. Every field shown is then read back from the draft, not from the
     * argument, so the view gets the draft as loadFromPrefs leaves it.
     */
    private void applyDishDetail(DishListingModel dishListingModel) {
        // Edit mode.
        DishDraft.getInstance().setExtra(dishListingModel);
        DishDraft.getInstance().loadFromPrefs();
        DishListingModel dishListing = DishDraft.getInstance().getExtra();

        com.c.b.f_2.a(TAG).a((Object) ("EDIT = " + dishListing.toString()));

        view.setTitle(dishListing.getTitle());

        view.setCategory(dishListing.getCategory());

        view.setPrice(dishListing.getPrice());

        // Edit mode shows the saved dish type, add mode the draft's own dish type.
        if (!isAddMode())
            view.setDishType(dishListing.getDishType());
        else
            view.setDishType(dishListing.getDraftDishType());

        // The stored serving and choice ids are passed so those entries are preselected once the
        // lists are available.
        loadServings(dishListing.getServingTypeId());
        loadChoices(dishListing.getChoiceTypeId());

        // Pickup address, fee and position go into the draft, where addDish, updateDish and
        // loadPickupOptions read them back.
        DishDraft.getInstance().setOptions(new PickupDataModel(dishListing.getPickupAddress(), dishListing.getDeliveryFee(), dishListing.getLatitude(), dishListing.getLongitude()));

        //Load Images
        images.clear();

        // Runs after loadFromPrefs, so the draft category id it matches against is the loaded one.
        loadCategories();

        DishIdRequest dishIdRequest = new DishIdRequest();
        dishIdRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        dishIdRequest.setDishId(dishListing.getId());

        addSubscription(DataRepository.getInstance()
                .getDishAttachments(dishIdRequest)
                .a(new b.b.d.f_2<DishAttachListModel, b.b.d_2<DishAttachListModel.DishAttachItem>>() {
                    @Override
                    public b.b.d_2<DishAttachListModel.DishAttachItem> a(DishAttachListModel dishAttachItemDataModel) throws Exception {
                        return b.b.d_2.a(dishAttachItemDataModel.getDishAttachModels());
                    }
                })
                .a(new i_2<DishAttachListModel.DishAttachItem>() {
                    @Override
                    public boolean a(DishAttachListModel.DishAttachItem dishAttachItem) throws Exception {
                        // Only attachments with status 2 become photos; all others are dropped.
                        return dishAttachItem.getStatus() == 2;
                    }
                })
                .b(new b.b.d.f_2<DishAttachListModel.DishAttachItem, PhotoDataModel>() {
                    @Override
                    public PhotoDataModel a(DishAttachListModel.DishAttachItem dishAttachItem) throws Exception {
                        PhotoDataModel photoDataModel = new PhotoDataModel();
                        photoDataModel.setUniqueId(dishAttachItem.getId());
                        // File name and URL share the pattern "<id>.<extension>". Attachment 57
                        // with extension "jpg" gives "57.jpg", and the URL is the base URL
                        // followed by "57.jpg". The id is also the unique id that fileChanges
                        // refers to later.
                        photoDataModel.setFileName(dishAttachItem.getId() + "." + dishAttachItem.getExtension());
                        photoDataModel.setUrl(AppConfig.getBaseUrl() + dishAttachItem.getId() + "." + dishAttachItem.getExtension());
                        return photoDataModel;
                    }
                })
                .f()
                .a(b.b.a.b.a_2.a())
                .a(new e_2<List<PhotoDataModel>>() {
                    @Override
                    public void accept(List<PhotoDataModel> photoDataModels) throws Exception {
                        // The fetched list replaces images, and one placeholder is added at its
                        // end, after the server photos.
                        images = photoDataModels;
                        images.addAll(createDefaultImages());
                        view.setPhotos(images);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the placeholder is left, so earlier photos are dropped
                        // from the list as well as from the view.
                        images.clear();
                        images.addAll(createDefaultImages());
                        view.setPhotos(images);
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Uploads the given photos to an existing dish, then fetches the dish detail. Paths are read
     * from every model given, with no flag filtering here, so callers choose which photos to pass.
     * After a successful upload, edit mode is toggled whether or not the detail fetch works, and
     * the analytics entry records which it was. On upload failure only the error is shown.
     */
    private void uploadPhotosForDish(final List<PhotoDataModel> photoDataModels, final AuthTokenModel authTokenModel, final int dishId, final Context context) {

        b.b.d_2.<List<PhotoDataModel>>a(photoDataModels)
                .a(b.b.h.a_2.b())
                .b(new b.b.d.f_2<List<PhotoDataModel>, List<File>>() {
                    @Override
                    public List<File> a(List<PhotoDataModel> photoDataModels) throws Exception {
                        List<String> sourceFiles = new ArrayList<>();
                        for (PhotoDataModel photoDataModel : photoDataModels) {
                            sourceFiles.add(photoDataModel.getPath());
                        }
                        return i.a.a.e_2.a(context).a(sourceFiles).a();
                    }
                })
                .a(b.b.a.b.a_2.a())
                .c(new e_2<List<File>>() {
                    @Override
                    public void accept(List<File> imageFiles) throws Exception {
                        // Key spelling, including the capital D in DishId, is part of the request.
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("userId", String.valueOf(authTokenModel.getUserId()));
                        stringMap.put("authTokenString", authTokenModel.getAuthToken());
                        stringMap.put("DishId", String.valueOf(dishId));
                        List<w.b_2> partList = new ArrayList<>();
                        // Part names use the index in the returned list, so a skipped file leaves
                        // a gap. If the second file is missing, the parts are file0 and file2.
                        for (int index = 0; index < imageFiles.size(); ++index) {
                            File file = imageFiles.get(index);
                            // A null or missing file is skipped without error. If none remain,
                            // uploadDishPhotos is still called with an empty part list.
                            if (file == null || !file.exists()) continue;
                            ab requestFile = ab.a(v.b("multipart/form-data"), file);
                            partList.add(
                                    w.b_2.a("file" + index, file.getName(), requestFile)
                            );
                        }

                        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
                        Map<String, ab> requestBodyMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            // Each text value goes as its own part with the multipart/form-data
                            // type.
                            ab body = ab.a(v.b("multipart/form-data"), entry.getValue());
                            requestBodyMap.put(entry.getKey(), body);
                        }

                        // upload it
                        addSubscription(
                                DataRepository.getInstance().uploadDishPhotos(partList, requestBodyMap)
                                        .b(new e_2<org.a.c_2>() {
                                            @Override
                                            public void accept(org.a.c_2 subscription) throws Exception {
                                                view.showLoading();
                                            }
                                        })
                                        .a(b.b.a.b.a_2.a())
                                        .a(new e_2<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                DishDetailRequest dishDetailRequest = new DishDetailRequest();
                                                dishDetailRequest.setAuthToken(authTokenModel);
                                                dishDetailRequest.setDishId(dishId);

                                                addSubscription(DataRepository.getInstance().getDishDetail(dishDetailRequest)
                                                        .a(b.b.a.b.a_2.a())
                                                        .a(new e_2<String>() {
                                                            @Override
                                                            public void accept(String response) throws Exception {
                                                                view.toggleEditMode();
                                                                AnalyticsLogger.logDishEdited(String.valueOf(dishId), true);
                                                            }
                                                        }, new e_2<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                view.toggleEditMode();
                                                                AnalyticsLogger.logDishEdited(String.valueOf(dishId), false);
                                                            }
                                                        }));
                                            }
                                        }, new e_2<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                view.showError(throwable, 0);
                                            }
                                        })
                        );
                    }
                });
    }

    /**
     * Shows the serving types with the entry matching selectTypeId preselected. The list is
     * fetched once and cached in SessionManager, and later calls use the cache without a request.
     * An id of -1, or one not in the list, selects index 0; with duplicate ids the first match
     * wins.
     */
    public void loadServings(final int selectTypeId) {
        final SelectTypeResult foundSelectTypes = SessionManager.getInstance().getSelectTypeResult();
        if (foundSelectTypes == null) {
            final SelectTypeListRequest selectTypeListRequest = new SelectTypeListRequest();
            selectTypeListRequest.setAuthToken(Preferences.getInstance().getLoginResult());

            addSubscription(
                    DataRepository.getInstance().getSelectTypes(selectTypeListRequest)
                            .a(b.b.a.b.a_2.a())
                            .a(new e_2<SelectTypeResult>() {
                                @Override
                                public void accept(SelectTypeResult selectTypeResult) throws Exception {
                                    SessionManager.getInstance().setSelectTypeResult(selectTypeResult);
                                    int selIdx = 0;
                                    if (selectTypeId != -1) {
                                        for (int index = 0; index < selectTypeResult.getSelectTypeList().size(); ++index) {
                                            if (selectTypeResult.getSelectTypeList().get(index).getTypeId() == selectTypeId) {
                                                selIdx = index;
                                                break;
                                            }
                                        }
                                    }
                                    view.selectOption(selectTypeResult, selIdx);
                                }
                            }, new e_2<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    view.showError(throwable, 0);
                                }
                            })
            );
        } else {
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
     * Adds the draft's category to the view as a selection together with its parent group. Uses
     * the cached category list, fetching and caching it when absent. Nothing is added if no
     * subcategory has the draft's id.
     */
    private void loadCategories() {
        final DishCategoryListModel foundCatList = SessionManager.getInstance().getCategoryList();
        if (foundCatList == null) {
            DishCategoryListRequest dishCategoryListRequest = new DishCategoryListRequest();
            dishCategoryListRequest.setAuthToken(Preferences.getInstance().getLoginResult());

            addSubscription(
                    DataRepository.getInstance().getDishCategories(dishCategoryListRequest)
                            .a(b.b.a.b.a_2.a())
                            .a(new e_2<DishCategoryListModel>() {
                                @Override
                                public void accept(DishCategoryListModel model) throws Exception {
                                    SessionManager.getInstance().setCategoryList(model);

                                    // Check if there are selected category
                                    int catId = DishDraft.getInstance().getCategoryId();
                                    for (int index = 0; index < model.getHierarchyDishCategoryList().size(); ++index) {
                                        DishCategoryListModel.DishCategoryNode dishCatNode = model.getHierarchyDishCategoryList().get(index);
                                        for (int subIndex = 0; subIndex < dishCatNode.getSubCategories().size(); ++subIndex) {
                                            DishCategoryListModel.DishCategoryNode.SubDishCategoryNode subCatNode =
                                                    dishCatNode.getSubCategories().get(subIndex);
                                            if (subCatNode.getId() == catId) {
                                                CategorySelection catSel = new CategorySelection(dishCatNode.getId(),
                                                        dishCatNode.getName(), subCatNode.getId(), subCatNode.getName());
                                                view.addOption(catSel);
                                                // The break leaves only the inner loop. A
                                                // subcategory id listed under several groups
                                                // therefore adds one option per group.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }, new e_2<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    view.showError(throwable, 0);
                                }
                            })
            );

        } else {
            // Check if there are selected category
            int catId = DishDraft.getInstance().getCategoryId();
            for (int index = 0; index < foundCatList.getHierarchyDishCategoryList().size(); ++index) {
                DishCategoryListModel.DishCategoryNode dishCatNode = foundCatList.getHierarchyDishCategoryList().get(index);
                for (int subIndex = 0; subIndex < dishCatNode.getSubCategories().size(); ++subIndex) {
                    DishCategoryListModel.DishCategoryNode.SubDishCategoryNode subCatNode =
                            dishCatNode.getSubCategories().get(subIndex);
                    if (subCatNode.getId() == catId) {
                        CategorySelection catSel = new CategorySelection(dishCatNode.getId(), dishCatNode.getName(),
                                subCatNode.getId(), subCatNode.getName());
                        view.addOption(catSel);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a one-item list holding an empty placeholder flagged new. Its file name is the
     * current time in milliseconds, which is what updatePhoto matches against when a picked image
     * fills the slot.
     */
    private List<PhotoDataModel> createDefaultImages() {
        List<PhotoDataModel> photoDataModels = new ArrayList<>();
        PhotoDataModel dataModel = new PhotoDataModel();
        dataModel.setNew(true);
        dataModel.setFileName(String.valueOf(System.currentTimeMillis()));
        photoDataModels.add(dataModel);
        return photoDataModels;
    }

    /**
     * Creates a dish from the form input plus the pickup options in the draft. The new dish id
     * goes to the view through setProduct; photos are not sent here.
     */
    @Override
    public void addDish() {
        AddDishModel addDishModel = view.getDishInput();
        final PickupDataModel pdm = DishDraft.getInstance().getOptions();
        if (null != pdm) {
            try {
                addDishModel.setLatitude(pdm.getLatitude());
                addDishModel.setLongitude(pdm.getLongitude());
                addDishModel.setAddress(pdm.getAddress());
                // Set last on purpose. If the fee cannot be parsed, the exception is only printed,
                // and the position and address set above stay in the model.
                addDishModel.setDeliveryFee(Double.valueOf(pdm.getDeliveryFee()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tags are rebuilt from the input ids on every add, replacing any tags the input held.
        addDishModel.setTags(buildCombinedTags(addDishModel.getRegionId(), addDishModel.getCategoryId(), addDishModel.getCuisineId()));

        addSubscription(DataRepository.getInstance().addDish(addDishModel)
                .b(new e_2<org.a.c_2>() {
                    @Override
                    public void accept(org.a.c_2 subscription) throws Exception {
                        view.showLoading();
                    }
                })
                .a(10L, TimeUnit.MILLISECONDS)
                .a(b.b.a.b.a_2.a())
                .a(new e_2<DishIdResultModel>() {
                    @Override
                    public void accept(DishIdResultModel dishIdResultModel) throws Exception {
                        view.setProduct(dishIdResultModel);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Same as loadServings for the serves-with list, matched on the serves-with id. It is cached
     * after the first fetch, gives index 0 for -1 or an unknown id, and takes the first match on
     * duplicates.
     */
    public void loadChoices(final int selectTypeId) {
        final ServesWithResult foundServesWith = SessionManager.getInstance().getServesWithResult();
        if (foundServesWith == null) {
            final ServesWithListRequest servesWithListRequest = new ServesWithListRequest();
            servesWithListRequest.setAuthTokenModel(Preferences.getInstance().getLoginResult());

            addSubscription(
                    DataRepository.getInstance().getServesWith(servesWithListRequest)
                            .a(b.b.a.b.a_2.a())
                            .a(new e_2<ServesWithResult>() {
                                @Override
                                public void accept(ServesWithResult servesWithResult) throws Exception {
                                    SessionManager.getInstance().setServesWithResult(servesWithResult);
                                    int selIdx = 0;
                                    if (selectTypeId != -1) {
                                        for (int index = 0; index < servesWithResult.getServesWithList().size(); ++index) {
                                            if (servesWithResult.getServesWithList().get(index).getServesWithId() == selectTypeId) {
                                                selIdx = index;
                                                break;
                                            }
                                        }
                                    }
                                    view.selectServesWith(servesWithResult, selIdx);
                                }
                            }, new e_2<Throwable>() {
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
                    if (foundServesWith.getServesWithList().get(index).getServesWithId() == selectTypeId) {
                        selIdx = index;
                        break;
                    }
                }
            }
            view.selectServesWith(foundServesWith, selIdx);
        }
    }

    // Uploads the replaced photos with their file changes, then deletes the removed photos and uploads the new ones.
    @Override
    public void updateDishPhotos(final DishIdModel dishIdModel, final AuthTokenModel authTokenModel, final Activity activity) {
        // Steps run strictly in sequence: replace, then delete, then upload new. A failure in any
        // step shows the error, and the later steps never start. Each step reads images when it
        // runs, so a list set in between changes what that step sends.
        addSubscription(b.b.d_2.<List<PhotoDataModel>>a(images)
                .a(b.b.h.a_2.b())
                .a(new b.b.d.f_2<List<PhotoDataModel>, org.a.a_2<PhotoDataModel>>() {
                    @Override
                    public org.a.a_2<PhotoDataModel> a(List<PhotoDataModel> photoDataModels) throws Exception {
                        return b.b.d_2.a(photoDataModels);
                    }
                })
                .a(new i_2<PhotoDataModel>() {
                    @Override
                    public boolean a(PhotoDataModel photoDataModel) throws Exception {
                        // Replaced photos only: a changed server photo with a local path. Deleted
                        // ones go to the delete step and new ones to the upload step. getPath must
                        // not return null here.
                        return photoDataModel.isModified() && !photoDataModel.isDeleted() && !photoDataModel.isNew()
                                && photoDataModel.getPath().length() > 0;
                    }
                })
                .f()
                .a(new b.b.d.f_2<List<PhotoDataModel>, List<PhotoDataModel>>() {
                    @Override
                    public List<PhotoDataModel> a(List<PhotoDataModel> photoDataModels) throws Exception {
                        List<String> sourceFiles = new ArrayList<>();
                        for (PhotoDataModel photoDataModel : photoDataModels) {
                            sourceFiles.add(photoDataModel.getPath());
                            com.c.b.f_2.a(TAG).a((Object) ("old=" + photoDataModel.getFileName() + ", new=" + photoDataModel.getPath()));
                        }
                        List<File> compressedFiles = i.a.a.e_2.a(activity).a(sourceFiles).a();
                        List<PhotoDataModel> compressedModels = new ArrayList<>();
                        // Pairs each returned file with the source photo at the same index, so the
                        // helper's result must match the inputs one to one and in order. The new
                        // model keeps the old file name.
                        for (int index = 0; index < compressedFiles.size(); index++) {
                            compressedModels.add(new PhotoDataModel(compressedFiles.get(index), photoDataModels.get(index).getFileName()));
                        }
                        return compressedModels;
                    }
                })
                .a(b.b.a.b.a_2.a())
                .a(new e_2<List<PhotoDataModel>>() {
                    @Override
                    public void accept(List<PhotoDataModel> photoDataModels) throws Exception {
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("userId", String.valueOf(authTokenModel.getUserId()));
                        stringMap.put("authTokenString", authTokenModel.getAuthToken());
                        stringMap.put("DishId", String.valueOf(dishIdModel.getDishId()));
                        List<FileRenameRequest> fileChanges = new ArrayList<>();
                        List<w.b_2> partList = new ArrayList<>();
                        for (int index = 0; index < photoDataModels.size(); index++) {
                            File file = photoDataModels.get(index).getFile();
                            if (file != null && file.exists()) {
                                ab requestFile = ab.a(v.b("multipart/form-data"), file);
                                partList.add(w.b_2.a("file" + index, file.getName(), requestFile));
                                // A rename entry is added only together with its file part. This
                                // keeps fileChanges and the file parts listing the same photos in
                                // the same order, keyed by unique id.
                                fileChanges.add(new FileRenameRequest(photoDataModels.get(index).getUniqueId(), file.getName()));
                            }
                        }
                        // Sent as its own text part alongside userId, authTokenString and DishId.
                        stringMap.put("fileChanges", new com.google.a.f_2().b(fileChanges));

                        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
                        Map<String, ab> requestBodyMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            ab body = ab.a(v.b("multipart/form-data"), entry.getValue());
                            requestBodyMap.put(entry.getKey(), body);
                            // The auth token is masked in the log; other values are logged as
                            // sent.
                            String loggedValue = "authTokenString".equals(entry.getKey()) ? "***" : entry.getValue();
                            com.c.b.f_2.a(TAG).a((Object) ("Put=" + entry.getKey() + "," + loggedValue));
                        }

                        addSubscription(DataRepository.getInstance().replaceDishPhotos(partList, requestBodyMap)
                                .b(new e_2<org.a.c_2>() {
                                    @Override
                                    public void accept(org.a.c_2 subscription) throws Exception {
                                        view.showLoading();
                                    }
                                })
                                .a(b.b.a.b.a_2.a())
                                .a(new e_2<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        addSubscription(b.b.d_2.<List<PhotoDataModel>>a(images)
                                                .a(new b.b.d.f_2<List<PhotoDataModel>, org.a.a_2<PhotoDataModel>>() {
                                                    @Override
                                                    public org.a.a_2<PhotoDataModel> a(List<PhotoDataModel> photoDataModels) throws Exception {
                                                        return b.b.d_2.a(photoDataModels);
                                                    }
                                                })
                                                .a(new i_2<PhotoDataModel>() {
                                                    @Override
                                                    public boolean a(PhotoDataModel photoDataModel) throws Exception {
                                                        // Photos removed in deletePhoto, kept in images only
                                                        // for this step. New photos removed there are
                                                        // already gone from the list and never reach the
                                                        // server.
                                                        return photoDataModel.isModified() && photoDataModel.isDeleted();
                                                    }
                                                })
                                                .b(new b.b.d.f_2<PhotoDataModel, Integer>() {
                                                    @Override
                                                    public Integer a(PhotoDataModel photoDataModel) throws Exception {
                                                        return photoDataModel.getAttachId();
                                                    }
                                                })
                                                .f()
                                                .a(new b.b.d.f_2<List<Integer>, AttachIdsModel>() {
                                                    @Override
                                                    public AttachIdsModel a(List<Integer> attachIds) throws Exception {
                                                        AttachIdsModel attachIdsModel = new AttachIdsModel();
                                                        attachIdsModel.setAuthToken(Preferences.getInstance().getLoginResult());
                                                        attachIdsModel.setAttachIds(attachIds);
                                                        return attachIdsModel;
                                                    }
                                                })
                                                .b(b.b.h.a_2.b())
                                                .a(new b.b.d.f_2<AttachIdsModel, b.b.d_2<String>>() {
                                                    @Override
                                                    public b.b.d_2<String> a(AttachIdsModel attachIdsModel) throws Exception {
                                                        return DataRepository.getInstance().deleteDishPhotos(attachIdsModel);
                                                    }
                                                })
                                                .a()
                                                .a(b.b.a.b.a_2.a())
                                                .a(new e_2<String>() {
                                                    @Override
                                                    public void accept(String response) throws Exception {
                                                        // Runs once the delete request answers.
                                                        b.b.d_2.<List<PhotoDataModel>>a(images)
                                                                .a(new b.b.d.f_2<List<PhotoDataModel>, org.a.a_2<PhotoDataModel>>() {
                                                                    @Override
                                                                    public org.a.a_2<PhotoDataModel> a(List<PhotoDataModel> photoDataModels) throws Exception {
                                                                        return b.b.d_2.a(photoDataModels);
                                                                    }
                                                                })
                                                                .a(new i_2<PhotoDataModel>() {
                                                                    @Override
                                                                    public boolean a(PhotoDataModel photoDataModel) throws Exception {
                                                                        // Every entry flagged new is passed on, including
                                                                        // placeholders made by createDefaultImages.
                                                                        return photoDataModel.isNew();
                                                                    }
                                                                })
                                                                .f()
                                                                .a(new e_2<List<PhotoDataModel>>() {
                                                                    @Override
                                                                    public void accept(List<PhotoDataModel> newPhotos) throws Exception {
                                                                        // Uses the stored login result, not the
                                                                        // authTokenModel argument.
                                                                        uploadPhotosForDish(newPhotos, Preferences.getInstance().getLoginResult(),
                                                                                dishIdModel.getDishId(), activity);
                                                                    }
                                                                }, new e_2<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) throws Exception {
                                                                        view.showError(throwable, 0);
                                                                    }
                                                                });
                                                    }
                                                }, new e_2<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        view.showError(throwable, 0);
                                                    }
                                                }));
                                    }
                                }, new e_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.showError(throwable, 0);
                                    }
                                }));
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * Uploads every photo in images to a dish just created, then fetches its detail. No flag
     * filtering is done, so the list is sent as it stands. After a successful upload, onDishAdded
     * runs whether or not the detail fetch works, and the analytics entry records which. An upload
     * failure shows the error, and onDishAdded is not called.
     */
    @Override
    public void uploadPhotosForNewDish(final DishIdResultModel dishIdResultModel, final AuthTokenModel authTokenModel, final Activity activity) {
        b.b.d_2.<List<PhotoDataModel>>a(images)
                .a(b.b.h.a_2.b())
                .b(new b.b.d.f_2<List<PhotoDataModel>, List<File>>() {
                    @Override
                    public List<File> a(List<PhotoDataModel> photoDataModels) throws Exception {
                        List<String> sourceFiles = new ArrayList<>();
                        for (PhotoDataModel photoDataModel : photoDataModels) {
                            sourceFiles.add(photoDataModel.getPath());
                        }
                        return i.a.a.e_2.a(activity).a(sourceFiles).a();
                    }
                })
                .a(b.b.a.b.a_2.a())
                .c(new e_2<List<File>>() {
                    @Override
                    public void accept(List<File> imageFiles) throws Exception {
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("userId", String.valueOf(authTokenModel.getUserId()));
                        stringMap.put("authTokenString", authTokenModel.getAuthToken());
                        stringMap.put("DishId", String.valueOf(dishIdResultModel.getDishId()));
                        List<w.b_2> partList = new ArrayList<>();
                        // As in uploadPhotosForDish, part names keep the list index, so skipped
                        // files leave gaps in the numbering.
                        for (int index = 0; index < imageFiles.size(); index++) {
                            File file = imageFiles.get(index);
                            if (file != null && file.exists()) {
                                ab requestFile = ab.a(v.b("multipart/form-data"), file);
                                partList.add(w.b_2.a("file" + index, file.getName(), requestFile));
                            }
                        }

                        Iterator<Map.Entry<String, String>> iterator = stringMap.entrySet().iterator();
                        Map<String, ab> requestBodyMap = new HashMap<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            ab body = ab.a(v.b("multipart/form-data"), entry.getValue());
                            requestBodyMap.put(entry.getKey(), body);
                        }

                        addSubscription(DataRepository.getInstance().uploadDishPhotos(partList, requestBodyMap)
                                .b(new e_2<org.a.c_2>() {
                                    @Override
                                    public void accept(org.a.c_2 subscription) throws Exception {
                                        view.showLoading();
                                    }
                                })
                                .a(b.b.a.b.a_2.a())
                                .a(new e_2<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        DishDetailRequest dishDetailRequest = new DishDetailRequest();
                                        dishDetailRequest.setAuthToken(authTokenModel);
                                        dishDetailRequest.setDishId(dishIdResultModel.getDishId());

                                        addSubscription(DataRepository.getInstance().getDishDetail(dishDetailRequest)
                                                .a(b.b.a.b.a_2.a())
                                                .a(new e_2<String>() {
                                                    @Override
                                                    public void accept(String response) throws Exception {
                                                        view.onDishAdded();
                                                        AnalyticsLogger.logDishAdded(String.valueOf(dishIdResultModel.getDishId()), true);
                                                    }
                                                }, new e_2<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        view.onDishAdded();
                                                        AnalyticsLogger.logDishAdded(String.valueOf(dishIdResultModel.getDishId()), false);
                                                    }
                                                }));
                                    }
                                }, new e_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        view.showError(throwable, 0);
                                    }
                                }));
                    }
                });
    }

    /**
     * Marks a photo as removed. A server photo stays in images, flagged modified and deleted, so
     * updateDishPhotos can send its attachment id. A new photo has nothing on the server and is
     * dropped from images outright. The view gets a copy without deleted photos.
     */
    @Override
    public void deletePhoto(PhotoDataModel photoDataModel) {
        com.c.b.f_2.a(TAG).a((Object) ("Delete origin=" + photoDataModel));
        photoDataModel.setModified(true);
        if (!photoDataModel.isNew()) {
            photoDataModel.setDeleted(true);
        }
        String deletedPath = "";
        for (int index = 0; index < images.size(); index++) {
            // Matched by path, ignoring case; only the first match is handled.
            if (images.get(index).getPath().equalsIgnoreCase(photoDataModel.getPath())) {
                deletedPath = photoDataModel.getPath();
                // The argument replaces the stored entry, so its flags are the ones kept.
                images.set(index, photoDataModel);
                com.c.b.f_2.a(TAG).a((Object) ("Delete match=" + photoDataModel));
                if (photoDataModel.isNew()) {
                    images.remove(index);
                }
                break;
            }
        }
        // Only the displayed copy drops deleted photos; the stored list keeps them for the save request.
        List<PhotoDataModel> photoDataModels = new ArrayList<>(images);
        Iterator<PhotoDataModel> iterator = photoDataModels.iterator();
        // For a new photo the copy already lacks it, so no filtering is needed.
        if (!photoDataModel.isNew()) {
            while (iterator.hasNext()) {
                PhotoDataModel item = iterator.next();
                com.c.b.i_2 printer;
                String message;
                if (item.getPath().equalsIgnoreCase(deletedPath)) {
                    iterator.remove();
                    printer = com.c.b.f_2.a(TAG);
                    message = "Delete equal url=";
                } else {
                    // Earlier deletions are filtered out of the copy as well, so the view never
                    // gets back a photo deleted before.
                    if (!item.isModified() || !item.isDeleted()) {
                        continue;
                    }
                    iterator.remove();
                    printer = com.c.b.f_2.a(TAG);
                    message = "Delete modify and delete=";
                }
                printer.a((Object) (message + photoDataModel));
            }
        }
        view.setPhotos(photoDataModels);
    }

    /**
     * Puts an edited or newly picked image into the slot whose file name equals source, ignoring
     * case. The new model takes source as its file name. It is flagged new when original was new,
     * so a filled placeholder is still uploaded as new. If no name matches, nothing is replaced,
     * but hasChanges is still set.
     */
    public void updatePhoto(PhotoDataModel photoDataModel, String source, PhotoDataModel original) {
        com.c.b.f_2.a(TAG).a((Object) source);
        photoDataModel.setFileName(source);
        for (int index = 0; index < images.size(); index++) {
            if (images.get(index).getFileName().equalsIgnoreCase(source)) {
                photoDataModel.setModified(true);
                if (original.isNew()) {
                    photoDataModel.setNew(true);
                }
                images.set(index, photoDataModel);
                com.c.b.f_2.a(TAG).a((Object) ("MODE_EDIT_DISH update source=" + source + ", result=" + original.toString()));
                break;
            }
        }
        // Replacing the empty placeholder adds a new one.
        if (original.isNew() && original.getPath().length() == 0) {
            images.addAll(createDefaultImages());
        }
        // Makes the next edit-mode subscribe redraw the photos.
        hasChanges = true;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show up in
     * images.
     */
    public void setPhotos(List<PhotoDataModel> photoDataModels) {
        this.images = photoDataModels;
        hasChanges = true;
        for (PhotoDataModel photoDataModel : photoDataModels) {
            com.c.b.f_2.a(TAG).a((Object) photoDataModel.toString());
        }
    }

    /**
     * Saves the edited dish with the form input, the draft pickup options and the given
     * availability.
     */
    @Override
    public void updateDish(boolean available) {
        AddDishModel addDishModel = view.getDishInput();
        PickupDataModel pdm = DishDraft.getInstance().getOptions();
        UpdateDishRequest updateDishRequest = new UpdateDishRequest();
        updateDishRequest.setAuthToken(Preferences.getInstance().getLoginResult());
        updateDishRequest.setDishId(dishId);
        updateDishRequest.setRegionId(addDishModel.getRegionId());
        updateDishRequest.setTitle(addDishModel.getTitle());
        updateDishRequest.setDescription(addDishModel.getDescription());
        updateDishRequest.setPrice(addDishModel.getPrice());
        // Location name always comes from the form address. The address itself is replaced by the
        // pickup address when pickup options exist.
        updateDishRequest.setLocationName(addDishModel.getAddress());
        updateDishRequest.setAddress(addDishModel.getAddress());
        updateDishRequest.setServingTypeId(addDishModel.getServingTypeId());
        updateDishRequest.setChoiceTypeId(addDishModel.getChoiceTypeId());
        updateDishRequest.setCategoryId(addDishModel.getCategoryId());
        updateDishRequest.setCuisineId(addDishModel.getCuisineId());
        updateDishRequest.setAvailable(available);
        if (pdm != null) {
            updateDishRequest.setAddress(pdm.getAddress());
            updateDishRequest.setDeliveryFee(pdm.getDeliveryFee());
            updateDishRequest.setLatitude(pdm.getLatitude());
            updateDishRequest.setLongitude(pdm.getLongitude());
        }
        // Tags are rebuilt from the ids just copied, the same way addDish does it.
        updateDishRequest.setTags(buildCombinedTags(updateDishRequest.getRegionId(), updateDishRequest.getCategoryId(),
                updateDishRequest.getCuisineId()));

        addSubscription(DataRepository.getInstance().updateDish(updateDishRequest)
                .b(new e_2<org.a.c_2>() {
                    @Override
                    public void accept(org.a.c_2 subscription) throws Exception {
                        view.showLoading();
                    }
                })
                .a(10L, TimeUnit.MILLISECONDS)
                .a(b.b.a.b.a_2.a())
                .a(new e_2<DishIdModel>() {
                    @Override
                    public void accept(DishIdModel dishIdModel) throws Exception {
                        view.onDishUpdated(dishIdModel);
                    }
                }, new e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(throwable, 0);
                    }
                }));
    }

    /**
     * The first edit-mode subscribe loads the dish. Later ones after photo changes redraw the
     * photos without deleted entries, while images keeps them for the save.
     */
    @Override
    public void subscribe() {
        super.subscribe();
        if (firstLoad) {
            if (isAddMode()) {
                view.setPhotos(images);
                loadServings(-1);
                loadChoices(-1);
            } else {
                // Cleared before the request, so a failed load is not retried on later subscribes.
                firstLoad = false;
                DishInfoRequest dishInfoRequest = new DishInfoRequest();
                dishInfoRequest.setDishId(dishId);
                dishInfoRequest.setAuthToken(Preferences.getInstance().getLoginResult());
                addSubscription(DataRepository.getInstance().getDish(dishInfoRequest)
                        .a(b.b.a.b.a_2.a())
                        .a(new e_2<DishListingModel>() {
                            @Override
                            public void accept(DishListingModel dishListingModel) throws Exception {
                                applyDishDetail(dishListingModel);
                            }
                        }, new e_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError(throwable, 0);
                            }
                        }));
            }
        } else if (!isAddMode() && hasChanges) {
            // Reset before redrawing; a further change sets it again.
            hasChanges = false;
            List<PhotoDataModel> photoDataModels = new ArrayList<>(images);
            Iterator<PhotoDataModel> iterator = photoDataModels.iterator();
            while (iterator.hasNext()) {
                PhotoDataModel photoDataModel = iterator.next();
                if (photoDataModel.isModified() && photoDataModel.isDeleted()) {
                    com.c.b.f_2.a(TAG).a((Object) ("remove=" + photoDataModel.toString()));
                    iterator.remove();
                }
            }
            view.setPhotos(photoDataModels);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    /**
     * Shows the full category list with the group and item indexes of the draft category. Falls
     * back to 0, 0 when no subcategory matches. Fetches and caches the list when SessionManager
     * has none.
     */
    @Override
    public void loadCategoryList() {
        final DishCategoryListModel foundCatList = SessionManager.getInstance().getCategoryList();
        if (foundCatList == null) {
            DishCategoryListRequest dishCategoryListRequest = new DishCategoryListRequest();
            dishCategoryListRequest.setAuthToken(Preferences.getInstance().getLoginResult());

            addSubscription(DataRepository.getInstance().getDishCategories(dishCategoryListRequest)
                    .a(b.b.a.b.a_2.a())
                    .a(new e_2<DishCategoryListModel>() {
                        @Override
                        public void accept(DishCategoryListModel model) throws Exception {
                            SessionManager.getInstance().setCategoryList(model);
                            int catId = DishDraft.getInstance().getCategoryId();
                            int groupIndex = 0;
                            int itemIndex = 0;
                            for (int index = 0; index < model.getHierarchyDishCategoryList().size(); index++) {
                                DishCategoryListModel.DishCategoryNode dishCatNode = model.getHierarchyDishCategoryList().get(index);
                                for (int subIndex = 0; subIndex < dishCatNode.getSubCategories().size(); subIndex++) {
                                    if (dishCatNode.getSubCategories().get(subIndex).getId() == catId) {
                                        // The break leaves only the inner loop, so when an id
                                        // appears under several groups the last group wins.
                                        groupIndex = index;
                                        itemIndex = subIndex;
                                        break;
                                    }
                                }
                            }
                            view.showCategories(model, groupIndex, itemIndex);
                        }
                    }, new e_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.showError(throwable, 0);
                        }
                    }));
        } else {
            int catId = DishDraft.getInstance().getCategoryId();
            int groupIndex = 0;
            int itemIndex = 0;
            for (int index = 0; index < foundCatList.getHierarchyDishCategoryList().size(); index++) {
                DishCategoryListModel.DishCategoryNode dishCatNode = foundCatList.getHierarchyDishCategoryList().get(index);
                for (int subIndex = 0; subIndex < dishCatNode.getSubCategories().size(); subIndex++) {
                    if (dishCatNode.getSubCategories().get(subIndex).getId() == catId) {
                        groupIndex = index;
                        itemIndex = subIndex;
                        break;
                    }
                }
            }
            view.showCategories(foundCatList, groupIndex, itemIndex);
        }
    }

    @Override
    public void loadPickupOptions() {
        view.showPickupOptions(DishDraft.getInstance().getOptions());
    }

    /**
     * Each call replaces the draft's option dates with a new empty result.
     */
    @Override
    public void createOptionDates() {
        OptionDateResult optionDateResult = new OptionDateResult();
        DishDraft.getInstance().setOptionDates(optionDateResult);
        view.showOptionDates(optionDateResult);
    }

    /**
     * Counts every entry, including placeholders and photos flagged deleted but still held.
     */
    @Override
    public int getPhotoCount() {
        return images.size();
    }

    /**
     * A dishId of 0 marks a new dish; it is set only in the constructor.
     */
    @Override
    public boolean isAddMode() {
        return dishId == 0;
    }
}
