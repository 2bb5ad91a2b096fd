package com.welrovo.ouchef.session;

import android.content.Context;

import com.c.a.g_2;
import com.c.a.m;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.google.a.f_2;

public class Preferences {
    private static final String TAG = "a";

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private static final Preferences INSTANCE = new Preferences();
    private m callback = new m() {
        @Override
        public void a(String key) {}
    };

    private Preferences() {
    }
    public void init(Context context) {
        g_2.a(context).a(callback).g();
    }
    public void saveLoginResult(final AuthTokenModel loginResult) {
        g_2.a("LOGIN_RESULT", new f_2().b(loginResult));
    }

    public void savePickupAddress(final String address) {
        g_2.a("PICKUP_ADDRESS", address);
    }

    public void saveMock(final boolean val) {
        g_2.a("Mock", val);
    }

    public void saveKeyword(final String keyword) {
        g_2.a("KEYWORD", keyword);
    }


    public void saveNotification(final boolean val) {
        g_2.a("notification", val);
    }

    /**
     * When the key has never been stored, it writes true and returns true, so mock mode starts on.
     */
    public boolean isMock() {
        if (!g_2.b("Mock")) {
            g_2.a("Mock", true);
            return true;
        }
        final boolean loginJson = g_2.a("Mock");
        return loginJson;
    }

    /**
     * Never returns null. When nothing is parsed from the stored value, an empty AuthTokenModel is
     * returned.
     */
    public AuthTokenModel getLoginResult() {
        final String loginJson = g_2.a("LOGIN_RESULT");
        final AuthTokenModel loginResult = new f_2().a(loginJson, AuthTokenModel.class);
        if(loginResult == null) {
            return new AuthTokenModel();
        }
        return loginResult;
    }

    public String getPickupAddress() {
        final String address = g_2.a("PICKUP_ADDRESS");
        return address;
    }

    public String getKeyword() {
        final String address = g_2.a("KEYWORD");
        return address;
    }

    public boolean isNotificationEnabled(){
        return g_2.b("notification", true);
    }

    /** Clear key&value */
    public void clear() {
        // Removes every stored value, including the login result and the mock flag.
        g_2.a();
    }
}
