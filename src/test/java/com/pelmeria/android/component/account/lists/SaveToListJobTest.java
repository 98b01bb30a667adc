/*
 * Adds two articles to the basket through BasketSteps, saves the basket as a named list with the
 * first export action ExportActionFactory offers for its positions, then opens the shopping lists
 * by event and puts the list back into the basket from its context menu. It ends by checking each
 * article's total quantity and the number of basket positions.
 */
package com.pelmeria.android.component.account.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.factory.ExportActionFactory;
import com.pelmeria.android.component.basket.BasketSteps;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.service.login.viewcontroller.login.AccountSteps;
import com.pelmeria.host.Host;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Basket to list and list to basket: the basket's positions saved as a new list (the export action the
 * basket's edit bar offers; ambro's basket screen has no such bar), the list opened, and the list
 * put back into the basket, where each position adds to the one of its article.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveToListJobTest {

    @Test
    public void theBasketSavedAsAListGoesBackIntoTheBasket() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        View root = main.getWindow().getDecorView();
        BasketSteps.add(root, "Vareniki potato 1 kg", 3);
        BasketSteps.add(root, "Khinkali 12 pcs", 2);
        Basket basket = App.getInstance().getBasket();

        List<ExportAction> actions = Factory.instance.create(ExportActionFactory.class, main).getBasketExportActions(basket.getPositions());
        assertEquals(2, actions.size());
        // Run with only the activity; the dialog it shows takes the list name, and its positive
        // button saves the list.
        actions.get(0).execute(main, null, null, null);
        AlertDialog dialog = (AlertDialog) Host.dialog();
        Host.find(dialog.getWindow().getDecorView(), EditText.class).setText("Party");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AccountSteps.send(new OpenShoppingListsEvent());
        assertTrue(Host.runUntil(() -> Host.shows("Party"), 5_000));
        BasketSteps.tap(root, "Party");
        assertTrue(Host.runUntil(() -> Host.shows("Vareniki potato 1 kg") && Host.shows("Khinkali 12 pcs"), 5_000));
        main.onBackPressed();
        // Back leaves the opened list, seen as its positions disappearing, before the list entry
        // is long-pressed.
        assertTrue(Host.runUntil(() -> !Host.shows("Khinkali 12 pcs"), 5_000));

        BasketSteps.longPress(root, "Party");
        BasketSteps.tap(Host.screen(), "Add to basket");
        // The list holds the basket's quantities, so adding it once more doubles them, 3 + 3 = 6
        // and 2 + 2 = 4, while the count stays 2 because each position joins its article's
        // existing one.
        assertTrue(Host.runUntil(() -> basket.getTotalQuantity(new Ident32(103)) == 6, 5_000));
        assertEquals(4, basket.getTotalQuantity(new Ident32(105)));
        assertEquals(2, basket.count());
    }
}
