/*
 * Sets up Ann with Bob as a friend and a pending request from Cam, opens Connections from the
 * Account tab, and drives the list. Search narrows it, the action icon accepts Cam's request and
 * breaks off Bob's, and tapping a row opens that user's profile. names and row read only the rows
 * the RecyclerView has laid out, and status looks up the stored friendship in either direction.
 */
package com.welrovo.ouchef.ui.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AcceptOrderRequest;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.ui.accounts.connections.WelrovoConnectionActivity;
import com.welrovo.ouchef.ui.accounts.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Connections: the user's friends and requests; search, accept, break off. */
public class ConnectionsTest extends AccountScreenTest {

    /**
     * Reads the name text of each attached row, in screen order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameTxv)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
    }

    /**
     * The friendship may have been stored with either user as requester, so both orders are
     * matched.
     */
    private int status(int a, int b) {
        JsonObject f = server.getStore().find("friendships", x -> x.get("RequesterId").getAsInt() == a && x.get("AccepterId").getAsInt() == b
                || x.get("RequesterId").getAsInt() == b && x.get("AccepterId").getAsInt() == a);
        return f.get("Status").getAsInt();
    }

    @Test
    public void searchAcceptAndBreakOffConnections() throws Exception {
        AuthTokenModel bob = logIn("Bob", "Ray", "bob@example.com", "secret2");
        AuthTokenModel cam = logIn("Cam", "Ng", "cam@example.com", "secret3");
        AuthTokenModel ann = logIn("Ann", "Lee", "ann@example.com", "secret1");
        befriend(bob, ann);
        // Cam only sends a request, so Ann has one friend and one pending request.
        AcceptOrderRequest request = new AcceptOrderRequest();
        request.setAuthToken(cam);
        request.setAccepterId(ann.getAuthUserId());
        DataRepository.getInstance().fetch(request).blockingFirst();
        click(openAccountTab(), R.id.connectFunc);
        WelrovoConnectionActivity connections = follow(WelrovoConnectionActivity.class);
        RecyclerView list = connections.findViewById(R.id.connectionListView);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals(List.of("Bob Ray", "Cam Ng"), names(list));

        // The lower-case query still finds "Cam Ng".
        type(connections, R.id.searchEditText, "cam");
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("Cam Ng"), names(list));
        row(list, "Cam Ng").findViewById(R.id.actionImgView).performClick();
        waitUntil(() -> list.getChildCount() == 2);
        // The test expects status 2 once Cam's request is accepted.
        assertEquals(2, status(cam.getAuthUserId(), ann.getAuthUserId()));

        row(list, "Bob Ray").findViewById(R.id.actionImgView).performClick();
        // The break-off is awaited in the store, where the test expects status 0, before the list
        // is read again.
        waitUntil(() -> status(bob.getAuthUserId(), ann.getAuthUserId()) == 0);
        waitUntil(() -> names(list).size() == 2);

        row(list, "Cam Ng").performClick();
        Intent profile = opened(ProfileActivity.class);
        // Type 3 with Cam's id opens another user's profile.
        assertEquals(3, profile.getIntExtra("type", 0));
        assertEquals(cam.getAuthUserId(), profile.getIntExtra("user_id", 0));
    }
}
