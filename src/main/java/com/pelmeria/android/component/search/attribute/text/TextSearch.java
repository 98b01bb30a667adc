package com.pelmeria.android.component.search.attribute.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * Entry point that dispatches a query to department or article search based on the configured
 * result content.
 */
public class TextSearch implements SearchEngine, TextSearchResultConfiguration {
    /**
     * Default maximum allowable items for IFX search results.
     */
    private static final int MAX_RESULTS = 100;

    @NonNull
    private TextSearchResultContent _textSearchResultContent = TextSearchResultContent.ARTICLE_AND_DEPARTMENT;

    @NonNull
    private final ArticleTextSearch _articleTextSearch;

    @NonNull
    private final DepartmentTextSearch _departmentTextSearch;

    /**
     * Both searches get the same text and article sort strategies from the factory.
     */
    public TextSearch(@NonNull Context context) {
        ResourceManager resourceManager = App.getInstance().getCoreService().getResourceManager();
        AttributeSearchTextSearchStrategy textStrategy = Factory.instance.create(AttributeSearchTextSearchStrategy.class, context);
        ArticleAttributeSearchSortStrategy articleStrategy = Factory.instance.create(ArticleAttributeSearchSortStrategy.class, context);
        _articleTextSearch = new ArticleTextSearch(resourceManager, textStrategy, articleStrategy);

        DepartmentAttributeSearchSortStrategy departmentStrategy = Factory.instance.create(DepartmentAttributeSearchSortStrategy.class, context);
        _departmentTextSearch = new DepartmentTextSearch(resourceManager, textStrategy, departmentStrategy, articleStrategy);
    }

    @Override
    public void search(String query, SearchEngineResultListener listener) {
        searchInternally(query, false, listener);
    }

    @Override
    public void searchMatch(String query, SearchEngineResultListener listener) {
        searchInternally(query, true, listener);
    }

    @Override
    public void stopSearch() {
        _articleTextSearch.cancel();
        _departmentTextSearch.cancel();
    }

    @Override
    public void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent) {
        // Forwarded so the department search knows whether to follow up with articles.
        _textSearchResultContent = textSearchResultContent;
        _departmentTextSearch.setTextSearchResultContent(textSearchResultContent);
    }

    /**
     * Updates the strategy by which the search query is turned into a search criterion
     * and added to article and department search queries.
     */
    public void setAttributeSearchTextSearchStrategy(@NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        // Forwarded to both searches, which each keep their own reference.
        _articleTextSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
        _departmentTextSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
    }

    /**
     * Sets the starting result list for an article search.  This list is intersected
     * with any search result derived from a query.
     */
    public void setArticleIds(Ident32[] articleIds) {
        _articleTextSearch.setArticleIds(articleIds);
        _departmentTextSearch.setArticleIds(articleIds);
    }

    /**
     * Defines the base set of criteria that will be included in an article search
     * alongside the query criterion.
     */
    public void setDefaultArticleSearchCriteria(@Nullable List<SearchCriterion> criteria) {
        _articleTextSearch.setDefaultArticleSearchCriteria(criteria);
        _departmentTextSearch.setDefaultArticleSearchCriteria(criteria);
    }

    private void searchInternally(String searchQuery, boolean matchText, SearchEngineResultListener listener) {
        // TextUtils.isEmpty treats null and "" the same, so both take the zero-result path.
        if (!TextUtils.isEmpty(searchQuery)) {
            // When departments are included, articles are reached only through the department
            // search's follow-up.
            if (_textSearchResultContent.includesDepartments()) {
                _departmentTextSearch.departmentSearchWithQuery(searchQuery, matchText, MAX_RESULTS, listener);
            } else {
                _articleTextSearch.articleSearchWithQuery(searchQuery, matchText, MAX_RESULTS, new SearchResult(), listener);
            }
        } else {
            /*
             * In the case where the searchQuery is null or empty perform a search with
             * maxResults set to zero to force all items to be thrown out of the record set
             */
            _articleTextSearch.articleSearchWithQuery(searchQuery, matchText, 0, new SearchResult(), listener);
        }
    }
}
