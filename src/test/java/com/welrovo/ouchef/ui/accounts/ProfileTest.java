/*
 * Exercises the profile page in three roles, with data seeded straight through the API and checked
 * in the server's store. On her own profile, Ann sees her dishes newest first, deletes one, and
 * can open the edit screen. On Bob's profile, reached from her connection list, she sends a friend
 * request. Profiles opened from request notifications let her accept one request and decline
 * another. The friendship and notification records then carry the new statuses.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AddFriendModel;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.accounts.connections.WelrovoConnectionActivity;
import com.welrovo.ouchef.ui.accounts.editprofile.EditProfileActivity;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A user's profile page: one's own, another user's, and a friend request. */
public class ProfileTest extends AccountScreenTest {

    /**
     * Adds a dish through the API and blocks until the server answers, so it exists before any
     * screen loads; category, price and quantities are fixed.
     */
    private static void addDish(AuthTokenModel chef, String title) {
        AddDishModel dish = new AddDishModel();
        dish.setAuthTokenModel(chef);
        dish.setTitle(title);
        dish.setDishCategoryId(11);
        dish.setPrice(12.5);
        dish.setTotalQuantity(5);
        dish.setRemainingQuantity(5);
        DataRepository.getInstance().fetch(dish).blockingFirst();
    }

    private static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.productTextView)).getText().toString();
    }

    /**
     * Returns the status of the friendship that a requested of b, searched in that direction only,
     * or -1 if there is none. The tests see 1 after a request and 2 after acceptance.
     */
    private int friendship(AuthTokenModel a, AuthTokenModel b) {
        JsonObject f = server.getStore().find("friendships", x -> x.get("RequesterId").getAsInt() == a.getAuthUserId()
                && x.get("AccepterId").getAsInt() == b.getAuthUserId());
        return f == null ? -1 : f.get("Status").getAsInt();
    }

    @Test
    public void ownProfileWithItsDishes() throws Exception {
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        addDish(ann, "Laksa");
        addDish(ann, "Nasi lemak");
        click(openAccountTab(), R.id.profileFunc);
        ProfileActivity profile = follow(ProfileActivity.class);
        RecyclerView dishes = profile.findViewById(R.id.productList);
        // Waiting for two rows makes sure both dishes have loaded before their count and order are
        // read.
        waitUntil(() -> dishes.getChildCount() == 2);

        assertEquals("Ann Lee", text(profile, R.id.nameTxv));
        assertEquals("2", text(profile, R.id.itemNumberTextView));
        // The dish added last, "Nasi lemak", is the first row.
        assertEquals("Nasi lemak", rowTitle(dishes, 0));
        dishes.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertEquals("Delete Nasi lemak?", dialogText());
        // button2 in the delete dialog confirms, and the count then drops from 2 to 1.
        clickDialog(R.id.button2);
        waitUntil(() -> text(profile, R.id.itemNumberTextView).equals("1"));
        assertEquals(1, dishes.getChildCount());
        assertEquals("Laksa", rowTitle(dishes, 0));
        // The deleted dish stays in the store with Status 0 rather than being removed.
        assertEquals(0, server.getStore().find("dishes", d -> d.get("Title").getAsString().equals("Nasi lemak")).get("Status").getAsInt());

        click(profile, R.id.editProfileTextView);
        // On one's own profile, the edit link opens the edit screen for a result with request code
        // 3.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(3, edit.requestCode);
    }

    @Test
    public void anotherUsersProfileTakesAFriendRequest() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        addDish(bob, "Pad thai");
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        // After befriending, Ann sends an AddFriendModel for Bob. Bob still appears in her
        // connection list, yet his profile shows 0 friends and offers the add button.
        befriend(bob, ann);
        AddFriendModel breakOff = new AddFriendModel();
        breakOff.setAuthToken(ann);
        breakOff.setFriendId(bob.getAuthUserId());
        DataRepository.getInstance().fetch(breakOff).blockingFirst();
        click(openAccountTab(), R.id.connectFunc);
        WelrovoConnectionActivity connections = follow(WelrovoConnectionActivity.class);
        RecyclerView list = connections.findViewById(R.id.connectionListView);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ProfileActivity profile = follow(ProfileActivity.class);
        RecyclerView dishes = profile.findViewById(R.id.productList);
        waitUntil(() -> dishes.getChildCount() == 1);

        assertEquals("Bob Ray", text(profile, R.id.nameTxv));
        assertEquals("Pad thai", rowTitle(dishes, 0));
        assertEquals("0", text(profile, R.id.friendNumberTxv));
        View addFriend = profile.findViewById(R.id.addMode);
        assertEquals(View.VISIBLE, addFriend.getVisibility());
        addFriend.performClick();
        assertEquals("Send a friend request to Bob Ray?", dialogText());
        clickDialog(R.id.button2);
        waitUntil(() -> dialogText().equals(string(R.string.msg_friend_request_sent)));
        // Ann's new request to Bob is stored with status 1.
        assertEquals(1, friendship(ann, bob));
    }

    @Test
    public void aFriendRequestIsAcceptedOrDeclined() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        AuthTokenModel cam = logIn("Cam", "Ng", "cam@example.com", "secret3");
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        // Bob and Cam each send Ann a request through the API, and each creates a notification
        // whose id is then found by sender.
        for (AuthTokenModel requester : new AuthTokenModel[]{bob, cam}) {
            AcceptOrderRequest request = new AcceptOrderRequest();
            request.setAuthToken(requester);
            request.setAccepterId(ann.getAuthUserId());
            DataRepository.getInstance().fetch(request).blockingFirst();
        }
        int bobsRequest = server.getStore().find("notifications", n -> n.get("SenderId").getAsInt() == bob.getAuthUserId()).get("Id").getAsInt();
        int camsRequest = server.getStore().find("notifications", n -> n.get("SenderId").getAsInt() == cam.getAuthUserId()).get("Id").getAsInt();

        // The profile is opened from the sender's id and the notification id, as a request
        // notification would open it.
        ProfileActivity fromBob = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), bob.getAuthUserId(), bobsRequest)).setup().get();
        waitUntil(() -> text(fromBob, R.id.nameTxv).equals("Bob Ray"));
        // Just opening the request marks its notification read, with ReadStatus 1.
        waitUntil(() -> server.getStore().find("notifications", n -> n.get("Id").getAsInt() == bobsRequest).get("ReadStatus").getAsInt() == 1);
        click(fromBob, R.id.acceptTextView);
        waitUntil(fromBob::isFinishing);
        // Accepting turns Bob's request to status 2 and closes the screen.
        assertEquals(2, friendship(bob, ann));

        ProfileActivity fromCam = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), cam.getAuthUserId(), camsRequest)).setup().get();
        waitUntil(() -> text(fromCam, R.id.nameTxv).equals("Cam Ng"));
        click(fromCam, R.id.declineTextView);
        waitUntil(fromCam::isFinishing);
        // Declining sets the notification's ReadStatus to 2 and leaves Cam's request at status 1.
        assertEquals(2, server.getStore().find("notifications", n -> n.get("Id").getAsInt() == camsRequest).get("ReadStatus").getAsInt());
        assertEquals(1, friendship(cam, ann));
    }
}
