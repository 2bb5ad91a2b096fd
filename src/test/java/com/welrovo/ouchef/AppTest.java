package com.welrovo.ouchef;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthResultModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.session.Preferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ReplacementServer;

/**
 * Base of the app's tests: a fresh replacement server on 127.0.0.1 for each test, the app pointed
 * at it, and ways to make a user and to wait for the app's background calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(0);
        server.start();
        System.setProperty("ouchef.server", server.url());
        DataRepository.getInstance().initService(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs a user up through the app's REST layer and opens the verification link. */
    protected void signUp(String first, String last, String email, String password) throws Exception {
        SignUpRequest request = new SignUpRequest();
        request.setAccount(email);
        request.setPassword(password);
        request.setFirstName(first);
        request.setLastName(last);
        request.setBindingType(1);
        DataRepository.getInstance().fetch(request).blockingFirst();
        List<JsonObject> mails = server.getStore().all("mails");
        HttpURLConnection link = (HttpURLConnection) new URL(mails.get(mails.size() - 1).get("Link").getAsString()).openConnection();
        assertTrue(link.getResponseCode() == 200);
    }

    /** A verified user, logged in and stored as the app's login result. */
    protected AuthTokenModel logIn(String first, String last, String email, String password) throws Exception {
        signUp(first, last, email, password);
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(1);
        credentials.setAccount(email);
        credentials.setPassword(password);
        AuthResultModel result = DataRepository.getInstance().fetch(credentials).blockingFirst();
        AuthTokenModel login = new AuthTokenModel(result.getUserId(), result.getToken(), 1);
        Preferences.getInstance().saveLoginResult(login);
        return login;
    }

    /** Runs the main looper until the condition holds (background calls finish meanwhile). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
