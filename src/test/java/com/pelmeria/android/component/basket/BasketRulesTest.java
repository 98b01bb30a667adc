/*
 * Checks two basket rules below the UI. First, the add-position strategy from the component
 * factory merges a same-article position into the existing one, by quantity, and deletes it when
 * the sum reaches zero; the other strategy always makes a new entry. Second, QuantityValidator
 * detects a quantity off its step or range and corrects it only after the user confirms a dialog.
 * Both tests first put one real position into the basket through the UI so that they have a
 * position with a loaded article.
 */
package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddNewPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.UpdateExistingPositionStrategy;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.host.Host;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The basket rules: how positions join a list, and which quantities the picker accepts. */
@RunWith(RobolectricTestRunner.class)
public class BasketRulesTest {

    /** A position of the same article, as ListUtil.addToBasket makes one. */
    private static Position copy(Position position, int quantity) {
        // The position must be a StandardArticlePosition; the copy shares its article but has its
        // own quantity.
        return new DefaultPositionFactory().createArticlePosition(((StandardArticlePosition) position).getArticle(), quantity);
    }

    @Test
    public void positionsOfOneArticleMergeAndAZeroSumDeletes() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        BasketSteps.add(main.getWindow().getDecorView(), "Vareniki potato 1 kg", 3);
        Basket basket = App.getInstance().getBasket();
        Position position = basket.getPositions().get(0);
        // ambro merges: one position per article.
        AddPositionStrategy strategy = Factory.instance.create(AddPositionStrategy.class, main);
        assertTrue(strategy instanceof UpdateExistingPositionStrategy);
        assertFalse(strategy.hasMultiplePositionsPerReference());

        // addPosition returns the quantity added; merged into the existing entry, 3 + 2 = 5, and
        // the basket still holds one position.
        assertEquals(2, strategy.addPosition(basket, copy(position, 2)));
        assertEquals(1, basket.count());
        assertEquals(5, position.getQuantity());
        // Adding -5 brings the sum to 5 - 5 = 0, which removes the position, so the basket count
        // drops to 0.
        assertEquals(-5, strategy.addPosition(basket, copy(position, -5)));
        assertEquals(0, basket.count());
        basket.save();
        // Always false, so the loop runs the full 300 ms, letting the save finish before the
        // basket is used again.
        Host.runUntil(() -> false, 300);

        // The other strategy always adds an entry of its own.
        AddPositionStrategy addNew = new AddNewPositionStrategy();
        assertTrue(addNew.hasMultiplePositionsPerReference());
        // Into the now empty basket it adds the single unit as a new position.
        assertEquals(1, addNew.addPosition(basket, copy(position, 1)));
        assertEquals(1, basket.count());
    }

    @Test
    public void aQuantityOffTheStepOrRangeIsCorrectedAfterAsking() {
        Activity main = BasketSteps.startInDepartment("Dumplings", "Vareniki and khinkali");
        BasketSteps.add(main.getWindow().getDecorView(), "Vareniki potato 1 kg", 3);
        Position position = App.getInstance().getBasket().getPositions().get(0);
        // Step 5, minimum 3, maximum 22: 5 to 20 in steps of 5.
        QuantityValidator validator = new QuantityValidator(5, 3, 22);
        position.setQuantity(20);
        assertTrue(validator.hasValidQuantity(position));
        // Each pair is typed and expected: 12 goes up to the next step, 15; 2 is under the minimum
        // 3 and goes to the lowest valid value, 5; 25 is over 22 and goes to the highest valid
        // value, 20.
        for (int[] c : new int[][] { { 12, 15 }, { 2, 5 }, { 25, 20 } }) {
            position.setQuantity(c[0]);
            assertFalse(validator.hasValidQuantity(position));
            // A one-element array, because the lambda can only capture an effectively final
            // variable.
            boolean[] corrected = new boolean[1];
            validator.validateQuantity(main, position, (p, wasCorrected) -> corrected[0] = wasCorrected);
            assertTrue(Host.shows("The quantity has been corrected to " + c[1] + "."));
            ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.runUntil(() -> false, 200);
            // The quantity has changed only after the dialog's positive button was pressed.
            assertEquals(c[1], position.getQuantity());
            assertTrue(corrected[0]);
        }
    }
}
