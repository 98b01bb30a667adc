/*
 * Static helpers that move positions into the basket, shopping lists and other position lists,
 * each saving its target only when something changed. Adding goes through the app's add-quantity
 * strategy, which decides how a position merges with existing entries. Copies to the basket skip
 * locked, INVALID and over-limit positions, while copies to a shopping list skip only locked ones.
 */
package com.pelmeria.android.model.user.lists;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /**
     * Wraps the article in a new standard position and hands it to the strategy; the basket is
     * saved only if the strategy reports a positive quantity, which is also returned.
     */
    public static int addToBasket(Article article, int quantity) {
        App app = App.getInstance();
        Basket basket = app.getBasket();
        DefaultPositionFactory positionFactory = new DefaultPositionFactory();
        StandardArticlePosition positionSpecification = positionFactory.createArticlePosition(article, quantity);
        int basketQuantity = app.getAddQuantityStrategy().addPosition(basket, positionSpecification);
        if (basketQuantity > 0) {
            basket.save();
        }
        return basketQuantity;
    }

    /**
     * Remaining allowance for this article: a maximum of 10 with 7 in the basket gives 3, and 12
     * in the basket gives 0 rather than -2 because of the clamp.
     */
    public static int availableQuantityBeforeMaxPerOrderReached(Article article) {
        App app = App.getInstance();
        Basket basket = app.getBasket();
        int basketQuantity = basket.getTotalQuantity(article.getArticleId());
        int maxPerOrder = article.getMaximumPerOrder();
        return Math.max(maxPerOrder - basketQuantity, 0);
    }

    public static void clearList(PositionList positionList) {
        positionList.clear();
        positionList.save();
    }

    /**
     * Saves the basket only if the position passed the checks in copyPositionToBasket.
     */
    public static boolean copyToBasket(Position position) {
        App app = App.getInstance();
        Basket basket = app.getBasket();
        boolean added = copyPositionToBasket(position, basket);
        if (added) {
            basket.save();
        }
        return added;
    }

    /**
     * Saves once after the loop rather than per position; three positions with one locked returns
     * 2.
     */
    public static int copyToBasket(List<Position> positions) {
        App app = App.getInstance();
        Basket basket = app.getBasket();
        int positionCount = 0;

        for (Position position : positions) {
            if (copyPositionToBasket(position, basket)) {
                positionCount++;
            }
        }

        if (positionCount > 0) {
            basket.save();
        }

        return positionCount;
    }

    /**
     * Copies through the target's own factory so the copy fits that list; a null copy adds nothing
     * and returns 0, otherwise the list's addPosition result is returned.
     */
    public static int copyPositionToPositionList(@NonNull Position position, @NonNull PositionList positionList) {
        position = position.copy(positionList.getPositionFactory());
        return position != null ? positionList.addPosition(position) : 0;
    }

    public static boolean copyToShoppingList(Position position, ShoppingList shoppingList) {
        boolean added = copyPositionToShoppingList(position, shoppingList);
        if (added) {
            shoppingList.save();
        }
        return added;
    }

    /**
     * Same pattern as the basket batch but with only the lock check, saving the list once if at
     * least one position was accepted.
     */
    public static int copyToShoppingList(List<Position> positions, ShoppingList shoppingList) {
        int positionCount = 0;

        for (Position position : positions) {
            if (copyPositionToShoppingList(position, shoppingList)) {
                positionCount++;
            }
        }

        if (positionCount > 0) {
            shoppingList.save();
        }

        return positionCount;
    }

    /**
     * Read-only positions are filtered out first; if none remain, the list is neither changed nor
     * saved.
     */
    public static void deletePositions(List<Position> positionsToDelete, PositionList positionList) {
        List<Position> positions = new ArrayList<>();

        for (Position position : positionsToDelete) {
            if (!position.isReadOnly()) {
                positions.add(position);
            }
        }

        if (!positions.isEmpty()) {
            positionList.deletePositions(positions);
            positionList.save();
        }
    }

    /**
     * Checks run in order: not locked, not INVALID, then for standard article positions a loaded
     * article and a quantity within the per-order allowance, so quantity 4 with 3 remaining is
     * rejected. Other position types skip the limit check.
     */
    private static boolean copyPositionToBasket(Position position, Basket basket) {
        boolean addToBasket = !position.isLocked();
        addToBasket = addToBasket && (position.getValidity() != PositionValidity.INVALID);

        if (addToBasket) {
            if (position instanceof StandardArticlePosition) {
                int articleQuantity = position.getQuantity();
                StandardArticle article = ((StandardArticlePosition) position).getArticle();
                addToBasket = (article != null) && (articleQuantity <= availableQuantityBeforeMaxPerOrderReached(article));
            }
        }

        if (addToBasket) {
            App app = App.getInstance();
            app.getAddQuantityStrategy().addPosition(basket, position);
        }

        return addToBasket;
    }

    /**
     * Acceptance depends only on the lock flag; the strategy's return value is not used.
     */
    private static boolean copyPositionToShoppingList(Position position, ShoppingList shoppingList) {
        boolean addToList = !position.isLocked();

        if (addToList) {
            App app = App.getInstance();
            app.getAddQuantityStrategy().addPosition(shoppingList, position);
        }

        return addToList;
    }
}
