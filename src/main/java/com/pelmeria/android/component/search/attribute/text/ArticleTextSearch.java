/*
 * Runs an asynchronous text search against the article index and adds the matching article ids to
 * a result the caller supplies. Setters hold the starting key set, the default criteria and the
 * text strategy between searches. Each call to articleSearchWithQuery builds a query from them,
 * cancels any request still running and starts a new TextSearchRequest, whose callback fills the
 * result and notifies the listener. The result object is passed in rather than created here, so a
 * department search can chain into this one and deliver department and article ids together.
 */
package com.pelmeria.android.component.search.attribute.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

class ArticleTextSearch {
    private static final int ARTICLE_INDEX_ID = 1;

    @NonNull
    private final ResourceManager _rm;

    @NonNull
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;

    @NonNull
    private final ArticleAttributeSearchSortStrategy _searchSortStrategy;

    /**
     * Starting key set for every query; stays null until setArticleIds is first called.
     */
    private int[] _initialKeys;
    private List<SearchCriterion> _defaultArticleSearchCriteria;

    /**
     * Only the newest request is kept, so cancel can stop it and the next search replaces it.
     */
    private TextSearchRequest _searchRequest;

    public ArticleTextSearch(@NonNull ResourceManager resourceManager,
                             @NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy,
                             @NonNull ArticleAttributeSearchSortStrategy searchSortStrategy) {
        _rm = resourceManager;
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _searchSortStrategy = searchSortStrategy;
    }

    public void setAttributeSearchTextSearchStrategy(@NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
    }

    public void cancel() {
        if (_searchRequest != null) {
            _searchRequest.cancel(true);
            _searchRequest = null;
        }
    }

    public void setArticleIds(Ident32[] articleIds) {
        _initialKeys = Ident32.toIntArray(articleIds);
    }

    public void setDefaultArticleSearchCriteria(@Nullable List<SearchCriterion> criteria) {
        _defaultArticleSearchCriteria = criteria;
    }

    public void articleSearchWithQuery(final String text, boolean matchText, final int maxResults,
                                       @NonNull SearchResult searchResult,
                                       @NonNull final SearchEngine.SearchEngineResultListener listener) {
        // Match mode wraps the text in pipes, so "milk" becomes "|milk|"; either way the criterion
        // below uses QUERY matching, and collectKeys also receives this adjusted string.
        String query = matchText ? articleMatchQuery(text) : text;
        AttributeSearchQuery attributeSearchQuery = new AttributeSearchQuery(ARTICLE_INDEX_ID);
        attributeSearchQuery.setKeysIn(_initialKeys);

        // Default criteria go in before the text criterion and are skipped when none were set.
        if (_defaultArticleSearchCriteria != null) {
            attributeSearchQuery.addCriteria(_defaultArticleSearchCriteria);
        }

        AttributeSearchTextSearchStrategy strategy = _attributeSearchTextSearchStrategy;
        SearchCriterion criterion = strategy.buildCriterionForTextSearchValue(ARTICLE_INDEX_ID, query, StringMatchType.QUERY);
        attributeSearchQuery.addCriterion(criterion);

        AttributeSearchUtil.collectKeys(query, maxResults, attributeSearchQuery, _searchSortStrategy);

        // Any request still running from an earlier search is cancelled before its replacement is
        // stored, so the field only ever tracks the newest request.
        cancel();
        _searchRequest = new TextSearchRequest(_rm, attributeSearchQuery, attributeSearchResult -> {
            // With maxResults of zero or less, no ids or omitted count are recorded, yet the
            // listener is still called with the result as passed in; an empty query is run this
            // way to produce an empty result.
            if (maxResults > 0) {
                int[] collectedKeys = attributeSearchResult.getKeys();
                final int omittedCount = attributeSearchResult.getExcessKeys();
                searchResult.addIds(ResourceId.ARTICLE, collectedKeys);
                searchResult.setOmittedResultCount(omittedCount);
            }

            listener.onSearchResultsAvailable(searchResult);
        });
        _searchRequest.execute();
    }

    private String articleMatchQuery(String text) {
        return String.format("|%s|", text);
    }
}
