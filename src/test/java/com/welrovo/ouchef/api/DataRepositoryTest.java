package com.welrovo.ouchef.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.model.AuthResultModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.ReplacementServer;

/** The REST layer as the app calls it, against the replacement server on 127.0.0.1. */
public class DataRepositoryTest {

    private ReplacementServer server;
    private final DataRepository repository = DataRepository.getInstance();

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer(0);
        server.start();
        System.setProperty("ouchef.server", server.url());
        repository.initService(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void signUp(String account, String password) {
        SignUpRequest request = new SignUpRequest();
        request.setAccount(account);
        request.setPassword(password);
        request.setFirstName("Ann");
        request.setLastName("Lee");
        request.setBindingType(1);
        repository.fetch(request).blockingFirst();
    }

    private AuthResultModel logIn(String account, String password) {
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(1);
        credentials.setAccount(account);
        credentials.setPassword(password);
        return repository.fetch(credentials).blockingFirst();
    }

    private ApiException loginError(String account, String password) {
        try {
            logIn(account, password);
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ApiException);
            return (ApiException) e.getCause();
        }
        fail("login passed");
        return null;
    }

    private void openVerificationLink() throws Exception {
        List<JsonObject> mails = server.getStore().all("mails");
        String link = mails.get(mails.size() - 1).get("Link").getAsString();
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void signUpThenLogInThenGetTheUser() throws Exception {
        signUp("ann@example.com", "secret1");
        openVerificationLink();
        AuthResultModel login = logIn("ann@example.com", "secret1");

        UserIdRequest request = new UserIdRequest();
        request.setUserId(login.getUserId());
        request.setAuthToken(new AuthTokenModel(login.getUserId(), login.getToken()));
        UserProfile user = repository.fetch(request).blockingFirst();

        assertEquals("Ann", user.getFirstName());
        assertEquals("Lee", user.getLastName());
        // the server sends null for a field never given; the app's Gson adapter reads it as ""
        assertEquals("", user.getTelephone());
    }

    @Test
    public void loginErrorsCarryTheServersError() throws Exception {
        signUp("bob@example.com", "secret2");
        assertEquals(12, loginError("bob@example.com", "secret2").getError().getErrorCode());

        openVerificationLink();
        ApiException wrongPassword = loginError("bob@example.com", "wrong");
        assertEquals(400, wrongPassword.getErrorCode());
        assertEquals(11, wrongPassword.getError().getErrorCode());
    }
}
