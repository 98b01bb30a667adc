package com.pelmeria.android.component.favorites;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketSteps;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F1: an article made a favorite by a long press, listed in the account, kept by sync, removed again. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    @Test
    public void aFavoriteIsListedKeptBySyncAndRemoved() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        View root = main.getWindow().getDecorView();
        BasketSteps.longPress(root, "Khinkali 12 pcs");
        BasketSteps.tap(BasketSteps.screen(), "Add to favorites");
        Dialog account = AccountSteps.openAccount();
        BasketSteps.tap(account.getWindow().getDecorView(), "Favorites");
        assertTrue(Host.runUntil(() -> Host.shows("Khinkali 12 pcs") && Host.shows("1 Favorite"), 5_000));

        // Sent up with the user's sync, and kept: the server's answer still holds it.
        BasketSteps.syncUser();
        assertTrue(Host.server().received("2000", "FAVORITELIST") > 0);
        FavoriteList favorites = App.getInstance().getUser_2().getFavoriteList();
        assertTrue(favorites.containsArticleId(new Ident32(105)));

        BasketSteps.longPress(account.getWindow().getDecorView(), "Khinkali 12 pcs");
        BasketSteps.tap(BasketSteps.screen(), "Remove from favorites");
        assertTrue(Host.runUntil(() -> !favorites.containsArticleId(new Ident32(105)), 5_000));
        assertTrue(Host.runUntil(() -> !Host.texts(account.getWindow().getDecorView()).contains("Khinkali 12 pcs"), 5_000));
    }
}
