/*
 * Walks to Change password through Account and Edit profile, then checks a successful change, the
 * forgot-password mail and the refused cases. canLogIn asks the server directly with Ann's
 * credentials, so each test confirms which password the server holds rather than relying on the
 * screen.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.BindingCredentials;
import com.welrovo.ouchef.ui.accounts.changepassword.ChangePasswordActivity;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change password, from Edit profile. */
public class ChangePasswordTest extends AccountScreenTest {

    private ChangePasswordActivity openChangePassword() throws Exception {
        logIn("Ann", "Lee", "ann@example.com", "secret1");
        click(openAccountTab(), R.id.editProfileTextView);
        click(follow(EditProfileActivity.class), R.id.passwordButton);
        return follow(ChangePasswordActivity.class);
    }

    private static void change(ChangePasswordActivity screen, String old, String password, String again) {
        type(screen, R.id.oldEdt, old);
        type(screen, R.id.newEdt, password);
        type(screen, R.id.new2Edt, again);
        click(screen, R.id.toolbarDone);
    }

    /**
     * Any RuntimeException from the blocking login call is taken as a refused password.
     */
    private static boolean canLogIn(String password) {
        BindingCredentials credentials = new BindingCredentials();
        credentials.setUserBindingType(1);
        credentials.setAccount("ann@example.com");
        credentials.setPassword(password);
        try {
            DataRepository.getInstance().fetch(credentials).blockingFirst();
            return true;
        } catch (RuntimeException wrongPassword) {
            return false;
        }
    }

    @Test
    public void changeThePassword() throws Exception {
        ChangePasswordActivity screen = openChangePassword();

        change(screen, "secret1", "secret9", "secret9");
        // The screen closes once the server accepts the change.
        waitUntil(screen::isFinishing);

        assertTrue(canLogIn("secret9"));
        assertFalse(canLogIn("secret1"));
    }

    @Test
    public void theForgotLinkMailsAResetLinkToTheSignedInUser() throws Exception {
        ChangePasswordActivity screen = openChangePassword();

        click(screen, R.id.forgotTextView);
        waitUntil(() -> dialogText().equals(string(R.string.msg_check_mail)));

        // Index 1: the verification mail from signUp is index 0, and only Ann signed up here.
        JsonObject mail = server.getStore().all("mails").get(1);
        assertEquals("ann@example.com", mail.get("To").getAsString());
        assertTrue(mail.get("Link").getAsString().contains("reset?code="));
    }

    @Test
    public void aMismatchAShortPasswordOrAWrongCurrentOneIsRefused() throws Exception {
        ChangePasswordActivity screen = openChangePassword();

        // The mismatch is read without waiting, so it is caught on the device before any server
        // call.
        change(screen, "secret1", "secret9", "secret8");
        assertEquals(string(R.string.msg_password_not_same), dialogText());
        clickDialog(R.id.confirmButton);
        // Three characters is refused as too short, with the msg_change_password dialog.
        change(screen, "secret1", "abc", "abc");
        assertEquals(string(R.string.msg_change_password), dialogText());
        clickDialog(R.id.confirmButton);
        // A wrong current password only fails at the server, so its refusal comes back as a toast.
        change(screen, "wrong1", "secret9", "secret9");
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the old password still works.
        assertFalse(screen.isFinishing());
        assertTrue(canLogIn("secret1"));
    }
}
