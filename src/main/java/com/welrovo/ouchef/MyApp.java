package com.welrovo.ouchef;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.model.UserProfile;
import com.welrovo.ouchef.services.ChatHubService;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.home.addeditdish.gallery.PhotoDataModel;

import java.util.List;

/**
 * The application: sets up the stored preferences, the REST services and the chat hub once at
 * start, and holds the values that screens hand to each other in memory.
 */
public class MyApp extends Application {
    private static MyApp instance;

    private SignUpRequest signUpInfo;
    private SignUpRequest socialInfo;
    private UserProfile userProfile;
    /**
     * Set when a chat changed the messages, so the message list reloads on its next resume.
     */
    private boolean needRefresh;
    private boolean notificationChanged;
    private boolean chatActive;
    private List<PhotoDataModel> selectedPhotos;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Preferences.getInstance().init(this);
        DataRepository.getInstance().initService(false);
        ChatHubService.init(this);
    }

    /**
     * The stored login result; an empty model while nobody is logged in.
     */
    public AuthTokenModel getAuthTokenModel() {
        return Preferences.getInstance().getLoginResult();
    }

    public void reportException(Exception e) {
        Crashlytics.logException(e);
    }

    public SignUpRequest getSignUpInfo() {
        return signUpInfo;
    }

    public void setSignUpInfo(SignUpRequest signUpInfo) {
        this.signUpInfo = signUpInfo;
    }

    public SignUpRequest getSocialInfo() {
        return socialInfo;
    }

    public void setSocialInfo(SignUpRequest socialInfo) {
        this.socialInfo = socialInfo;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setMessagesChanged(boolean changed) {
        this.needRefresh = changed;
    }

    public boolean isNotificationChanged() {
        return notificationChanged;
    }

    public void setNotificationChanged(boolean notificationChanged) {
        this.notificationChanged = notificationChanged;
    }

    public void setChatActive(boolean chatActive) {
        this.chatActive = chatActive;
    }

    public void setSelectedPhotos(List<PhotoDataModel> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }
}
