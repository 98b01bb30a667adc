/*
 * Exercises the favorites list end to end. Articles are marked by long press on the department
 * screen. The account's Favorites list is then checked, sent up with the user's sync, used to fill
 * the basket, and emptied one article at a time and then all at once. Every step works on the same
 * FavoriteList held by the current user. The last step clears the model cache to show that the
 * removals also reached the stored list.
 */
package com.pelmeria.android.component.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketSteps;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Articles made favorites by a long press, listed in the account, kept by sync, put into the
 * basket from there, removed one by one and all at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    @Test
    public void favoritesAreListedKeptBySyncAndRemoved() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        View root = main.getWindow().getDecorView();
        for (String article : new String[] { "Khinkali 12 pcs", "Vareniki potato 1 kg" }) {
            // A long press opens the article's menu, whose "Add to favorites" entry is then
            // tapped.
            BasketSteps.longPress(root, article);
            BasketSteps.tap(Host.screen(), "Add to favorites");
        }
        Dialog account = AccountSteps.openAccount();
        View list = account.getWindow().getDecorView();
        BasketSteps.tap(list, "Favorites");
        // Polls for both the article and the count label, since the list fills in after it opens.
        assertTrue(Host.runUntil(() -> Host.shows("Khinkali 12 pcs") && Host.shows("2 Favorites"), 5_000));

        // Sent up with the user's sync, and kept: the server's answer still holds them.
        BasketSteps.syncUser();
        // At least one request of that kind reached the stub server during the sync.
        assertTrue(Host.server().received("2000", "FAVORITELIST") > 0);
        FavoriteList favorites = App.getInstance().getCurrentUser().getFavoriteList();
        // Ids 105 and 103 are the two articles marked above; 105 is the one whose basket quantity
        // is checked below.
        assertTrue(favorites.containsArticleId(new Ident32(105)) && favorites.containsArticleId(new Ident32(103)));

        // Into the basket with the article's button.
        BasketSteps.add(list, "Khinkali 12 pcs", 2);
        // The 2 added from the favorites list.
        assertEquals(2, App.getInstance().getBasket().getTotalQuantity(new Ident32(105)));

        BasketSteps.longPress(list, "Khinkali 12 pcs");
        BasketSteps.tap(Host.screen(), "Remove from favorites");
        // The label turns singular once one favorite is left.
        assertTrue(Host.runUntil(() -> !Host.texts(list).contains("Khinkali 12 pcs") && Host.texts(list).contains("1 Favorite"), 5_000));

        // Removes every favorite, but only after the dialog that follows is confirmed with "Yes".
        list.findViewById(R.id.delete_button).performClick();
        BasketSteps.tap(Host.dialog().getWindow().getDecorView(), "Yes");
        assertTrue(Host.runUntil(() -> !Host.texts(list).contains("Vareniki potato 1 kg"), 5_000));
        // The in-memory list held by the user is already empty.
        assertEquals(0, favorites.getArticleIds().length);
        // Kept: the stored list, which the next start reads and the next sync sends up, is empty too.
        App.getInstance().getResourceModelManager().clearCache();
        assertEquals(0, ((FavoriteList) App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.FAVORITE_LIST, favorites.getId())).getArticleIds().length);
    }
}
