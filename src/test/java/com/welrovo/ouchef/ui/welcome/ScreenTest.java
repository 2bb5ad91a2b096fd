package com.welrovo.ouchef.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.RemoteException;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;


import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.welrovo.ouchef.AppTest;
import com.welrovo.ouchef.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Ways of the welcome and account tests to go from screen to screen as a person does. */
public abstract class ScreenTest extends AppTest {

    /**
     * Starts the Facebook SDK as Android does at app start through the manifest's
     * FacebookInitProvider (Robolectric creates no providers). Facebook's own https calls are
     * refused on this machine, as on a device without network.
     */
    @Before
    public void startFacebookSdk() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.welrovo.ouchef.FacebookInitProvider");
    }

    /**
     * Google Play services as a device has it: installed with the Play Store, signed with Google's
     * certificate (the one the library checks for), and its service broker handing out the
     * sign-in service, so the app's Google sign-in clients connect. The sign-in service answers
     * no call; a sign-in itself is answered by the test (an activity result).
     */
    @Before
    public void installPlayServices() throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certificates.setAccessible(true);
        Object google = ((Object[]) certificates.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) bytes.invoke(google));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "GmsService"), new IGmsServiceBroker.Stub() {
                    @Override
                    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                        Binder signIn = new Binder();
                        signIn.attachInterface(null, "com.google.android.gms.auth.api.signin.internal.ISignInService");
                        callbacks.onPostInitComplete(ConnectionResult.SUCCESS, signIn, null);
                    }
                });
    }

    /** True once the app has asked Android to open a screen. */
    protected static boolean screenOpened() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The intent of the screen the app opened last, which must be of the given class. */
    protected static Intent opened(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the screen asks the given screen for a result; the intent it sent. */
    protected static Intent openedForResult(Activity screen, Class<? extends Activity> target) throws InterruptedException {
        return forResult(screen, i -> i.getComponent() != null && i.getComponent().getClassName().equals(target.getName()));
    }

    /** Waits until the screen asks another app (an intent action) for a result; the intent it sent. */
    protected static Intent openedForResult(Activity screen, String action) throws InterruptedException {
        return forResult(screen, i -> action.equals(i.getAction()));
    }

    private static Intent forResult(Activity screen, Predicate<Intent> wanted) throws InterruptedException {
        waitUntil(() -> {
            ShadowActivity.IntentForResult last = shadowOf(screen).peekNextStartedActivityForResult();
            return last != null && wanted.test(last.intent);
        });
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Opens the screen the app asked for last, as Android would. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        return Robolectric.buildActivity(screen, opened(screen)).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view; the main looper then runs what the tap posted. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The dialog shown last that is still open and holds the view, or null. */
    private static Dialog dialog(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of the open hint or chooser dialog; "" while none is open. */
    protected static String dialogText() {
        Dialog dialog = dialog(R.id.contentTextView);
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString();
    }

    /** Taps a button of the open dialog that has it. */
    protected static void clickDialog(int id) {
        assertTrue(dialog(id).findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Types into the open text dialog and confirms. */
    protected static void enterInDialog(String text) {
        ((EditText) dialog(R.id.valueEditText).findViewById(R.id.valueEditText)).setText(text);
        clickDialog(R.id.confirmButton);
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
