/*
 * Checks the watching list. Of a chef's two dishes, only the one the buyer marked as a favourite
 * through a DishIdRequest2 sent via DataRepository is listed, shown with its price. Tapping its
 * row starts the dish page with that dish's id.
 */
package com.welrovo.ouchef.ui.myfoodber.buying.watchinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welrovo.ouchef.R;
import com.welrovo.ouchef.api.DataRepository;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishIdRequest2;
import com.welrovo.ouchef.ui.checkout.dishpage.DishPageActivity;
import com.welrovo.ouchef.ui.myfoodber.AreaTest;

import java.util.Arrays;

import org.junit.Test;

public class FavoriteListTest extends AreaTest {

    @Test
    public void theWatchingListShowsTheFavouritesAndOpensADish() throws Exception {
        AuthTokenModel chef = logIn("Cho", "Chef", "cho@example.com", "secret1");
        int dumplings = addDish(chef, "Dumplings");
        addDish(chef, "Noodles");
        AuthTokenModel buyer = logIn("Ann", "Lee", "ann@example.com", "secret2");
        DishIdRequest2 favourite = new DishIdRequest2();
        favourite.setAuthToken(buyer);
        favourite.setDishId(dumplings);
        // Waits for the reply, so the favourite is stored before the list loads.
        DataRepository.getInstance().fetch(favourite).blockingFirst();

        Activity host = host();
        FavoriteListActivity.launch(host, 0);
        FavoriteListActivity list = follow(host, FavoriteListActivity.class);
        waitUntil(() -> texts(list).contains("Dumplings"));
        assertTrue(texts(list).containsAll(Arrays.asList("Watching list", "$6.5")));
        assertFalse(texts(list).contains("Noodles"));

        ((RecyclerView) list.findViewById(R.id.favoriteList)).getChildAt(0).performClick();
        // Robolectric records the started intent instead of opening the dish page, so the test
        // reads its target class and its extra.
        Intent dish = shadowOf(list).getNextStartedActivity();
        assertEquals(DishPageActivity.class.getName(), dish.getComponent().getClassName());
        // With a default of 0, a missing extra fails the check instead of matching the id.
        assertEquals(dumplings, dish.getIntExtra("dish_id", 0));
    }
}
