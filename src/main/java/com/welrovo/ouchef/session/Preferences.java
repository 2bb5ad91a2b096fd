/*
 * Keeps app settings and the login result in Hawk storage through one shared instance, under fixed
 * keys. init must run first with a Context, because every other method reads or writes through
 * Hawk. The login result is stored as Gson JSON text and rebuilt on read, while the other values
 * are stored as they are.
 */
package com.welrovo.ouchef.session;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.LogInterceptor;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.google.gson.Gson;

public class Preferences {
    private static final String TAG = "a";

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private static final Preferences INSTANCE = new Preferences();
    /**
     * Receives Hawk's log messages and discards them.
     */
    private LogInterceptor callback = new LogInterceptor() {
        @Override
        public void onLog(String key) {}
    };

    private Preferences() {
    }
    public void init(Context context) {
        Hawk.init(context).setLogInterceptor(callback).build();
    }
    public void saveLoginResult(final AuthTokenModel loginResult) {
        Hawk.put("LOGIN_RESULT", new Gson().toJson(loginResult));
    }

    public void savePickupAddress(final String address) {
        Hawk.put("PICKUP_ADDRESS", address);
    }

    public void saveMock(final boolean val) {
        Hawk.put("Mock", val);
    }

    public void saveKeyword(final String keyword) {
        Hawk.put("KEYWORD", keyword);
    }


    public void saveNotification(final boolean val) {
        Hawk.put("notification", val);
    }

    public boolean isMock() {
        // The mock flag defaults to true, and that default is written back on the first read, so
        // after clear the next call stores true again.
        if (!Hawk.contains("Mock")) {
            Hawk.put("Mock", true);
            return true;
        }
        final boolean loginJson = Hawk.get("Mock");
        return loginJson;
    }

    public AuthTokenModel getLoginResult() {
        final String loginJson = Hawk.get("LOGIN_RESULT");
        final AuthTokenModel loginResult = new Gson().fromJson(loginJson, AuthTokenModel.class);
        // Gson returns null when no string is stored, so callers get a non-null model, which is
        // empty when nothing was saved.
        if(loginResult == null) {
            return new AuthTokenModel();
        }
        return loginResult;
    }

    public String getPickupAddress() {
        final String address = Hawk.get("PICKUP_ADDRESS");
        return address;
    }

    public String getKeyword() {
        final String address = Hawk.get("KEYWORD");
        return address;
    }

    public boolean isNotificationEnabled(){
        // Defaults to enabled when nothing is stored.
        return Hawk.get("notification", true);
    }

    /** Clear key&value */
    public void clear() {
        Hawk.deleteAll();
    }
}
