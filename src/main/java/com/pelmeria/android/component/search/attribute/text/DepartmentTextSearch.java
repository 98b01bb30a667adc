/*
 * Searches the department index and, when the limit leaves room, continues into an article search
 * it owns, so one listener receives department ids followed by article ids. Article-only settings
 * are forwarded to the inner ArticleTextSearch, the text strategy is kept in sync on both, and
 * cancel stops both. A department search completes in its request callback, which either hands the
 * partly filled SearchResult and the listener to the article search, or reports the result
 * directly. The result-content setting is read inside that callback, so a change made while a
 * request runs still decides whether articles are searched.
 */
package com.pelmeria.android.component.search.attribute.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class DepartmentTextSearch implements TextSearchResultConfiguration {
    private static final int DEPARTMENT_INDEX_ID = 2;

    @NonNull
    private final ResourceManager _rm;

    @NonNull
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;

    @NonNull
    private final DepartmentAttributeSearchSortStrategy _searchSortStrategy;

    /**
     * Owned separately from any other article search, so article ids and default criteria reach it
     * only through this class's setters.
     */
    @NonNull
    private final ArticleTextSearch _articleTextSearch;

    @NonNull
    private TextSearchResultContent _textSearchResultContent = TextSearchResultContent.ARTICLE_AND_DEPARTMENT;

    private TextSearchRequest _searchRequest;

    public DepartmentTextSearch(@NonNull ResourceManager resourceManager,
                                @NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy,
                                @NonNull DepartmentAttributeSearchSortStrategy searchSortStrategy,
                                @NonNull ArticleAttributeSearchSortStrategy articleSearchSortStrategy) {
        _rm = resourceManager;
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _searchSortStrategy = searchSortStrategy;
        _articleTextSearch = new ArticleTextSearch(resourceManager, attributeSearchTextSearchStrategy, articleSearchSortStrategy);
    }

    @Override
    public void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent) {
        _textSearchResultContent = textSearchResultContent;
    }

    /**
     * Both the department search and its inner article search take this strategy.
     */
    public void setAttributeSearchTextSearchStrategy(@NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _articleTextSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
    }

    public void setArticleIds(Ident32[] articleIds) {
        _articleTextSearch.setArticleIds(articleIds);
    }

    public void setDefaultArticleSearchCriteria(@Nullable List<SearchCriterion> criteria) {
        _articleTextSearch.setDefaultArticleSearchCriteria(criteria);
    }

    public void departmentSearchWithQuery(final String text, boolean matchText,
                                          final int maxResults,
                                          @NonNull final SearchEngine.SearchEngineResultListener listener) {
        AttributeSearchQuery attributeSearchQuery = new AttributeSearchQuery(DEPARTMENT_INDEX_ID);
        attributeSearchQuery.setCountOccurrences(false);

        AttributeSearchTextSearchStrategy strategy = _attributeSearchTextSearchStrategy;
        // Unlike the article search, match mode here selects the MATCH type and passes the text
        // unchanged, without pipes.
        StringMatchType matchType = matchText ? StringMatchType.MATCH : StringMatchType.QUERY;
        SearchCriterion criterion = strategy.buildCriterionForTextSearchValue(DEPARTMENT_INDEX_ID, text, matchType);
        attributeSearchQuery.addCriterion(criterion);

        AttributeSearchUtil.collectKeys(text, maxResults, attributeSearchQuery, _searchSortStrategy);

        cancel();

        _searchRequest = new TextSearchRequest(_rm, attributeSearchQuery, attributeSearchResult -> {
            SearchResult searchResult = new SearchResult();
            // Stays zero when maxResults is zero or less, which sends the flow to the else branch
            // with an empty result, since 0 < 0 is false.
            int searchCount = 0;

            if (maxResults > 0) {
                int[] keys = attributeSearchResult.getKeys();
                // The article limit below is derived from the total-match count, not from the
                // number of returned keys.
                searchCount = attributeSearchResult.getTotalMatches();
                searchResult.addIds(ResourceId.DEPARTMENT, keys);
            }

            /*
             * If we have not met the maxResults limit for our search and the configured
             * result content includes articles, then search for articles as well
             */
            if (searchCount < maxResults && _textSearchResultContent.includesArticles()) {
                // Example: maxResults 100 with 30 department matches leaves 70 for articles; the
                // article search then adds its ids to this same result and calls the listener
                // itself, so this branch must not call it as well.
                final int remainingResults = maxResults - searchCount;
                _articleTextSearch.articleSearchWithQuery(text, matchText, remainingResults, searchResult, listener);
            } else {
                // Only reached when articles are not searched, so the omitted count reflects
                // department excess keys alone.
                if (maxResults > 0) {
                    searchResult.setOmittedResultCount(attributeSearchResult.getExcessKeys());
                }

                listener.onSearchResultsAvailable(searchResult);
            }
        });
        _searchRequest.execute();
    }

    /**
     * Also cancels the inner article search, because once the department callback has run, the
     * chain's active request belongs to that search.
     */
    public void cancel() {
        if (_searchRequest != null) {
            _searchRequest.cancel(true);
            _searchRequest = null;
        }

        _articleTextSearch.cancel();
    }
}
