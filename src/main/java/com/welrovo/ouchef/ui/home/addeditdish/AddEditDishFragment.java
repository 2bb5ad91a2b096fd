/*
 * Screen for adding or editing a dish, acting as the view half of AddEditDishContract: user input
 * goes to the presenter, and the presenter pushes data back through the setX and showX callbacks.
 * Form values are collected into the shared DishDraft singleton, which is reset when the view is
 * created and cleared when it is destroyed. A tap on the activity's toolbarDone button runs
 * validateAndSubmit, which calls presenter.addDish or updateDish. The presenter then reports back
 * through setProduct or setDish, which hand photo uploading back to it. Photo picking goes through
 * a runtime permission request and then a gallery or camera activity. Before that activity starts,
 * the tapped photo is handed to the host AddEditDishActivity.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.DishIdModel;
import com.welrovo.ouchef.model.DishIdResultModel;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.storage.CameraHelper;
import com.welrovo.ouchef.ui.DecimalInputFilter;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.CategoryChooser;
import com.welrovo.ouchef.ui.dialog.Chooser;
import com.welrovo.ouchef.ui.dialog.EditTextChooser;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.MultiChooser;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotoDataModel;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotosActivity;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateActivity;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateResult;
import com.welrovo.ouchef.ui.home.addeditdish.options.OptionPickupActivity;
import com.welrovo.ouchef.ui.home.addeditdish.options.PickupDataModel;
import com.welrovo.ouchef.ui.views.decoration.SpaceItemDecoration;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.welrovo.ouchef.utils.AppUtils;
import com.welrovo.ouchef.utils.DishDraft;
import com.welrovo.ouchef.utils.ScreenUtils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddEditDishFragment extends BaseFragment implements AddEditDishContract.AddEditDishView {
    private static final String TAG = AddEditDishFragment.class.getSimpleName();

    @BindView(R.id.titleEdt)
    EditText titleEdt;

    @BindView(R.id.descriptionEdt)
    TextView descriptionEdt;

    @BindView(R.id.selectTypeSpinner)
    Spinner selectTypeSpinner;

    @BindView(R.id.qtyEdt)
    EditText qtyEdt;

    @BindView(R.id.servesWithSpinner)
    Spinner servesWithSpinner;

    @BindView(R.id.priceEdt)
    EditText priceEdt;

    @BindView(R.id.categoryTextView)
    TextView categoryTextView;

    @BindView(R.id.pickupLayout)
    View pickupLayout;

    @BindView(R.id.photoList)
    RecyclerView photoList;

    @BindView(R.id.editCheckBox)
    AppCompatCheckBox editCheckbox;

    /**
     * Thumbnail gap in pixels, computed in onCreateView and used in onViewCreated for the list
     * decoration and by Holder to size each thumbnail.
     */
    private int thumbnailSpacing;
    private AddEditDishContract.AddEditDishPresenter presenter;
    private PhotoAdapter photoAdapter;
    private Chooser photoChooser;
    private MultiChooser photoMultiChooser;
    private Unbinder unbinder;
    EditTextChooser descriptionChooser;
    CategoryChooser categoryChooser;
    HintDialog hintDialog2;
    private DishTypeAdapter dishTypeAdapter;
    private ServesWithAdapter servesWithAdapter;

    /**
     * A photo with a null or empty URL gets a two-button chooser (gallery, camera); any other
     * photo gets a three-button chooser that also offers delete. Every branch casts getActivity()
     * to AddEditDishActivity, so the fragment must be hosted by that activity.
     */
    private PhotoClickListener photoClickListener = new PhotoClickListener() {
        @Override
        public void onPhotoClick(final PhotoDataModel photo) {
            Logger.t(TAG).d((Object) ("On click photo = " + photo.toString()));

            if (photo.getUrl() == null || photo.getUrl().length() <= 0) {
                photoChooser = new Chooser.ChooserBuilder(getContext())
                        .setTitle(R.string.dialog_title_photo)
                        .setContent(R.string.msg_photo_selection)
                        .setButton1(R.string.dialog_gallery, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoChooser.dismiss();
                                pickFromGallery(photo);
                            }
                        })
                        .setButton2(R.string.dialog_camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoChooser.dismiss();
                                pickFromCamera(photo);
                            }
                        })
                        .createAndShow();
            } else {
                photoMultiChooser = new MultiChooser.MultiChooserBuilder(getContext())
                        .setTitle(R.string.dialog_title_photo)
                        .setContent(R.string.msg_photo_selection)
                        .setButton1(R.string.dialog_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AddEditDishActivity) getActivity()).setPhoto(photo);
                                presenter.deletePhoto(photo);
                                photoMultiChooser.dismiss();
                            }
                        })
                        .setButton2(R.string.dialog_gallery, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoMultiChooser.dismiss();
                                pickFromGallery(photo);
                            }
                        })
                        .setButton3(R.string.dialog_camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoMultiChooser.dismiss();
                                pickFromCamera(photo);
                            }
                        })
                        .createAndShow();
            }
        }
    };

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty; newInstance is the factory.
     */
    public AddEditDishFragment() {
        // Required empty public constructor
    }

    /**
     * RxPermissions delivers true only if READ_EXTERNAL_STORAGE is granted. A denial reaches
     * onGalleryPermissionResult as false and nothing happens.
     */
    private void pickFromGallery(final PhotoDataModel photo) {
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean granted) throws Exception {
                onGalleryPermissionResult(photo, granted);
            }
        });
    }

    private void onGalleryPermissionResult(PhotoDataModel photo, Boolean granted) throws Exception {
        // The photo is stored on the activity before PhotosActivity starts, so the photo picked
        // there can be tied to this slot; its file name and the model are passed along.
        if (granted) {
            ((AddEditDishActivity) getActivity()).setPhoto(photo);
            PhotosActivity.start(getActivity(), 1, 3, 1, photo.getFileName(), photo);
        }
    }

    private void pickFromCamera(final PhotoDataModel photo) {
        // Same flow as pickFromGallery, but it asks for WRITE_EXTERNAL_STORAGE before the camera
        // is opened.
        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean granted) throws Exception {
                onCameraPermissionResult(photo, granted);
            }
        });
    }

    private void onCameraPermissionResult(PhotoDataModel photo, Boolean granted) throws Exception {
        // As with the gallery, the activity gets the photo first; CameraHelper then starts the
        // capture with 6 as its second argument.
        if (granted) {
            ((AddEditDishActivity) getActivity()).setPhoto(photo);
            CameraHelper.dispatchTakePicture(getActivity(), 6);
        }
    }

    public static AddEditDishFragment newInstance() {
        AddEditDishFragment fragment = new AddEditDishFragment();
        return fragment;
    }

    @OnClick(R.id.descriptionEdt)
    public void onClickDescription() {
        // Edits the description in a multi-line dialog capped at 1000 characters, seeded with the
        // current text. Confirm copies the dialog text into descriptionEdt and cancel leaves it
        // unchanged. Both buttons dismiss the dialog and move focus back to the main layout.
        descriptionChooser = new EditTextChooser.EditTextChooserBuilder(getContext())
                .setTitle(getString(R.string.title_description))
                .setContent(descriptionEdt.getText().toString())
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)
                .setLines(100)
                .setMaxLength(1000)
                .setGravity(Gravity.START)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        descriptionEdt.setText(descriptionChooser.getText());
                        descriptionChooser.dismiss();
                        focusMainLayout();
                    }
                })
                .setButton2(R.string.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        descriptionChooser.dismiss();
                        focusMainLayout();
                    }
                }).createAndShow();

    }

    @OnClick(R.id.categoryTextView)
    public void onClickCategory() {
        // The presenter loads the category list and answers through showCategories.
        presenter.loadCategoryList();
    }

    @OnClick(R.id.validDateLayout)
    public void onClickValidDateLayout() {
        // The presenter answers through setOptionDates, which opens OptionDateActivity.
        presenter.createOptionDates();
    }

    @OnClick(R.id.pickupLayout)
    public void onClickPickupLayout() {
        // The presenter answers through setPickup, which opens OptionPickupActivity.
        presenter.loadPickupOptions();
    }

    @OnCheckedChanged(R.id.editCheckBox)
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Quantity is editable only while the checkbox is checked. Its state is also passed to
        // updateDish.
        qtyEdt.setEnabled(isChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Computed here rather than in onViewCreated because onViewCreated and each Holder
        // constructor read it. For example, 16 dp on a density-3 screen gives 48 px.
        thumbnailSpacing = (int) ScreenUtils.dpToPx(16, getActivity());
        return inflater.inflate(R.layout.add_edit_dish_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before the views are unbound. The shared draft is cleared
        // last, so no values from this screen stay in the singleton after the view is gone.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
        DishDraft.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscription is tied to onResume, but unsubscription happens only in onDestroyView.
        presenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because every following step uses the @BindView fields.
        unbinder = ButterKnife.bind(this, view);

        // The shared DecimalInputFilter is attached to price and quantity with different second
        // arguments (1 and 0) and the same upper value of 99999.
        DecimalInputFilter.INSTANCE.attach(priceEdt, 1, 99999);
        DecimalInputFilter.INSTANCE.attach(qtyEdt, 0, 99999);

        // Reset before the adapters and the presenter start filling the draft, so every form
        // session starts from a reset draft.
        DishDraft.getInstance().reset();

        photoAdapter = new PhotoAdapter(getContext(), photoClickListener);
        photoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        photoList.addItemDecoration(new SpaceItemDecoration(thumbnailSpacing));
        photoList.setAdapter(photoAdapter);
        servesWithAdapter = new ServesWithAdapter(getActivity());
        servesWithSpinner.setAdapter(servesWithAdapter);

        dishTypeAdapter = new DishTypeAdapter(getActivity());
        selectTypeSpinner.setAdapter(dishTypeAdapter);
        // Quantity starts at 1, the smallest value validateAndSubmit accepts.
        qtyEdt.setText(String.valueOf(1));

        // The Done button belongs to the activity's toolbar, not this fragment's layout.
        // throttleFirst lets only the first tap in each 1000 ms window through, so a quick double
        // tap submits once. The subscription is handed to addDisposable from BaseFragment.
        addDisposable(com.jakewharton.rxbinding2.view.RxView.clicks((TextView) getActivity().findViewById(R.id.toolbarDone))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        validateAndSubmit();
                    }
                })));

        AppUtils.setupHideKeyboard(getActivity(), view);

        // The presenter must be set before the view is created because it is queried here. In add
        // mode, the checkbox is hidden and quantity stays enabled. Otherwise quantity stays
        // disabled until the checkbox is checked.
        if (presenter.isAddMode()) {
            editCheckbox.setVisibility(View.INVISIBLE);
        } else {
            qtyEdt.setEnabled(false);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one hint: category,
     * title, description, price >= 0, quantity >= 1, price <= 99999, quantity <= 99999, options,
     * then presenter mode. Input that getDishInput cannot read stops submission without a hint.
     * A price of 0 passes, but a quantity of 0 does not.
     */
    private void validateAndSubmit() {
        // A category id of 0 means none has been chosen. setCategory stores the subcategory id.
        if (DishDraft.getInstance().getCategoryId() == 0) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_choose_category, R.string.dialog_confirm);
            return;
        }
        if (DishDraft.getInstance().isEmptyString(titleEdt.getText().toString())) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_title_empty, R.string.dialog_confirm);
            return;
        }
        if (DishDraft.getInstance().isEmptyText(descriptionEdt.getText().toString())) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_description_empty, R.string.dialog_confirm);
            return;
        }

        // parsePrice is called twice, once for the lower bound and once for the upper. A price of
        // 100000 passes this check and then fails the 99999 check with
        // msg_add_dish_price_less_than.
        if (DishDraft.getInstance().parsePrice(priceEdt.getText().toString()) < 0) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_price_empty, R.string.dialog_confirm);
            return;
        }
        // A quantity of 0 is rejected here with msg_add_dish_qty_empty. A quantity of 100000
        // passes this check but fails the 99999 check below.
        if (DishDraft.getInstance().parseCount(qtyEdt.getText().toString()) <= 0) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_qty_empty, R.string.dialog_confirm);
            return;
        }

        if (DishDraft.getInstance().parsePrice(priceEdt.getText().toString()) > 99999) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_price_less_than, R.string.dialog_confirm);
            return;
        }

        if (DishDraft.getInstance().parseCount(qtyEdt.getText().toString()) > 99999) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_qty_less_than, R.string.dialog_confirm);
            return;
        }

        if (!DishDraft.getInstance().hasValidOptions()) {
            showHintDialogRes(R.string.dialog_title_tip, R.string.msg_add_dish_pickup_empty, R.string.dialog_confirm);
            return;
        }

        // Checks that getDishInput can read every field before the presenter reads it, because
        // getDishInput only logs its failures.
        if (!canReadDishInput()) {
            return;
        }

        // At least two photos must be counted by the presenter. A count of 0 or 1 shows the
        // msg_photo_list info dialog and stops submission.
        if (presenter.getPhotoCount() <= 1) {
            showHintDialog(getString(R.string.dialog_title_info), getString(R.string.msg_photo_list), getString(R.string.dialog_confirm));
            return;
        }

        // Only the edit path sends the checkbox state. Adding ignores it.
        if (presenter.isAddMode()) {
            presenter.addDish();
        } else {
            presenter.updateDish(editCheckbox.isChecked());
        }
    }

    /**
     * Performs the same reads as getDishInput but stores nothing. Each failure is logged and
     * returns false. For example, a spinner with no selection gives position -1 and items.get(-1)
     * throws. A null item list makes getItemAt return null, and the getter call then throws. Empty
     * price text or a quantity such as "2.5" throws NumberFormatException, because quantity must
     * be whole-number text.
     */
    private boolean canReadDishInput() {
        try {
            dishTypeAdapter.getItemAt(selectTypeSpinner.getSelectedItemPosition()).getTypeId();
            servesWithAdapter.getItemAt(servesWithSpinner.getSelectedItemPosition()).getItemId();
            Float.parseFloat(priceEdt.getText().toString());
            Integer.parseInt(qtyEdt.getText().toString());
            return true;
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
            return false;
        }
    }

    @Override
    public AddDishModel getDishInput() {
        try {
            DishDraft.getInstance().setUser(Preferences.getInstance().getLoginResult());
            DishDraft.getInstance().setName(titleEdt.getText().toString());
            DishDraft.getInstance().setDescription(descriptionEdt.getText().toString());
            DishDraft.getInstance().setTypeId(dishTypeAdapter.getItemAt(selectTypeSpinner.getSelectedItemPosition()).getTypeId());
            DishDraft.getInstance().setServesWithId(servesWithAdapter.getItemAt(servesWithSpinner.getSelectedItemPosition()).getItemId());
            DishDraft.getInstance().setPrice(Float.parseFloat(priceEdt.getText().toString()));
            DishDraft.getInstance().setQuantity(Integer.parseInt(qtyEdt.getText().toString()));
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }

        return DishDraft.getInstance().toRequest();
    }

    @Override
    public void setPrice(double price) {
        try {
            // String.valueOf on a double always shows a decimal part, so a price of 12 appears as
            // "12.0". It must still fit the filter attached to priceEdt.
            priceEdt.setText(String.valueOf(price));
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void setQuantity(int quantity) {
        try {
            qtyEdt.setText(String.valueOf(quantity));
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void showCategories(DishCategoryListModel dishCats, int Index1, int Index2) {
        Logger.t(TAG).d((Object) ("Index1 = " + Index1 + ", Index2 = " + Index2));
        this.categoryChooser = new CategoryChooser.CategoryChooserBuilder(getContext())
                .setTitle(R.string.btn_choose_category)
                .setCategories(dishCats.getHierarchyDishCategoryList())
                .setFirstSelection(Index1)
                .setSecondSelection(Index2)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.t(TAG).d((Object) categoryChooser.getFirstCategory().toString());
                        Logger.t(TAG).d((Object) categoryChooser.getSecondCategory().toString());
                        // The text shows both level names, but the draft keeps only the
                        // subcategory id.
                        setCategory(new CategorySelection(categoryChooser.getFirstCategory().getName(), categoryChooser.getFirstCategory().getId(), categoryChooser.getSecondCategory().getName(), categoryChooser.getSecondCategory().getId()));
                        categoryChooser.dismiss();
                    }
                })
                .setButton2(R.string.dialog_cancel)
                .buildAndShow();

    }

    @Override
    public void selectOption(SelectTypeResult selectTypeResult, int Index) {
        // The list is replaced before setSelection, so Index points into the new items. An Index
        // outside the list is not checked here.
        dishTypeAdapter.setItems(selectTypeResult.getSelectTypeList());
        selectTypeSpinner.setSelection(Index);
    }

    @Override
    public void selectServe(ServesWithResult servesWithResult, int Index) {
        // Same order as selectOption: the items are set first, then the selection index is applied
        // to them.
        servesWithAdapter.setItems(servesWithResult.getServesWithList());
        servesWithSpinner.setSelection(Index);
    }

    @Override
    public void setDish(DishIdModel dish) {
        WaitingDialog.dismiss();
        presenter.updateDishPhotos(dish, Preferences.getInstance().getLoginResult(), getActivity());
    }

    @Override
    public void setProduct(DishIdResultModel dish) {
        WaitingDialog.dismiss();

        presenter.uploadPhotosForNewDish(dish, Preferences.getInstance().getLoginResult(), getActivity());
    }

    @Override
    public void setPresenter(AddEditDishContract.AddEditDishPresenter presenter) {
        // A null presenter throws here, at wiring time, instead of later in onViewCreated, which
        // calls presenter.isAddMode().
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setCategory(CategorySelection dishOption) {
        try {
            // Both levels are joined as "first - second", for example "Desserts - Cakes", but only
            // the second id is stored. A null selection or name is caught and logged, leaving the
            // text and the draft unchanged.
            categoryTextView.setText(String.format("%s - %s", dishOption.getFirstName(), dishOption.getSecondName()));
            DishDraft.getInstance().setCategoryId(dishOption.getSecondId());
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void setOptionDates(OptionDateResult result) {
        OptionDateActivity.start(getActivity(), result);
    }

    @Override
    public void setPickup(PickupDataModel data) {
        Logger.t(TAG).d((Object) data.toString());
        // The pickup data is forwarded to OptionPickupActivity together with the value 3.
        OptionPickupActivity.start(getActivity(), 3, data);
    }

    @Override
    public void setTitle(String title) {
        try {
            titleEdt.setText(title);
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void onError2(Throwable t, int type) {
        WaitingDialog.dismiss();

        ApiErrorHandler.handleError(t, getContext());
    }

    @Override
    public void setPhotos(List<PhotoDataModel> photos) {
        try {
            // The adapter keeps the given list itself, not a copy. The list then scrolls to the
            // last item, so with three photos it scrolls to position 2.
            photoAdapter.setPhotos(photos);
            photoList.scrollToPosition(photoAdapter.getItemCount() - 1);
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void showLoading() {
        WaitingDialog.show(getContext(), "Processing...");
    }

    @Override
    public void setDescription(String description) {
        try {
            descriptionEdt.setText(description);
        } catch (Exception e) {
            ApiErrorHandler.logException(e);
        }
    }

    @Override
    public void showAddSuccess() {
        // The dialog is not cancelable, so the confirm button is the only way out. It sets
        // RESULT_OK on the activity and finishes it.
        WaitingDialog.dismiss();

        hintDialog2 = new HintDialog.HintDialogBuilder(getContext())
                .setCancelable(false)
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.msg_add_dish_success)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog2.dismiss();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .createAndShow();
    }

    @Override
    public void showEditSuccess() {
        // Same flow as showAddSuccess, with the edit message.
        WaitingDialog.dismiss();

        hintDialog2 = new HintDialog.HintDialogBuilder(getContext())
                .setCancelable(false)
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.msg_edit_dish_success)
                .setButton1(R.string.dialog_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog2.dismiss();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .createAndShow();
    }

    /**
     * Horizontal photo strip that keeps a reference to the list set by setPhotos and reports taps
     * to the PhotoClickListener. A null list counts as empty.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        private Context context;
        private List<PhotoDataModel> photos = new ArrayList<>();
        private PhotoClickListener listener;

        public PhotoAdapter(Context context, PhotoClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // loadImage comes from BaseFragment. ic_photo_white_36px is passed along with the URL,
            // which may be empty for photos that have no URL.
            PhotoDataModel photo = photos.get(position);
            Logger.t(TAG).d((Object) photo.getUrl());
            loadImage(holder.imageView, photo.getUrl(), R.drawable.ic_photo_white_36px);
        }

        public void setPhotos(List<PhotoDataModel> photos) {
            // notifyDataSetChanged redraws every item, because no finer change is known.
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return photos == null ? 0 : photos.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;

            public Holder(View v) {
                super(v);
                ButterKnife.bind(this, v);
                // Each thumbnail is a square whose side is half of (getScreenWidth(activity, 15)
                // minus thumbnailSpacing). For example, a reported width of 1080 and 48 px of
                // spacing give (1080 - 48) / 2 = 516 px.
                v.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(getActivity(), 15) - thumbnailSpacing) / 2, (ScreenUtils.getScreenWidth(getActivity(), 15) - thumbnailSpacing) / 2));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is NO_POSITION while the item is being removed or before
                        // layout. Such a click is ignored instead of indexing photos with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.onPhotoClick(photos.get(getAdapterPosition()));
                    }
                });
            }
        }
    }

    /**
     * Spinner adapter for dish types. getItemAt and getItem throw for a position outside the list
     * and return null only when the list is null. getItemId is always 0, so callers read ids from
     * the item itself.
     */
    private class DishTypeAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SelectTypeResult.SelectTypeItem> items = new ArrayList<>();


        DishTypeAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public SelectTypeResult.SelectTypeItem getItemAt(int position) {
            return items == null ? null : items.get(position);
        }

        public void setItems(List<SelectTypeResult.SelectTypeItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            // BaseAdapter's getDropDownView returns getView's result, so dropdown rows use
            // item_serves_type and the same colouring. After that, the label is made multi-line
            // and aligned to the end.
            View v = super.getDropDownView(position, convertView, parent);

            // Deferred to the UI thread's message queue
            final View vv = v;
            v.post(new Runnable() {
                @Override
                public void run() {
                    TextView tv = vv.findViewById(android.R.id.text1);
                    tv.setSingleLine(false);
                    tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            });

            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Views are recycled. A new view gets a holder stored in its tag, and a reused view
            // reads that holder back instead of searching for the label again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_serves_type, parent, false);

                DishTypeViewHolder holder = new DishTypeViewHolder(convertView);
                convertView.setTag(holder);
            }

            DishTypeViewHolder holder = (DishTypeViewHolder) convertView.getTag();

            // The first entry is drawn in red and all others in black. Black must be set
            // explicitly, because a recycled view may still carry the red from position 0.
            if (position == 0) {
                holder.label.setTextColor(Color.RED);
            } else {
                holder.label.setTextColor(Color.BLACK);
            }

            SelectTypeResult.SelectTypeItem item = items.get(position);
            holder.label.setText(item.getTypeName());

            return convertView;
        }

        private class DishTypeViewHolder {
            private TextView label;

            DishTypeViewHolder(View convertView) {
                label = convertView.findViewById(android.R.id.text1);
            }
        }
    }

    /**
     * Same structure and behaviour as DishTypeAdapter, but it holds serves-with items and labels
     * them with getItemName. It also uses the item_serves_type layout.
     */
    private class ServesWithAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ServesWithResult.ServesWithItem> items = new ArrayList<>();

        ServesWithAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public ServesWithResult.ServesWithItem getItemAt(int position) {
            return items == null ? null : items.get(position);
        }

        public void setItems(List<ServesWithResult.ServesWithItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position, convertView, parent);

            // Deferred to the UI thread's message queue
            final View vv = v;
            v.post(new Runnable() {
                @Override
                public void run() {
                    TextView tv = vv.findViewById(android.R.id.text1);
                    tv.setSingleLine(false);
                    tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            });

            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_serves_type, parent, false);

                ServesWithViewHolder holder = new ServesWithViewHolder(convertView);
                convertView.setTag(holder);
            }

            ServesWithViewHolder holder = (ServesWithViewHolder) convertView.getTag();
            // As in DishTypeAdapter, the colour is set for every position so that recycled views
            // do not keep the red of position 0.
            if (position == 0) {
                holder.label.setTextColor(Color.RED);
            } else {
                holder.label.setTextColor(Color.BLACK);
            }

            ServesWithResult.ServesWithItem item = items.get(position);
            holder.label.setText(item.getItemName());

            return convertView;
        }

        private class ServesWithViewHolder {
            private TextView label;

            ServesWithViewHolder(View convertView) {
                label = convertView.findViewById(android.R.id.text1);
            }
        }
    }

    /**
     * Callback through which PhotoAdapter hands the tapped PhotoDataModel to the fragment's photo
     * chooser logic.
     */
    interface PhotoClickListener {
        void onPhotoClick(PhotoDataModel photo);
    }

}
