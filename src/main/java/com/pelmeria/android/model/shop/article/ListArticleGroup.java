/*
 * Article group whose articles are a fixed id list taken from its resource. Loading hands those
 * ids straight to Article.load.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

public class ListArticleGroup extends ArticleGroup {

    @Override
    public com.pelmeria.android.resources.article.ListArticleGroup getInstance() {
        return (com.pelmeria.android.resources.article.ListArticleGroup) super.getInstance();
    }
    
    @Override
    public String getName() {
        return getInstance().getName();
    }
    
    @Override
    protected void loadArticles(ResourceModelEntityList<Article> articleList) {
        // The entity list is filled before this method returns; no search or callback is involved.
        articleList.setEntitiesObservables(Article.load(getArticleIds()));
    }

    public Ident32[] getArticleIds() {
        return getInstance().getArticleIds();
    }

}
