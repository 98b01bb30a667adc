package com.pelmeria.android.model.user.position;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;

import java.util.List;

/**
 * Helpers for building configuration positions.
 */
public class ConfigArticlePositionUtil {

    private static boolean LOG_DEBUG = false;

    /**
     * Create a position object from a {@link ConfigArticle}, and preselect all slots with their *default* articles.
     *
     * @param confArt The configurable article.
     * @return A proper position. Each slot is preselected.
     */
    public static ConfigArticlePosition createPosition(ConfigArticle confArt) {
        // The null list means the created position is attached to no position list, so saving or
        // marking it modified needs a list to be set first.
        PositionFactory posFactory = new DefaultPositionFactory(null);
        ConfigArticlePosition confPos = posFactory.createConfigArticlePosition(confArt);
        // The new position learns its article at once, so its slots exist.
        confPos.onArticleUpdated(confArt);

        List<ConfigArticleSlot> confArtSlots = confArt.getConfigArticleSlots();

        for (int i = 0; i < confArtSlots.size(); i++) {
            ConfigArticleSlot slot = confArtSlots.get(i);

            Ident32 defArticleId = slot.getDefaultArticleId();
            // Slots without a default article are left untouched.
            if (defArticleId != null) {
                Article.Observable defArticle = Article.load(defArticleId);

                ConfigArticlePositionSlot posSlot = confPos.getSlot(i);
                posSlot.setArticle(defArticle);
            }
        }

        // Quantity is set after the slots so that the initial quantity is fixed at one.
        confPos.setQuantity(1);

        return confPos;
    }

}
