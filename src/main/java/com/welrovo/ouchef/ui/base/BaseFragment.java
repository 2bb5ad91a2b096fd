package com.welrovo.ouchef.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.i_2;
import android.view.View;
import android.widget.ImageView;

import b.b.n;

import com.bumptech.glide.load.d.a.v;
import com.bumptech.glide.load.m;
import com.c.b.f_2;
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
import com.google.android.gms.g.k;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Shared base for fragments. Image loaders apply the two cache fields only where the chain passes
 * them. The class also tracks subscriptions and a hint dialog, and both end in onDestroyView.
 */
public abstract class BaseFragment extends i_2 {
    private static final String TAG = "b";
    /**
     * Starts true and is never changed in this class.
     */
    private boolean skipMemoryCache = true;
    private com.bumptech.glide.load.b.i_2 diskCacheStrategy = com.bumptech.glide.load.b.i_2.b;
    private HintDialog hintDialog;
    private AlertDialog alertDialog;
    private b.b.b.a_2 disposables = null;

    public void loadResImage(ImageView imageView, int resId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .j()
                .b(Integer.valueOf(resId))
                .f()
                .a(imageView);
    }

    public void loadImage(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .a(placeholderId)
                .f()
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void loadImageSized(ImageView imageView, String url, int placeholderId, int width, int height) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .b(placeholderId)
                .b(width, height)
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .e()
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void loadResImageDefault(ImageView imageView, int resId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .j()
                .b(Integer.valueOf(resId))
                .f()
                .a(imageView);
    }

    /**
     * The request is built from placeholderId and not from url.
     */
    public void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(Integer.valueOf(placeholderId))
                .b(placeholderId)
                .h()
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void loadImageWithOptions(ImageView imageView, String url, int placeholderId, Object signature) {
        com.bumptech.glide.f.g_2 options = new com.bumptech.glide.f.g_2()
                .k();

        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .b(url)
                .a(placeholderId)
                .h()
                .a(new com.bumptech.glide.g.c_2(signature))
                .b(options)
                .a(imageView);
    }

    public void loadResImageTransformed(ImageView imageView, int resId) {
        com.bumptech.glide.f.g_2 options = new com.bumptech.glide.f.g_2()
                .a(new m[]{
                        new com.bumptech.glide.load.d.a.h_2(),
                        new v(4)
                });

        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(Integer.valueOf(resId))
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .b(options)
                .a(imageView);
    }

    public void loadImageNoTransform(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .b(placeholderId)
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    /**
     * Builds the same request as loadImageWithSignature.
     */
    public void loadImageWithKey(ImageView imageView, String url, int placeholderId, Object dynamic) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .b(url)
                .b(placeholderId)
                .h()
                .a(new com.bumptech.glide.g.c_2(dynamic))
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void loadImageWithSignature(ImageView imageView, String url, int placeholderId, Object dynamic) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .b(url)
                .b(placeholderId)
                .h()
                .a(new com.bumptech.glide.g.c_2(dynamic))
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void loadImageFit(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .a(placeholderId)
                .f()
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public float computeAspectRatio(int height) {
        // Integer division runs before the float conversion. For height 100 this gives 100 / 3 =
        // 33, then 33 * 2 = 66, so the result is 66.0 and not 66.67.
        return height / 3 * 2;
    }

    /**
     * The request is built from placeholder and not from url.
     */
    public void loadImageCrop(ImageView imageView, String url, int placeholder) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .b(Integer.valueOf(placeholder))
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .g()
                .a(imageView);
    }

    public void loadImageCenter(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .b(placeholderId)
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void loadImageThumbnail(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .b(placeholderId)
                .e()
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    /**
     * Any exception is printed and swallowed, including one from a null activity. A missing view
     * is simply skipped.
     */
    public void focusMainLayout() {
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
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .e()
                .b(placeholderId)
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .a(imageView);
    }

    public void clearMemoryCache() {
        GlideHelper.getRequestManager(getContext())
                .g();
    }

    public void loadImageWithTransform(ImageView imageView, String url, int placeholderId) {
        GlideHelper.getRequestManagerFromContext(getContext())
                .i()
                .a(skipMemoryCache)
                .a(diskCacheStrategy)
                .b(url)
                .d()
                .b(placeholderId)
                .b(com.bumptech.glide.load.d.a.f_2.c())
                .b(com.bumptech.glide.f.g_2.a(new v(8)))
                .a(imageView);
    }

    public void clearDiskCache() {
        GlideHelper.getRequestManager(getContext())
                .f();
    }

    /**
     * Either fine or coarse location is enough.
     */
    public boolean hasLocationPermission() {
        return android.support.v4.app.a_2.b(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.a_2.b(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The container is created on first use. After onDestroyView clears it, later additions go
     * into the same instance.
     */
    protected void addDisposable(b.b.b.b_2 disposable) {
        if (disposables == null) {
            disposables = new b.b.b.a_2();
        }
        disposables.a(disposable);
    }

    /**
     * Uploads 0,0 when permission is missing or the location is null. A failed lookup only prints
     * the error and uploads nothing.
     */
    public void requestLocation() {
        try {
            if (!requestLastLocation(new com.google.android.gms.g.g_2<Location>() {
                @Override
                public void onSuccess(Location location) {
                    double latitude = 0, longitude = 0;
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    uploadLocation(latitude, longitude);
                }
            }, new com.google.android.gms.g.f_2() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                }
            })) {
                uploadLocation(0.0D, 0.0D);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the first check returns true, a rationale dialog is shown and the permission is
     * requested only on confirm. Cancel has a null listener, so it just closes the dialog.
     * Otherwise the permission is requested directly.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (android.support.v4.app.a_2.a(getActivity(), permission)) {
            showAlertDialog(getString(R.string.dialog_title_permission),
                    rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.support.v4.app.a_2.a(getActivity(), new String[]{permission}, requestCode);
                        }
                    },
                    getString(R.string.dialog_confirm),
                    null,
                    getString(R.string.dialog_cancel));
        } else {
            android.support.v4.app.a_2.a(getActivity(), new String[]{permission}, requestCode);
        }
    }

    /**
     * If storage read permission is missing, this requests it with code 9101 and returns without
     * opening the picker. The caller must invoke it again after the grant. The picker is started
     * on the passed activity, so the result goes to that activity's onActivityResult under
     * requestCode.
     */
    public void pickImage(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (android.support.v4.app.a_2.b(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        "Storage read permission is needed to pick files.", 9101);
                return;
            }
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    /**
     * Only the most recent dialog is kept in alertDialog. A null listener still closes the dialog
     * when its button is tapped.
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positiveListener, String positiveTitle,
                                   DialogInterface.OnClickListener negativeListener, String negativeTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveTitle, positiveListener);
        builder.setNegativeButton(negativeTitle, negativeListener);
        alertDialog = builder.show();
    }

    /**
     * Returns false only when neither location permission is granted. It returns true even if
     * setting up the task threw. In that case neither callback runs, and requestLocation does not
     * fall back to 0,0.
     */
    public boolean requestLastLocation(com.google.android.gms.g.g_2<Location> onSuccess, com.google.android.gms.g.f_2 onFailure) {
        if (!hasLocationPermission()) {
            return false;
        }

        try {
            k<Location> task =
                    com.google.android.gms.location.f_2.a(getActivity()).h();

            task.a(onSuccess);
            task.a(onFailure);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the stored login result, the platform value and the coordinates. The subscription is
     * not added to disposables, so onDestroyView does not end it.
     */
    private void uploadLocation(double lat, double lng) {
        DeviceLocationRequest request = new DeviceLocationRequest();
        request.setAuthTokenModel(Preferences.getInstance()
                .getLoginResult());
        request.setDeviceType(ClientPlatform.Android.getValue());
        request.setLatitude(lat);
        request.setLongitude(lng);

        b.b.b.b_2 disposable = DataRepository.getInstance()
                .fetch(request)
                .a(new b.b.d.e_2<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        f_2.a(TAG).a("add or update location, SUCCESS");
                    }
                }, new b.b.d.e_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        b.b.d_2.a(disposable);
    }

    /**
     * A failure while building or sending is reported and logged as an unsuccessful registration
     * for user "unknown". The callbacks log under the user id taken from the request's auth token.
     */
    public void registerDevice() {
        try {
            registerFcmToken();

            final DeviceRegistrationRequest request = new DeviceRegistrationRequest();
            request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
            request.setDeviceType(ClientPlatform.Android.getValue());
            request.setNotifyToken(FirebaseInstanceId.a().e());

            n.a(DataRepository.getInstance()
                    .fetch(request)
                    .a(new b.b.d.e_2<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            f_2.a(TAG).a("add device(Update device), SUCCESS");
                            AnalyticsLogger.logDeviceRegistration(String.valueOf(request.getAuthTokenModel().getUserId()), true);
                        }
                    }, new b.b.d.e_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            AnalyticsLogger.logDeviceRegistration(String.valueOf(request.getAuthTokenModel().getUserId()), false);
                        }
                    }));
        } catch (Exception e) {
            MyApp.getInstance()
                    .reportException(e);
            AnalyticsLogger.logDeviceRegistration("unknown", false);
        }
    }

    /**
     * Logs only that s is non-null; the value itself is never logged.
     */
    private void registerFcmToken() {
        String s = FirebaseInstanceId.a().e();
        com.google.firebase.messaging.a_2.a()
                .a("welrovo");
        if (s != null) {
            f_2.a(TAG)
                    .a("FCM token received");
        }
    }

    /**
     * Any showing hint dialog is dismissed first, so only one is visible, and the reference is
     * replaced.
     */
    public void showHintDialog(String title, String desc, String buttonTitle) {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog.HintDialogBuilder(getContext()).setTitle(title)
                .setContent(desc)
                .setButton1Text(buttonTitle)
                .createAndShow();
    }

    /**
     * Same as showHintDialog, but takes string resource ids.
     */
    public void showHintDialogRes(int title, int desc, int buttonTitle) {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        hintDialog = new HintDialog.HintDialogBuilder(getContext()).setTitle(title)
                .setContent(desc)
                .setButton1Text(buttonTitle)
                .createAndShow();
    }

    /**
     * Ends every subscription added through addDisposable. The field stays non-null, so the
     * container is reused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }

        if (disposables != null) {
            disposables.c();
        }
    }
}
