/*
 * Shared base for the app's fragments, grouping several kinds of helper around one set of private
 * state. Most image loaders build a Glide request through GlideHelper from the fragment's context
 * and apply the class-wide cache fields. They differ only in placeholder, error image, size, crop
 * and signature options. The location helpers check permission, ask the fused provider for the
 * last fix and post the coordinates through DataRepository, falling back to 0,0. The dialog and
 * disposable fields are filled by the show and add methods and released together in onDestroyView.
 */
package com.welrovo.ouchef.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.MyApp;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.ClientPlatform;
import com.welrovo.ouchef.model.DeviceLocationRequest;
import com.welrovo.ouchef.model.DeviceRegistrationRequest;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.dialog.HintDialog;
import com.welrovo.ouchef.utils.AnalyticsLogger;
import com.welrovo.ouchef.utils.GlideHelper;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.iid.FirebaseInstanceId;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = "b";
    /**
     * Nothing in this class changes these two fields. Every loader that applies them therefore
     * bypasses Glide's memory cache and writes nothing to disk, while loaders that leave them out,
     * such as loadResImage, get Glide's default caching.
     */
    private boolean skipMemoryCache = true;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
    /**
     * Kept so showHintDialog can close the previous hint before showing a new one, and so
     * onDestroyView can close the last one.
     */
    private HintDialog hintDialog;
    /**
     * Only the most recent alert from showAlertDialog is tracked, for onDestroyView to dismiss.
     */
    private AlertDialog alertDialog;
    /**
     * Created on the first addDisposable. onDestroyView clears it rather than disposing it, so the
     * same composite keeps accepting work after the view is recreated.
     */
    private CompositeDisposable disposables = null;

    public void loadResImage(ImageView imageView, int resId) {
        // Loads a drawable resource with fit-center scaling and no cache options, so Glide's
        // default caching applies. loadResImageDefault builds the same request.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asDrawable()
                .load(Integer.valueOf(resId))
                .apply(RequestOptions.fitCenterTransform())
                .into(imageView);
    }

    public void loadImage(ImageView imageView, String url, int placeholderId) {
        // Fetches url without caching, shows placeholderId while loading, and cross-fades in the
        // fit-centered bitmap. loadImageFit builds the same request.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderId))
                .apply(RequestOptions.fitCenterTransform())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadImageSized(ImageView imageView, String url, int placeholderId, int width, int height) {
        // Decodes to exactly width by height and center-crops into that box. placeholderId appears
        // only if the load fails; no image is set for the loading phase.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.errorOf(placeholderId))
                .apply(RequestOptions.overrideOf(width, height))
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadResImageDefault(ImageView imageView, int resId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .asDrawable()
                .load(Integer.valueOf(resId))
                .apply(RequestOptions.fitCenterTransform())
                .into(imageView);
    }

    /**
     * The request is built from url, and placeholderId is shown on error.
     */
    public void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderId) {
        // Unlike loadImageNoTransform, this also applies noAnimation.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.errorOf(placeholderId))
                .apply(RequestOptions.noAnimation())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadImageWithOptions(ImageView imageView, String url, int placeholderId, Object signature) {
        RequestOptions options = new RequestOptions()
                .circleCrop();

        // The circle crop is applied last. The signature becomes part of Glide's cache key, so
        // passing a new signature object for the same url forces a fresh load instead of a cached
        // hit.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderId))
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.signatureOf(new ObjectKey(signature)))
                .apply(options)
                .into(imageView);
    }

    public void loadResImageTransformed(ImageView imageView, int resId) {
        // The transforms run in array order: the bitmap is center-cropped first, then its corners
        // are rounded with a 4-pixel radius, so the rounding follows the cropped edges.
        RequestOptions options = new RequestOptions()
                .transforms(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCorners(4)
                });

        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(Integer.valueOf(resId))
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(options)
                .into(imageView);
    }

    public void loadImageNoTransform(ImageView imageView, String url, int placeholderId) {
        // Fetches without caching, with a cross-fade, and shows placeholderId only on failure.
        // loadImageCenter builds the same request.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.errorOf(placeholderId))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadImageWithKey(ImageView imageView, String url, int placeholderId, Object dynamic) {
        // Uses default caching, with dynamic folded into the cache key so that a new value reloads
        // the same url. loadImageWithSignature builds an identical request.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.errorOf(placeholderId))
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.signatureOf(new ObjectKey(dynamic)))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadImageWithSignature(ImageView imageView, String url, int placeholderId, Object dynamic) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.errorOf(placeholderId))
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.signatureOf(new ObjectKey(dynamic)))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadImageFit(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderId))
                .apply(RequestOptions.fitCenterTransform())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public float computeAspectRatio(int height) {
        // Float division keeps the fraction. For height 100 this gives about 66.67.
        return height / 3f * 2;
    }

    /**
     * The request is built from url, and placeholder is shown while it loads.
     */
    public void loadImageCrop(ImageView imageView, String url, int placeholder) {
        // Crops to a circle. Unlike loadImageWithOptions, this bypasses both caches and sets no
        // signature.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholder))
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public void loadImageCenter(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.errorOf(placeholderId))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void loadImageThumbnail(ImageView imageView, String url, int placeholderId) {
        // Center-crops to fill the view and shows placeholderId only on failure.
        // loadImageCenterCrop applies the same options in another order, which gives the same
        // request.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.errorOf(placeholderId))
                .apply(RequestOptions.centerCropTransform())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void focusMainLayout() {
        // getActivity() is null once the fragment is detached. The resulting exception is caught
        // and printed, so this method does not throw.
        try {
            View view = getActivity().findViewById(R.id.mainLayout);
            if (view != null) {
                view.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageCenterCrop(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .apply(RequestOptions.errorOf(placeholderId))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public void clearMemoryCache() {
        GlideHelper.getRequestManager(getContext())
                .clearMemory();
    }

    public void loadImageWithTransform(ImageView imageView, String url, int placeholderId) {
        // Center-crops optionally, then adds 8-pixel rounded corners through a bitmap transform.
        // The cache options match the other url loaders.
        GlideHelper.getRequestManagerFromContext(getContext())
                .asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(skipMemoryCache))
                .apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy))
                .load(url)
                .apply(new RequestOptions().optionalCenterCrop())
                .apply(RequestOptions.errorOf(placeholderId))
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .into(imageView);
    }

    public void clearDiskCache() {
        GlideHelper.getRequestManager(getContext())
                .clearDiskCache();
    }

    public boolean hasLocationPermission() {
        // Either permission is enough, so with only coarse location granted, callers may get a
        // less precise fix.
        return android.support.v4.app.ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    protected void addDisposable(Disposable disposable) {
        // Lazy creation means a fragment that never adds work never allocates a composite.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void requestLocation() {
        try {
            // When requestLastLocation returns false because no location permission is held, 0,0
            // is uploaded at once. A null fix, which the provider gives when it has no last
            // location, is also sent as 0,0.
            if (!requestLastLocation(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    double latitude = 0, longitude = 0;
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    uploadLocation(latitude, longitude);
                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed lookup is only printed, so nothing is uploaded in that case.
                    e.printStackTrace();
                }
            })) {
                uploadLocation(0.0D, 0.0D);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // Android returns true here after an earlier denial that did not choose "don't ask again".
        // The rationale dialog then requests the permission only if the user confirms. Its cancel
        // button has no listener, so cancelling just closes the dialog.
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            showAlertDialog(getString(R.string.dialog_title_permission),
                    rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                        }
                    },
                    getString(R.string.dialog_confirm),
                    null,
                    getString(R.string.dialog_cancel));
        } else {
            // Reached on the first request, or when the user chose not to be asked again; in that
            // second case the system answers the request without showing a prompt.
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    public void pickImage(Activity activity, int requestCode) {
        // The READ_EXTERNAL_STORAGE constant exists only from API 16, so on older versions the
        // picker opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "Storage read permission is needed to pick files.", 9101);
                // Returns without opening the picker. The caller has to call pickImage again once
                // the permission result arrives.
                return;
            }
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Started from the passed activity, so the chosen image is delivered to that activity's
        // onActivityResult with requestCode, not to this fragment.
        activity.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positiveListener, String positiveTitle,
                                   DialogInterface.OnClickListener negativeListener, String negativeTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveTitle, positiveListener);
        builder.setNegativeButton(negativeTitle, negativeListener);
        // show() builds and displays the dialog in one step. Each button dismisses the dialog
        // after its listener runs; a null listener only dismisses.
        alertDialog = builder.show();
    }

    public boolean requestLastLocation(OnSuccessListener<Location> onSuccess, OnFailureListener onFailure) {
        // Returns false only when permission is missing. Every other path returns true, including
        // a lookup that throws, so callers cannot tell a thrown lookup from one still pending.
        if (!hasLocationPermission()) {
            return false;
        }

        try {
            Task<Location> task =
                    LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation();

            // The listeners run later, when the task completes. onSuccess can receive null when no
            // last location is cached.
            task.addOnSuccessListener(onSuccess);
            task.addOnFailureListener(onFailure);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void uploadLocation(double lat, double lng) {
        // The request carries the stored login result, the Android platform value and the
        // coordinates. Success is only logged, and errors are only printed.
        DeviceLocationRequest request = new DeviceLocationRequest();
        request.setAuthTokenModel(Preferences.getInstance()
                .getLoginResult());
        request.setDeviceType(ClientPlatform.Android.getValue());
        request.setLatitude(lat);
        request.setLongitude(lng);

        Disposable disposable = DataRepository.getInstance()
                .fetch(request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        Logger.t(TAG).d("add or update location, SUCCESS");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        Flowable.just(disposable);
    }

    public void registerDevice() {
        try {
            // The topic subscription happens before the token is read for the request.
            registerFcmToken();

            final DeviceRegistrationRequest request = new DeviceRegistrationRequest();
            request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
            request.setDeviceType(ClientPlatform.Android.getValue());
            // getToken can return null while no token has been generated yet, and the request then
            // carries a null notify token.
            request.setNotifyToken(FirebaseInstanceId.getInstance().getToken());

            Observable.just(DataRepository.getInstance()
                    .fetch(request)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            Logger.t(TAG).d("add device(Update device), SUCCESS");
                            // Analytics records the outcome under the auth user id taken from the
                            // request's token model.
                            AnalyticsLogger.logDeviceRegistration(String.valueOf(request.getAuthTokenModel().getAuthUserId()), true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            AnalyticsLogger.logDeviceRegistration(String.valueOf(request.getAuthTokenModel().getAuthUserId()), false);
                        }
                    }));
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing reach this handler. A failure
            // of the request itself arrives in the error consumer above.
            MyApp.getInstance()
                    .reportException(e);
            AnalyticsLogger.logDeviceRegistration("unknown", false);
        }
    }

    private void registerFcmToken() {
        // The token is read only for a log line. The topic subscription is repeated on every
        // registerDevice call.
        String s = FirebaseInstanceId.getInstance().getToken();
        FirebaseMessaging.getInstance()
                .subscribeToTopic("welrovo");
        if (s != null) {
            Logger.t(TAG)
                    .d("FCM token received");
        }
    }

    public void showHintDialog(String title, String desc, String buttonTitle) {
        // Closing the visible hint first keeps a single hint on screen and keeps the field
        // pointing at the current one.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog.HintDialogBuilder(getContext()).setTitle(title)
                .setContent(desc)
                .setButton1Text(buttonTitle)
                .createAndShow();
    }

    public void showHintDialogRes(int title, int desc, int buttonTitle) {
        // Same as showHintDialog, but takes string resource ids.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog.HintDialogBuilder(getContext()).setTitle(title)
                .setContent(desc)
                .setButton1Text(buttonTitle)
                .createAndShow();
    }

    @Override
    public void onDestroyView() {
        // super runs first. The dialogs are then dismissed so none outlives the destroyed view,
        // and the tracked subscriptions are disposed so their callbacks stop.
        super.onDestroyView();
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (disposables != null) {
            disposables.clear();
        }
    }
}
