/*
 * Wraps one slot of a configurable article together with its position, and forwards plain
 * properties to the resource slot. Its article groups are loaded once from the slot's group ids
 * and cached. The entity list is built on top of that same cached list, so both views share one
 * load.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class ConfigArticleSlot {

    private com.pelmeria.android.resources.article.ConfigArticleSlot _instance;
    private int _index;
    private List<ArticleGroup.Observable> _articleGroups;
    private ResourceModelEntityList<ArticleGroup> _articleGroupEntityList;
    
    /**
     * i is the slot's zero-based position in the owning article's slot array.
     */
    public ConfigArticleSlot(com.pelmeria.android.resources.article.ConfigArticleSlot instance, int i) {
        _instance = instance;
        _index = i;
    }

    public EntityList<ArticleGroup> getArticleGroupEntityList() {
        // Reads the field once into a local, so the null check and the return use the same
        // reference.
        ResourceModelEntityList<ArticleGroup> entityList = _articleGroupEntityList;
        if (entityList == null) {
            List<ArticleGroup.Observable> articleGroups = loadArticleGroups();
            entityList = new ResourceModelEntityList<ArticleGroup>();
            // Reuses the groups from loadArticleGroups rather than loading them a second time.
            entityList.setEntitiesObservables(articleGroups);
            _articleGroupEntityList = entityList;
        }
        return entityList;
    }
    
    public Ident32[] getArticleGroupIds() {
        return _instance.getArticleGroupIds();
    }

    public Ident32 getDefaultArticleId() {
        return _instance.getDefaultArticleId();
    }

    public int getIndex() {
        return _index;
    }

    public String getName() {
        return _instance.getName();
    }

    public boolean isOptional() {
        return _instance.isOptional();
    }

    public List<ArticleGroup.Observable> loadArticleGroups() {
        List<ArticleGroup.Observable> articleGroups = _articleGroups;
        if (articleGroups == null) {
            // The first call loads the groups from the resource's ids. Later calls return this
            // same cached list.
            articleGroups = ArticleGroup.load(_instance.getArticleGroupIds());
            _articleGroups = articleGroups;
        }
        return articleGroups;
    }

}
