/*
 * Wraps a configurable article resource and builds, on first request, a list of slot models
 * numbered by their position in the resource's slot array. The cached list is dropped whenever the
 * model's state changes, so the next call rebuilds it from the current resource. Both the reset
 * and the build hold the object's lock.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.article.ConfigArticleFields;

import java.util.ArrayList;
import java.util.List;

public class ConfigArticle extends Article {

    /**
     * Built lazily by getConfigArticleSlots; null means the next access rebuilds it.
     */
    private List<ConfigArticleSlot> _configArticleSlots;
    
    @Override
    public Ident32 getArticleId() {
        return (Ident32) getId();
    }
    
    @Override
    public com.pelmeria.android.resources.article.ConfigArticle getInstance() {
        return (com.pelmeria.android.resources.article.ConfigArticle) super.getInstance();
    }
    
    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Takes the same lock as getConfigArticleSlots, so the reset waits until any build in
        // progress has finished.
        synchronized (this) {
            _configArticleSlots = null;
        }
        // Subclass state is cleared before the base class reacts to the change.
        super.onStateChanged(state);
    }
    
    public synchronized List<ConfigArticleSlot> getConfigArticleSlots() {
        if (_configArticleSlots == null) {
            _configArticleSlots = new ArrayList<ConfigArticleSlot>();
            com.pelmeria.android.resources.article.ConfigArticleSlot[] instances = getInstance().getConfigArticleSlots();
            int i = 0;
            for (com.pelmeria.android.resources.article.ConfigArticleSlot instance : instances) {
                // The index is the slot's zero-based position; for example, the third resource
                // slot gets index 2.
                ConfigArticleSlot modelSlot = new ConfigArticleSlot(instance, i);
                _configArticleSlots.add(modelSlot);
                i++;
            }
        }
        return _configArticleSlots;
    }

    public ConfigArticleFields getFields() {
        return getInstance().getFields();
    }

    public int getSlotCount() {
        return getConfigArticleSlots().size();
    }
    
}
