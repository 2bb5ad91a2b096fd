package com.welrovo.ouchef.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.model.SignUpRequest;
import com.welrovo.ouchef.model.UserIdRequest;
import com.welrovo.ouchef.model.UserProfile;

import org.junit.Test;

/** The REST layer as the app calls it, against the replacement server. */
public class DataRepositoryTest extends AppTest {

    private final DataRepository repository = DataRepository.getInstance();

    private ApiException loginError(String account, String password) {
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(1);
        credentials.setAccount(account);
        credentials.setPassword(password);
        try {
            repository.fetch(credentials).blockingFirst();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ApiException);
            return (ApiException) e.getCause();
        }
        fail("login passed");
        return null;
    }

    @Test
    public void signUpThenLogInThenGetTheUser() throws Exception {
        AuthTokenModel login = logIn("Ann", "Lee", "ann@example.com", "secret1");

        UserIdRequest request = new UserIdRequest();
        request.setUserId(login.getAuthUserId());
        request.setAuthToken(login);
        UserProfile user = repository.fetch(request).blockingFirst();

        assertEquals("Ann", user.getFirstName());
        assertEquals("Lee", user.getLastName());
        // the server sends null for a field never given; the app's Gson adapter reads it as ""
        assertEquals("", user.getTelephone());
    }

    @Test
    public void loginErrorsCarryTheServersError() throws Exception {
        SignUpRequest signUp = new SignUpRequest();
        signUp.setAccount("bob@example.com");
        signUp.setPassword("secret2");
        signUp.setBindingType(1);
        repository.fetch(signUp).blockingFirst();
        assertEquals(12, loginError("bob@example.com", "secret2").getError().getErrorCode());

        ApiException wrongPassword = loginError("bob@example.com", "wrong");
        assertEquals(400, wrongPassword.getErrorCode());
        assertEquals(11, wrongPassword.getError().getErrorCode());
    }
}
