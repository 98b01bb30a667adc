/*
 * Article group whose articles are found by an attribute search rather than a stored id list.
 * loadArticles submits a query that matches the group's attribute id against its attribute value,
 * then returns at once. The entity list is filled later, from the search callback, once the result
 * keys have been turned into article ids and passed to Article.load.
 */
package com.pelmeria.android.model.shop.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.search.attribute.model.SerialQueryExecutor;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class SearchArticleGroup extends ArticleGroup {

    private static final boolean LOG_DEBUG = false;

    @Override
    public com.pelmeria.android.resources.article.SearchArticleGroup getInstance() {
        return (com.pelmeria.android.resources.article.SearchArticleGroup) super.getInstance();
    }

    @Override
    protected void loadArticles(final ResourceModelEntityList<Article> articleList) {
        // Collects the keys of the articles whose group attribute holds the group's value.
        AttributeSearchQuery searchQuery = new AttributeSearchQuery(3);
        // The attribute id and value both come from the group's resource, and the match type is
        // CONTAINS.
        searchQuery.addCriterion(SearchCriterion.buildSearchCriterion(getAttributeId(), MatchType.CONTAINS, getAttributeValue()));
        // The keys collected here are what the listener later converts into article ids.
        searchQuery.setCollectKeys();
        // articleList is final so that the anonymous listener can capture it. The list stays
        // unfilled until attributeSearchFinished runs.
        SerialQueryExecutor.getInstance().executeAttributeSearch(searchQuery, new AttributeSearchResultListener() {
            @Override
            public void attributeSearchFinished(@NonNull AttributeSearchResult result) {
                // The collected keys are the article ids.
                Ident32[] articleIds = Ident32.toIdent32Array(result.getKeys());
                List<Article.Observable> articles = Article.load(articleIds);
                // The entity list is filled here, inside the callback, rather than when
                // loadArticles returns.
                articleList.setEntitiesObservables(articles);
            }
        });
    }

    private int getAttributeId() {
        return getInstance().getAttributeId();
    }

    private int getAttributeValue() {
        return getInstance().getAttributeValue();
    }
    
}
