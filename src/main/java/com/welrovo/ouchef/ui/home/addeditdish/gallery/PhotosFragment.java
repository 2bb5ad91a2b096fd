/*
 * Shows the available photos in a three-column grid and lets the user pick up to count of them.
 * The adapter keeps the selection on each PhotoDataModel and reports every change to the presenter
 * through selectListener. The toolbar confirm button either compresses and uploads the selection
 * (mode 1) or asks the presenter to confirm it (modes 2 and 3). The presenter must arrive through
 * onResult before onResume, which subscribes it and loads photos. onDestroyView unsubscribes it.
 * The outcome goes back to the host activity through finishWithResult or the upload dialog's
 * button.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseFragment;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.ui.dialog.WaitingDialog;
import com.welrovo.ouchef.ui.views.decoration.GridSpacingDecoration;
import com.welrovo.ouchef.utils.ApiErrorHandler;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosFragment extends BaseFragment implements PhotosContract.PhotoView, View.OnClickListener {
    private static final String TAG = PhotosFragment.class.getSimpleName();
    private PhotosContract.PhotoPresenter presenter;
    private PhotoAdapter adapter;
    private Unbinder unbinder;
    /**
     * Defaults apply only when no arguments bundle is present. A bundle without a key gives
     * getInt's 0 instead.
     */
    private int mode = 1;
    private int count = 1;
    private String photoId;
    private PhotoDataModel photo;
    /**
     * Upload result dialog; onClick dismisses it when its button is pressed.
     */
    private HintDialog hintDialog3;

    @BindView(R.id.photoTitle)
    TextView photoTitle;
    @BindView(R.id.photosRecyclerView)
    RecyclerView recyclerView;

    /**
     * Forwards each selection change made in the adapter to the presenter.
     */
    private PhotoSelectListener selectListener = new PhotoSelectListener() {
        @Override
        public void onPhotoSelected(PhotoDataModel photo, boolean isSelected) {
            presenter.setPhotoSelected(photo, isSelected);
        }
    };

    public static PhotosFragment newInstance() {
        return new PhotosFragment();
    }

    @Override
    public void showProgress() {
        WaitingDialog.show(getContext(), "Upload...");
    }

    @Override
    public void onResult(PhotosContract.PhotoPresenter presenter) {
        // Rejects a null presenter at once with NullPointerException instead of failing later in
        // onResume.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onError2(Throwable error, int code) {
        // Dismisses the waiting dialog first so it does not stay on screen while the error is
        // reported.
        WaitingDialog.dismiss();
        ApiErrorHandler.handleError(error, getContext());
    }

    @Override
    public void finishWithResult(ArrayList<PhotoDataModel> result) {
        // With an empty result no result is set, so the caller gets the activity's default result.
        // The activity finishes in both cases. photo_id, photo and mode are echoed back so the
        // caller can match the list to its request.
        if (result.size() > 0) {
            Intent mIntent = new Intent();
            mIntent.putParcelableArrayListExtra("list", result);
            mIntent.putExtra("photo_id", photoId);
            mIntent.putExtra("photo", photo);
            mIntent.putExtra("mode", mode);
            getActivity().setResult(Activity.RESULT_OK, mIntent);
        }

        getActivity().finish();
    }

    @Override
    public void showPhotos(List<PhotoDataModel> photos) {
        Logger.t(TAG).d((Object) ("Load photo size = " + photos.size()));
        adapter.setPhotos(photos);
    }

    @Override
    public void showUploadResult(boolean isSuccess) {
        WaitingDialog.dismiss();
        // Starts with the failure text and switches to success only when isSuccess is true.
        String message = getString(R.string.msg_fail);
        if (isSuccess) {
            message = getString(R.string.msg_success);
        }
        hintDialog3 = new HintDialog.HintDialogBuilder(getContext())
                .setTitle(R.string.dialog_title_upload_user_photo)
                .setContent(message)
                .setButton1(R.string.dialog_confirm, this)
                .createAndShow();
    }

    @Override
    public void hideProgress() {
        // Only clears the image memory cache. The waiting dialog is dismissed in showUploadResult,
        // showFileNotExist or onError2.
        clearMemoryCache();
    }

    @Override
    public void showFileNotExist() {
        WaitingDialog.dismiss();
        showHintDialogRes(R.string.dialog_title_tip, R.string.msg_file_not_exist, R.string.dialog_confirm);
    }

    @Override
    public void onClick(View view) {
        // Handles the upload dialog's confirm button: it reports RESULT_OK without data and closes
        // the activity.
        if (hintDialog3 != null)
            hintDialog3.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photos_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view is torn down, and views are unbound only after
        // super.onDestroyView.
        presenter.unsubscribe();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes and reloads on every resume, so the grid is refreshed each time the screen
        // returns to the foreground.
        presenter.subscribe();
        presenter.loadPhotos(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must happen before the arguments are read, because photoTitle is written just
        // below.
        unbinder = ButterKnife.bind(this, view);

        // Received Arguments
        Bundle extras = getArguments();
        if (extras != null) {
            mode = extras.getInt("mode");
            count = extras.getInt("count");
            photoId = extras.getString("photo_id");
            photo = extras.getParcelable("photo");
            // For example, count 3 gives "You can choose up to 3 photos".
            photoTitle.setText("You can choose up to " + count + " photos");
        } else {
            photoTitle.setText("");
        }

        adapter = new PhotoAdapter(getContext(), selectListener);
        // The limit is set before any photos arrive, so the first tap already obeys it.
        adapter.setMaxCount(count);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2));
        recyclerView.setAdapter(adapter);

        // The confirm button belongs to the activity's toolbar layout, so it is looked up through
        // the activity and not through this fragment's view.
        ImageView btnConfirm = getActivity().findViewById(R.id.toolbarConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1) {
                    // Mode 1: the selected list is taken when the button is clicked. On an IO
                    // thread its file paths are collected and compressed with Luban. The
                    // compressed files then go back to the main thread and are uploaded with the
                    // stored login result. A compression failure goes to ApiErrorHandler. A mode
                    // other than 1, 2 or 3 does nothing.
                    io.reactivex.Flowable.<List<PhotoDataModel>>just(presenter.getSelectedPhotos()).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new io.reactivex.functions.Function<List<PhotoDataModel>, List<File>>() {
                        @Override
                        public List<File> apply(List<PhotoDataModel> list) throws Exception {
                            List<String> paths = new ArrayList<>();
                            for (PhotoDataModel photo : list) {
                                paths.add(photo.getFilePath());
                            }
                            return top.zibin.luban.Luban.with(getContext()).load(paths).get();
                        }
                    }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) throws Exception {
                            presenter.uploadPhotos(Preferences.getInstance().getLoginResult(), files);
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ApiErrorHandler.handleError(throwable, getContext());
                        }
                    });
                } else if (mode == 2 || mode == 3) {
                    presenter.confirmSelection();
                }
            }
        });
        // The base class runs only after the grid and confirm button are set up.
        super.onViewCreated(view, savedInstanceState);
    }

    interface PhotoSelectListener {
        void onPhotoSelected(PhotoDataModel photo, boolean isSelected);
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        /**
         * setPhotos replaces this reference with the caller's list instead of copying it, so
         * selection flags are set on the same objects the presenter handed over.
         */
        private List<PhotoDataModel> photos = new ArrayList<>();
        private PhotoSelectListener listener;
        private Context context;

        private int maxCount = 1;
        /**
         * Counts the photos picked by tapping in multi-select mode. setPhotos neither resets nor
         * recounts it.
         */
        private int selectedCount = 0;

        /**
         * -1 means no photo has been picked yet in single-select mode.
         */
        private int singleSelectedPosition = -1;

        public PhotoAdapter(Context context, PhotoSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setPhotos(List<PhotoDataModel> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty grid.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PhotoDataModel photo = photos.get(position);
            // A non-empty local path is preferred; otherwise the URL is loaded. Both use the same
            // placeholder image.
            if (photo.getFilePath().length() > 0) {
                PhotosFragment.this.loadImage(holder.imageView, photo.getFilePath(), R.drawable.ic_photo_white_36px);
            } else {
                PhotosFragment.this.loadImage(holder.imageView, photo.getUrl(), R.drawable.ic_photo_white_36px);
            }
            // The item view's selected state is what marks a picked photo in the grid.
            holder.itemView.setSelected((photo.isSelected()) ? true : false);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo2, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.backgroundLayout)
            View backgroundLayout;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps on a cell whose adapter position is not known, for example
                        // while the item is being removed.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        PhotoDataModel photo = photos.get(getAdapterPosition());
                        // Multi-select applies when maxCount is above 1. For example, with
                        // maxCount 3 and three photos picked, tapping a fourth does nothing.
                        // Tapping a picked one clears it and lowers the count to 2.
                        if (maxCount > 1) {
                            // Multi-select photo
                            if (photo.isSelected()) {
                                photo.setSelected(false);
                                selectedCount--;
                                listener.onPhotoSelected(photo, false);
                            } else {
                                if (selectedCount >= maxCount) {
                                    return;
                                }
                                photo.setSelected(true);
                                selectedCount++;
                                listener.onPhotoSelected(photo, true);
                            }
                        } else {
                            // Select single photo
                            if (singleSelectedPosition >= 0) {
                                photos.get(singleSelectedPosition).setSelected(false);
                                listener.onPhotoSelected(photos.get(singleSelectedPosition), false);
                                notifyItemChanged(singleSelectedPosition);
                            } else {
                                if (singleSelectedPosition != -1) {
                                    return;
                                }
                            }
                            photo.setSelected(true);
                            listener.onPhotoSelected(photo, true);
                            singleSelectedPosition = getAdapterPosition();
                        }
                        // Redraws the tapped cell so its selected state shows at once.
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }
        }
    }
}
