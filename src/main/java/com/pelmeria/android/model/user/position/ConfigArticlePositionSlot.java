package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionFields;

import java.util.HashMap;
import java.util.Map;

/**
 * One slot of a configuration position, identified by its index into the article's slot
 * definitions. Its article is kept in the position's resource, as a standard article position
 * under the slot index.
 */
public class ConfigArticlePositionSlot {
    private ConfigArticlePosition _position;
    private int _index;

    public ConfigArticlePositionSlot(ConfigArticlePosition position, int index) {
        this._position = position;
        this._index = index;
    }

    @Override
    public String toString() {
        Article.Observable article = getArticle();
        // Null-safe: the article id is printed as null when no article is set.
        return "Slot index=" + _index + ", articleId=" + (article != null ? article.getArticleId() : null);
    }

    public boolean isEmpty() {
        return getArticle() == null;
    }

    public void clear() {
        setArticle(null);
    }

    public void setArticle(Article.Observable article) {
        // A new map is set, so an editing copy leaves the map it shares with its original alone.
        Map<Integer, com.pelmeria.android.resources.position.Position> slotPositions = new HashMap<>(_position.getInstance().getSlotPositions());
        if (article == null)
            slotPositions.remove(_index);
        else
            slotPositions.put(_index, new com.pelmeria.android.resources.position.StandardArticlePosition(article.getArticleId(), 1,
                    false, null, null, null, App.getInstance().getCoreService().getResource(ResourceId.BASKET_POSITION).createInstance(PositionFields.class)));
        _position.getInstance().setSlotPositions(slotPositions);
        _position.notifyObservers();
    }

    public Article.Observable getArticle() {
        com.pelmeria.android.resources.position.StandardArticlePosition slotPosition =
                (com.pelmeria.android.resources.position.StandardArticlePosition) _position.getInstance().getSlotPositions().get(_index);
        return slotPosition == null ? null : Article.load(slotPosition.getArticleId());
    }

    public ConfigArticleSlot getConfigArticleSlot() {
        ConfigArticle confArt = getPosition().getArticle();
        // Returns null while the position's article is not yet known. The index must be valid for
        // the slot definitions list.
        return confArt == null ? null : confArt.getConfigArticleSlots().get(_index);
    }

    public int getIndex() {
        return _index;
    }

    public ConfigArticlePosition getPosition() {
        return _position;
    }


}
