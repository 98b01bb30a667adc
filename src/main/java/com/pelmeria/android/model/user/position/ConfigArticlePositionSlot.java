package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;

/**
 * One slot of a configuration position, identified by its index into the article's slot
 * definitions.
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
        return true;
    }

    public void clear() {
        setArticle(null);
    }

    public void setArticle(Article.Observable article) {
    }

    public Article.Observable getArticle() {
        return null;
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
