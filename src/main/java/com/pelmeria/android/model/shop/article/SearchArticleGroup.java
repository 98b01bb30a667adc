package com.pelmeria.android.model.shop.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.search.attribute.model.SerialQueryExecutor;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.CountedValues;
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
        // Collects the values of the group's attribute with occurrence counts; each collected
        // value is used as an article id.
        AttributeSearchQuery searchQuery = new AttributeSearchQuery(3);
        searchQuery.setCountOccurrences(true);
        final int attributeId = getAttributeId();
        searchQuery.setCollectAttributeValues(attributeId);
        SerialQueryExecutor.getInstance().executeAttributeSearch(searchQuery, new AttributeSearchResultListener() {
            @Override
            public void attributeSearchFinished(@NonNull AttributeSearchResult result) {
                AttributeValues values = result.getValues(attributeId);
                if (values instanceof CountedValues) {
                    CountedValues countedValues = (CountedValues) values;
                    // The collected attribute values are converted directly to article ids.
                    Ident32[] articleIds = Ident32.toIdent32Array(countedValues.getValues());
                    List<Article.Observable> articles = Article.load(articleIds);
                    articleList.setEntitiesObservables(articles);
                }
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
