/*
 * Presenter for the profile-editing screen: on the first subscribe it fetches the logged-in user's
 * profile and keeps it as a working copy, and the view's setters write edits into that copy until
 * saveProfile sends them. The birthday is held apart as a Calendar, parsed from the profile when
 * it loads and formatted back to ISO text when saving. Each network call goes through
 * DataRepository, is registered with addDisposable from BaseSubscriber, shows a dialog on
 * subscribe and reports failures through view.onError2 with code 0. Avatar upload builds a
 * multipart request from the stored auth token and an image file.
 */
package com.welrovo.ouchef.ui.accounts.editprofile;

import android.app.Activity;
import android.net.Uri;

import io.reactivex.functions.Consumer;

import com.orhanobut.logger.Logger;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.UpdateProfileRequest;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.base.BaseSubscriber;
import com.welrovo.ouchef.utils.SessionManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditProfilePresenter extends BaseSubscriber implements EditProfileContract.ProfilePresenter {

    private static final String TAG = "b";

    /**
     * Gates subscribe so the profile is fetched once; resetFirstLoad sets it back to force a fetch
     * on the next subscribe.
     */
    private boolean firstLoad = true;

    private final EditProfileContract.EditProfileView view;

    /**
     * Holds the current time until a profile loads, and keeps that value if the stored birthday
     * fails to parse.
     */
    private Calendar birthday = Calendar.getInstance();

    /**
     * Working copy edited by the setters; it is null until fetchProfile succeeds, and while null
     * the setters, copyProfileFields and openAddressPage do nothing.
     */
    private UserProfile profile;

    public EditProfilePresenter(EditProfileContract.EditProfileView view) {
        this.view = view;

        // The view receives this presenter during construction, so it must be ready to accept it
        // then.
        this.view.setPresenter(this);
    }

    /**
     * The profile is shown before its birthday is parsed; if parsing throws, the earlier Calendar
     * is kept and still passed to showBirthday.
     */
    private void showProfile(UserProfile profile) {
        view.showProfile(profile);

        try {
            this.birthday = DataRepository.parseToCalendar(profile.getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.showBirthday(birthday);
    }

    @Override
    public void saveProfile() {
        // With no profile loaded there is nothing to send, but the view's onProfileSaved path
        // still runs as if the save had succeeded.
        if (profile == null) {
            view.onProfileSaved();
            return;
        }

        // Fields are copied one by one from the working profile, with the auth token taken from
        // the stored login result.
        final UpdateProfileRequest request = new UpdateProfileRequest();
        request.setAuthTokenModel(Preferences.getInstance().getLoginResult());
        request.setProfile(profile.getProfile());
        request.setFirstName(profile.getFirstName());
        request.setLastName(profile.getLastName());
        request.setAddress(profile.getAddress());
        request.setSuburb(profile.getSuburb());
        request.setState(profile.getState());
        request.setPostcode(profile.getPostcode());
        request.setMobilePhone(profile.getMobilePhone());

        // The birthday comes from the separate Calendar, not the profile, so a date picked through
        // setBirthday is what gets sent.
        request.setBirthday(DataRepository.formatIso(birthday.getTime()));

        // The waiting dialog opens on subscribe; the short 10 ms delay moves emission off the
        // caller, then observeOn brings the result back to the main thread.
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showWaitingDialog();
                    }
                })
                .delay(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The sent ISO birthday is written into the profile before it becomes the
                        // session's current user, so the stored user carries the saved date.
                        profile.setBirthday(request.getBirthday());
                        SessionManager.getInstance().setCurrentUser(profile);
                        view.onProfileSaved();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 0);
                    }
                }));
    }

    @Override
    public void pickImageFrom(Activity activity, int pos) {
        view.openGallery(activity, pos);
    }

    /**
     * The result replaces the working copy and a clone of it is handed to SessionManager, so the
     * working copy and the session user are separate objects; the view is then filled through
     * showProfile.
     */
    public void fetchProfile(UserIdRequest request) {
        addDisposable(DataRepository.getInstance()
                .fetch(request)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showWaitingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<UserProfile>() {
                    @Override
                    public void accept(UserProfile userProfile) throws Exception {
                        profile = userProfile;
                        SessionManager.getInstance().setCurrentUser((UserProfile) profile.clone());
                        showProfile(profile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 0);
                    }
                }));
    }

    /**
     * Only the four address fields are taken from src; nothing happens if either this profile or
     * src is null.
     */
    public void copyProfileFields(UserProfile src) {
        if (profile != null && src != null) {
            profile.setAddress(src.getAddress());
            profile.setSuburb(src.getSuburb());
            profile.setState(src.getState());
            profile.setPostcode(src.getPostcode());
        }
    }

    public void uploadAvatar(final AuthTokenModel authModel, final File file) {
        // A missing file is reported through showFileNotFound and no request is made.
        if (!file.exists()) {
            view.showFileNotFound();
            return;
        }

        Logger.t(TAG).d(file.getAbsolutePath());
        Logger.t(TAG).d(Uri.fromFile(file).toString());

        // The user id and token string go as plain text parts: each map entry becomes a
        // multipart/form-data RequestBody stored under the same key in postMap.
        final Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(authModel.getAuthUserId()));
        params.put("authTokenString", authModel.getAuthTokenString());

        MultipartBody.Part body = null;
        if (file != null) {
            // The image is sent under the part name "file" with the file's own name.
            body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        RequestBody requestBody;
        Iterator it = params.entrySet().iterator();
        Map<String, RequestBody> postMap = new HashMap<>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), (String)entry.getValue());
            postMap.put((String) entry.getKey(), requestBody);
        }

        // After the upload emits, a 500 ms delay passes, dismissProgress runs on the io scheduler,
        // and only then does the result switch to the main thread to show the outcome and the
        // local path.
        addDisposable(DataRepository.getInstance()
                .fetchWithHeaders(body, postMap)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        view.showUploadingDialog();
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.t(TAG).d("clearCache");
                        view.dismissProgress();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        view.showUploadResult(true);
                        // Passes the local file path on to view.showUploadedImage.
                        showToast(file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError2(throwable, 0);
                    }
                }));
    }

    @Override
    public void setFirstName(String firstName) {
        if (profile != null) {
            profile.setFirstName(firstName);
        }
    }

    @Override
    public void setLastName(String lastName) {
        if (profile != null) {
            profile.setLastName(lastName);
        }
    }

    @Override
    public void setMobilePhone(String phone) {
        if (profile != null) {
            profile.setMobilePhone(phone);
        }
    }

    @Override
    public void setProfileName(String profileName) {
        if (profile != null) {
            profile.setProfile(profileName);
        }
    }

    @Override
    public void openAddressPage() {
        // The view gets a clone, so the address page works on its own object; a
        // CloneNotSupportedException is only printed and nothing is shown.
        if (profile != null) {
            try {
                view.onAddressSaved((UserProfile) profile.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setBirthday(Calendar calendar) {
        // Stores the given Calendar reference as is and redisplays it; saveProfile later sends
        // this value.
        this.birthday = calendar;
        view.showBirthday(birthday);
    }

    @Override
    public Calendar getBirthday() {
        return birthday;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Only the first subscribe after construction or resetFirstLoad fetches; later resumes
        // keep the loaded profile and any unsaved edits.
        if (firstLoad) {
            firstLoad = false;

            UserIdRequest request = new UserIdRequest();
            request.setAuthToken(Preferences.getInstance().getLoginResult());
            // Both the token and the user id come from the same stored login result.
            request.setUserId(Preferences.getInstance().getLoginResult().getAuthUserId());

            fetchProfile(request);
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    public void showToast(String result) {
        view.showUploadedImage(result);
    }

    /**
     * The next call to subscribe will fetch the profile again and replace the working copy.
     */
    public void resetFirstLoad() {
        this.firstLoad = true;
    }
}
