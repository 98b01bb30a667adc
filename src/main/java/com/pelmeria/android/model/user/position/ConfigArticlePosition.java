package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.stock.ConfigArticlePositionStock;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.validation.ConfigArticlePositionValidator;
import com.pelmeria.android.model.user.position.validation.PositionValidity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Position for a configurable article. Its slot list is owned by this object and is emptied
 * whenever a different resource instance is attached.
 */
public class ConfigArticlePosition extends ArticlePosition {

    private static final boolean LOG_DEBUG = false;

    @NonNull private List<ConfigArticlePositionSlot> _slotPositions;
    private ConfigArticlePositionStock _stock;
    @NonNull private final ConfigArticlePositionValidator _configArticlePositionValidator;

    public ConfigArticlePosition() {
        this._slotPositions = new ArrayList<>();
        // Incomplete, not valid, until the validator has checked the slots.
        setValidity(PositionValidity.INCOMPLETE);
        // The validator binds itself to this position as an observer. Observers are held weakly,
        // so the reference kept here keeps it alive as long as the position.
        _configArticlePositionValidator = new ConfigArticlePositionValidator(this);
    }

    public ConfigArticlePosition(@NonNull com.pelmeria.android.resources.position.ConfigArticlePosition posRes) {
        // The no-arg constructor has to run first so that _slotPositions exists before setInstance
        // clears it.
        this();

        setInstance(posRes);

    }

    @Override
    protected Position createSpecificCopy(PositionFactory posFactory) {
        ConfigArticle article = getArticle();
        // Without a loaded article the factory cannot build a copy. Null is returned, and
        // Position.copy then skips copying remark and fields.
        if (article == null) {
            Log.w("IFXShop", "cannot copy position: article is null");
            return null;
        }

        ConfigArticlePosition confPos = posFactory.createConfigArticlePosition(article);

        // the slot articles; the copy's own slots read them from its resource
        confPos.getInstance().setSlotPositions(new HashMap<>(getInstance().getSlotPositions()));


        confPos.setQuantity(getQuantity());

        return confPos;
    }

    @Override
    public int maximumPerOrderRemainingWithBasketPositionQuantity(int quantity) {

        Basket basket = App.getInstance().getBasket();

        // Start from the absolute cap and lower it per contained article. Example: cap 99, article
        // max 10, basket total 7, of which this position contributes 2×1: remaining is min(99, 10
        // − (7 − 2)) = 5.
        int maximumPerOrder = MaximumPerOrderUtil.getAbsoluteMaximum();


        for (Map.Entry<Ident32, Integer> entry : getArticleCounts().entrySet()) {


            Ident32 articleId = entry.getKey();
            // Blocks the calling thread until the article is loaded, so this must not run on a
            // thread that the loading depends on. A model new to the cache is substituted by one of
            // the loaded article's class, which waitUntilLoaded returns.
            Article article = Article.load(articleId).getUnsafeModel();
            article = (Article) article.waitUntilLoaded();

            int basketQuantity = basket.getTotalQuantity(articleId);
            // The basket quantity of this position's own units is subtracted back out, so only
            // other positions count against the article limit.
            int otherQuantity = entry.getValue() * quantity;

            int maximumPerOrderInBasket = article.getMaximumPerOrder();

            maximumPerOrder = Math.min(maximumPerOrder, maximumPerOrderInBasket - (basketQuantity - otherQuantity));
        }

        return maximumPerOrder;
    }

    @Override
    protected Price.Observable loadDefaultPrice() {
        return super.loadDefaultPrice();
    }

    @Override
    public boolean isEquivalent(@Nullable Position anotherPosition) {
        // Both branches return false, so no two configuration positions are ever treated as
        // equivalent.
        if (anotherPosition instanceof ConfigArticlePosition
                && !((ConfigArticlePosition) anotherPosition).getArticleId().equals(getArticleId()))
            return false;

        return false;
    }

    @Override
    @NonNull
    public Ident32 getArticleId() {
        return (Ident32) getInstance().getArticleId();
    }

    @Override
    @Nullable
    public ConfigArticle getArticle() {
        return (ConfigArticle) super.getArticle();
    }

    @Override
    public void setArticleId(@NonNull Ident32 articleId) {
        getInstance().setArticleId(articleId);
    }

    @Override
    protected com.pelmeria.android.resources.position.ConfigArticlePosition getInstance() {
        return (com.pelmeria.android.resources.position.ConfigArticlePosition) super.getInstance();
    }

    @Override
    protected void setInstance(com.pelmeria.android.resources.position.Position posRes) {
        // Ignore reassignment of the same instance and any resource that is not a configuration
        // position. Otherwise slots would be cleared needlessly, or the cast in getInstance would
        // fail.
        if (posRes == getInstance() || !(posRes instanceof com.pelmeria.android.resources.position.ConfigArticlePosition))
            return;

        super.setInstance(posRes);

        _slotPositions.clear();
    }

    @Nullable
    public ConfigArticlePositionSlot getSlot(int index) {
        // Throws IndexOutOfBoundsException when index is at or beyond the slot count, not null.
        return getSlots().get(index);
    }

    public int getSlotCount() {
        ConfigArticle article = getArticle();
        // Counted from the article's slot definitions, not from _slotPositions, so it can differ
        // from getSlots().size().
        return article != null ? article.getSlotCount() : 0;
    }

    public List<ConfigArticlePositionSlot> getSlots() {
        // One slot per slot definition, made once the article is known.
        for (int i = _slotPositions.size(); i < getSlotCount(); i++)
            _slotPositions.add(new ConfigArticlePositionSlot(this, i));
        return _slotPositions;
    }

    public Stock.Observable loadStock() {
        // Stock is created lazily once and then reused for the lifetime of this position.
        if (_stock == null) {
            _stock = new ConfigArticlePositionStock(this);
        }

        return _stock.getObservable();
    }

    /**
     * Retrieve the article counts of this position.
     *
     * @return A map containing as keys the article identifiers. The values are the amount (per position).
     */
    public Map<Ident32, Integer> getArticleCounts() {
        // An article in several slots is counted once per slot.
        Map<Ident32, Integer> counts = new HashMap<>();
        for (com.pelmeria.android.resources.position.Position slotPosition : getInstance().getSlotPositions().values()) {
            Ident32 articleId = ((com.pelmeria.android.resources.position.StandardArticlePosition) slotPosition).getArticleId();
            Integer count = counts.get(articleId);
            counts.put(articleId, count == null ? 1 : count + 1);
        }

        return counts;
    }


}
