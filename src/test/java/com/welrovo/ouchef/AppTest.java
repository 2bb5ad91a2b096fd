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

import android.support.v4.content.FileProvider;
import android.widget.Filter;

import butterknife.internal.DebouncingOnClickListener;

import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;
import com.welrovo.ouchef.services.ChatHubService;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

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
        resetProcessState();
    }

    /**
     * What outlives a test in the same process: the chat hub client keeps the URL it was made
     * with (made again for this test's server, as the app's start does), ButterKnife's tap guard
     * stays shut when a test ended in the middle of a tap, and FileProvider keeps the storage
     * roots of an earlier test.
     */
    private static void resetProcessState() {
        ReflectionHelpers.setStaticField(ChatHubService.class, "instance", null);
        ChatHubService.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Robolectric filters on the main thread; the real Filter works on its own thread, as on a device. */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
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

    /** True once the app's hub client has entered a chat room (its analytics event says so). */
    protected static boolean chatEntered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            if (item.msg.startsWith("chat_enter") && item.msg.contains("result=true")) {
                return true;
            }
        }
        return false;
    }

    /** A second user on the chat hub, as the app's hub client speaks to it. */
    protected final class HubParty {
        private final HubConnection connection = new HubConnection(server.url(), "", true, (message, level) -> { });
        private final HubProxy proxy = connection.createHubProxy("WelrovoChatHub");
        /** Texts of the ReceiveMessage calls that reached this party, as "from: text". */
        public final List<String> received = new CopyOnWriteArrayList<>();

        public HubParty(int userId) throws Exception {
            connection.received(json -> {
                JsonObject o = json.getAsJsonObject();
                if (o.has("M") && "ReceiveMessage".equals(o.get("M").getAsString())) {
                    received.add(o.getAsJsonArray("A").get(0).getAsString() + ": " + o.getAsJsonArray("A").get(1).getAsString());
                }
            });
            connection.start(new ServerSentEventsTransport(connection.getLogger())).get(5, TimeUnit.SECONDS);
            proxy.invoke("EnterChatRoom", String.valueOf(userId)).get(5, TimeUnit.SECONDS);
        }

        public void send(int from, int to, String text) throws Exception {
            proxy.invoke("SendMessage", String.valueOf(from), String.valueOf(to), text).get(5, TimeUnit.SECONDS);
        }

        public void stop() {
            connection.stop();
        }
    }
}
