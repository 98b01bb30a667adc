package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchTextSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeEnumValue;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.values.SearchResultValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SingleValue;
import com.pelmeria.android.ifxcore.search.attribute.values.Union;
import com.pelmeria.android.ifxcore.search.attribute.values.result.CountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.RangeCountedValues;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attribute Search
 *
 * <p>This is the IFX attribute search component.  It performs text searches over
 * shop articles and departments, with filtering based on enumerated and numeric attributes.
 * The attribute types are described by an attribute meta map. Depending on the type, a
 * different kind of attribute is created, and the search results depend on the selected
 * attribute values.</p>
 *
 * <h2>General Search Syntax:</h2>
 *
 * <p>The general syntax of a search is:</p>
 *
 * <table>
 * <tr><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td> <td>&nbsp;
 * AttributeSearch as = new AttributeSearch.Builder().build();<br>
 * as.setAttributeSearchListener(listener);<br>
 * textSearch()<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;|<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;v<br>
 * updateTopNAttributes(attributes, ...)<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;|<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;v<br>
 * updateOccurrenceCount(attributes ...) / updateResults(attributes ...)<br>
 * </td></tr>
 * </table>
 *
 * <p>Component components:</p>
 *
 * <ul>
 * <li><b>Builder:</b> class that defines the behavior of the component (input sort strategies,
 *         etc), and builds the instance.</li>
 * <li><b>setAttributeSearchListener:</b> adds a listener to an attribute search instance that
 *         receives the current topN attributes</li>
 * <li><b>setTextSearchResultContent:</b> determines whether a text search returns articles,
 *         departments or both. This method should be called before any search
 *         is performed.</li>
 * <li><b>setDepartment:</b> allows to declare the search context to an instance of Department.</li>
 * <li><b>textSearch:</b> text search over the input query text. The search
 *         context used by this method depends on how set methods are used.</li>
 * <li><b>updateTopNAttributes:</b> searches for the top N relevant attributes, then either
 *         updates the occurrence counts or the results.</li>
 * <li><b>updateOccurrenceCount:</b> updates the values and occurrence counts of the
 *         list of input attributes, filtered by the selected attributes.</li>
 * <li><b>updateResults:</b> returns a list of article IDs matching the given selected
 *         attributes, without counting occurrences.</li>
 * </ul>
 */
public class AttributeSearch implements TextSearchResultConfiguration {

    public static interface ResultListener {
        void onAttributeSearchFinished(int[] articleIds, int[] departmentIds,
                int totalMatches, int omittedCount);
    }
    
    /**
     * Collects the outcome of one search chain. A department search fills it first, and a
     * following article search adds to the same instance, so the totals cover both.
     */
    private class InternalSearchResult {
        int[] _articleIds;
        int[] _departmentIds;
        int _omittedCount;
        int _totalMatches;
        public InternalSearchResult() {
        }
        /**
         * A null ID array counts as zero, so a result that holds only departments or only articles
         * still counts correctly.
         */
        public int countMatches() {
            int ret = 0;
            if (_articleIds != null)
                ret += _articleIds.length;
            if (_departmentIds != null)
                ret += _departmentIds.length;
            return ret;
        }
        public int[] getArticleIds() {
            return _articleIds;
        }
        public int[] getDepartmentIds() {
            return _departmentIds;
        }
        public int getOmittedCount() {
            return _omittedCount;
        }
        public int getTotalMatches() {
            return _totalMatches;
        }
        public void setArticleIds(int[] articleIds) {
            _articleIds = articleIds;
        }
        public void setDepartmentIds(int[] departmentIds) {
            _departmentIds = departmentIds;
        }
        public void setOmittedCount(int omittedCount) {
            _omittedCount = omittedCount;
        }
        public void setTotalMatches(int totalMatches) {
            _totalMatches = totalMatches;
        }
    }

    public static final String LOG_TAG = "IFXShopAttributeSearch";
    private static final boolean DEBUG = false;
    private static final boolean LOG_DEBUG = false;
    private static final boolean LOG_VERBOSE = false;
    /**
     * Shared cap on keys returned by one text search, covering departments and articles together
     * (see articleTextSearch).
     */
    private static final int MAX_RESULTS = 100;
    /**
     * Upper bound on how many top N attributes one updateTopNAttributes call asks for.
     */
    private static final int MAX_ATTRIBUTES = 30;
    /**
     * Index IDs passed to AttributeSearchQuery; article and department searches run against
     * separate indices.
     */
    private static final int ARTICLE_INDEX_ID = 1;
    private static final int DEPARTMENT_INDEX_ID = 2;
    
    /** Number of retries if no attributes could be created from the attribute metadata. */
    private static final int MAX_META_LOAD_RETRIES = 10;
    
    /** Sleep duration between retries when no attributes could be created. */
    private static final int META_LOAD_RETRY_SLEEP_MILLISECONDS = 200;

    /**
     * Builds and configures {@code AttributeSearch} instances.
     */
    public static class Builder {
        private AttributeSearchSortStrategy _articleSortStrategy;
        private AttributeSearchSortStrategy _departmentSortStrategy;
        private int[] _ignoredAttributeIds;
        
        /**
         * Creates an {@code AttributeSearch} instance, setting it up based on the configuration
         * of this builder instance.
         *
         * @return {@code AttributeSearch}
         */
        public AttributeSearch build() {
            AttributeSearchSortStrategy sorter = _articleSortStrategy;
            if (sorter == null) {
                sorter = new AttributeSearchTextSortStrategy();
            }
            
            AttributeSearchSortStrategy sorterForDepartments = _departmentSortStrategy;
            if (sorterForDepartments == null) {
                sorterForDepartments = new AttributeSearchTextSortStrategy();
            }
            
            // A missing ignore list becomes an empty array, so the instance never holds a null
            // list of ignored IDs.
            int[] ignoredAttributeIds = _ignoredAttributeIds != null ? _ignoredAttributeIds :
                    new int[0];
            return new AttributeSearch(sorter, sorterForDepartments, ignoredAttributeIds);
        }
        
        /**
         * Sets the IDs of attributes that are excluded from the top N attribute collection.
         *
         * @param attributeIds IDs of ignored attributes
         */
        public void setIgnoredAttributeIds(int[] attributeIds) {
            _ignoredAttributeIds = attributeIds;
        }
        
        /**
         * Setter for the {@code AttributeSearchSortStrategy} used to sort articles.
         *
         * @param strategy article sort strategy
         * @return {@code Builder}
         */
        public Builder setSortArticlesStrategy(AttributeSearchSortStrategy strategy) {
            _articleSortStrategy = strategy;
            return this;
        }
        
        /**
         * Setter for the {@code AttributeSearchSortStrategy} used to sort departments.
         *
         * @param strategy department sort strategy
         * @return {@code Builder}
         */
        public Builder setSortDepartmentsStrategy(AttributeSearchSortStrategy strategy) {
            _departmentSortStrategy = strategy;
            return this;
        }
    }
    
    private ResourceManager _rm;
    private AttributeMetaMap _metaMap;
    @NonNull
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;
    /**
     * Held weakly so this component does not keep the listener alive; a collected listener is
     * skipped by notifyTopNSearchFinished.
     */
    private WeakReference<AttributeSearchListener> _attributeSearchListener;
    private TextSearchResultContent _textSearchResultContent =
            TextSearchResultContent.ARTICLE_AND_DEPARTMENT;
    private AttributeSearchSortStrategy _articleSortStrategy;
    private AttributeSearchSortStrategy _departmentSortStrategy;
    private SearchCriterion _initialArticleSearchCriterion;
    private SearchCriterion _initialDepartmentSearchCriterion;
    private int[] _initialArticleKeys;
    private int[] _ignoredAttributeIds;
    private AttributeSearchQuery _lastTopNSearchQuery;

    private AttributeSearch(AttributeSearchSortStrategy strategy,
            AttributeSearchSortStrategy strategyForDepartments, int[] ignoredAttributeIds) {
        // Attribute metadata is read once, from the article index. It may be null, and every
        // method that needs it returns early in that case.
        App app = App.getInstance();
        CoreService cs = app.getCoreService();
        _rm = cs.getResourceManager();
        _metaMap = cs.getAttributeMetaMap(ARTICLE_INDEX_ID);
        _articleSortStrategy = strategy;
        _departmentSortStrategy = strategyForDepartments;
        _attributeSearchTextSearchStrategy =
                Factory.instance.create(AttributeSearchTextSearchStrategy.class,
                        app.getBaseContext());
        _ignoredAttributeIds = ignoredAttributeIds;
    }
    
    /**
     * Determines whether a text search returns articles, departments or both.
     */
    @Override
    public void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent) {
        _textSearchResultContent = textSearchResultContent;
    }

    /**
     * Sets the {@code AttributeSearchListener}, which receives the list of relevant attributes
     * as the result of an {@code updateTopNAttributes} call.
     *
     * @param listener listener, held by a weak reference
     */
    public void setAttributeSearchListener(AttributeSearchListener listener) {
        _attributeSearchListener = new WeakReference<AttributeSearchListener>(listener);
    }
    
    /**
     * Sets the strategy to create the text search part of the query sent to IFXCore. Cannot be
     * {@code null}.
     *
     * @param attributeSearchTextSearchStrategy {@code AttributeSearchTextSearchStrategy}
     */
    public void setAttributeSearchTextSearchStrategy(
            @NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
    }

    /**
     * Sets an initial context for this instance. If set, then searches are restricted
     * to the given department.
     *
     * @param department value to set as the initial context
     */
    public void setDepartment(Department department) {
        // All three context fields are cleared first, so a null department, or a switch between
        // ad-hoc and regular departments, never leaves an old restriction in place.
        _initialArticleSearchCriterion = null;
        _initialDepartmentSearchCriterion = null;
        _initialArticleKeys = null;
        if (department != null) {
            // An ad-hoc department sets only _initialArticleKeys and no criteria, so textSearch
            // runs the article search alone for it.
            if (department.isAdHocDepartment()) {
                // Ad-hoc departments restrict the search to their article keys directly
                _initialArticleKeys = Ident32.toIntArray(department.getArticleIds());
            } else {
                Ident32 departmentId = department.getDepartmentId();
                _initialDepartmentSearchCriterion = SearchCriterion.buildSearchCriterion(
                        0, MatchType.CONTAINS, departmentId.getId32());
                // Subquery on the department index for departments that contain this department,
                // with counting off because only keys are needed.
                AttributeSearchQuery q = new AttributeSearchQuery(
                        DEPARTMENT_INDEX_ID);
                q.setCountOccurrences(false);
                q.addCriterion(_initialDepartmentSearchCriterion);
                // The set is the departments found by the subquery plus the department itself.
                // Articles must intersect this set through criterion field 1, which keeps results
                // inside the department's subtree.
                Union union = new Union(new SearchResultValues(q), new SingleValue(departmentId.getId32()));
                _initialArticleSearchCriterion = SearchCriterion.buildSearchCriterion(
                        1, SetMatchType.INTERSECTION, union);
            }
        }
    }

    /**
     * Searches articles and departments, using search context and taking into account only the
     * initial search criteria plus the given query.
     *
     * @param query text query
     * @param resultListener {@code ResultListener} receiving the result of this search
     */
    public void textSearch(String query, ResultListener resultListener) {
        // Empty or null text is rejected before any query is built, so no listener callback
        // happens for it.
        if (TextUtils.isEmpty(query))
            throw new IllegalArgumentException("Query may not be null or empty.");

        // Ad-hoc departments have no department criterion, so they always go to the article
        // search, whatever result content is configured.
        if (_initialArticleKeys != null) {
            articleTextSearch(query, resultListener);
        } else if (      _textSearchResultContent == TextSearchResultContent.DEPARTMENT
                || _textSearchResultContent == TextSearchResultContent.ARTICLE_AND_DEPARTMENT) {
            // When departments are wanted, the department search runs first. For
            // ARTICLE_AND_DEPARTMENT it then chains into the article search (see
            // departmentTextSearch).
            departmentTextSearch(query, resultListener);
        } else {
            articleTextSearch(query, resultListener);
        }
    }

    /**
     * Updates the values and occurrence counts of the given attributes.
     *
     * @param attributes {@code <List{@link Attribute}>} of current attributes
     * @param query text query
     * @param resultListener {@code ResultListener} receiving the result of this search
     */
    public void updateOccurrenceCount(List<Attribute> attributes, String query,
            ResultListener resultListener) {
        updateOccurrenceCount(attributes, query, resultListener, null);
    }
    
    /**
     * This method returns a list of article IDs matching the given selected attributes.
     *
     * @param attributes {@code <List{@link Attribute}>} of currently selected attributes
     * @param query text query
     * @param resultListener {@code ResultListener} receiving the result of this search
     */
    public void updateResults(List<Attribute> attributes, String query,
            ResultListener resultListener) {
        // Clearing the pending top N query makes articleSearchWithAttributes drop any
        // occurrence-count step still waiting from an earlier updateTopNAttributes.
        _lastTopNSearchQuery = null;
        AttributeSearchQuery q = new AttributeSearchQuery(ARTICLE_INDEX_ID);
        q.setCountOccurrences(false);
        if (_initialArticleKeys != null) {
            q.setKeysIn(_initialArticleKeys);
        }
        List<SearchCriterion> crit = articleCriteriaForSelectedAttributes(attributes, query, false);
        // When there are no criteria, no search runs and resultListener is never called.
        if (!crit.isEmpty()) {
            addCriteriaToSearchQuery(crit, q);
            // The article sort strategy decides which of the matching keys are returned, up to
            // MAX_RESULTS.
            AttributeSearchUtil.collectKeys(query, MAX_RESULTS, q, _articleSortStrategy);
            _rm.attributeSearch(q, result -> {
            	InternalSearchResult _result = new InternalSearchResult();
            	_result.setArticleIds(result.getKeys());
            	_result.setOmittedCount(result.getExcessKeys());
            	_result.setTotalMatches(result.getTotalMatches());
            	finishWithSearchResults(_result, resultListener);
            });
        }
    }
    
    /**
     * Criteria are added in list order; the query combines all of them.
     */
    private void addCriteriaToSearchQuery(List<SearchCriterion> crit, AttributeSearchQuery q) {
        for (SearchCriterion c : crit) {
            q.addCriterion(c);
        }
    }

    /**
     * Runs one article search that both counts attribute value occurrences and, when a listener is
     * given, returns article keys.
     */
    private void articleSearchWithAttributes(List<Attribute> attributes, String query,
            ResultListener resultListener, AttributeSearchQuery expectedQuery) {
        // Skip if a newer top N search has been started in the meantime
        if ((expectedQuery == null && _lastTopNSearchQuery != null)
                || (expectedQuery != null && !expectedQuery.equals(_lastTopNSearchQuery))){
            return;
        }
        // Marks the pending top N chain as consumed, so a second completion for the same query is
        // skipped.
        _lastTopNSearchQuery = null;

        AttributeSearchQuery q = new AttributeSearchQuery(ARTICLE_INDEX_ID);
        q.setCountOccurrences(true);
        if (_initialArticleKeys != null) {
            q.setKeysIn(_initialArticleKeys);
        }
        List<SearchCriterion> crit = articleCriteriaForSelectedAttributes(attributes, query, false);
        addCriteriaToSearchQuery(crit, q);
        // Values are collected for every given attribute, selected or not, so each one gets fresh
        // counts.
        for (Attribute attribute : attributes) {
            q.setCollectAttributeValues(attribute.getAttributeId());
        }
        // Keys are only requested when someone receives them; without a listener the search only
        // updates the counts.
        if (resultListener != null) {
            AttributeSearchUtil.collectKeys(query, MAX_RESULTS, q, _articleSortStrategy);
        }
        _rm.attributeSearch(q, result -> {
        	// Attributes are updated before the listener runs, so the listener sees counts that
        	// match the returned keys.
        	updateAttributes(attributes, result);
        	if (resultListener != null) {
        		InternalSearchResult _result = new InternalSearchResult();
        		_result.setArticleIds(result.getKeys());
        		_result.setOmittedCount(result.getExcessKeys());
        		_result.setTotalMatches(result.getTotalMatches());
        		finishWithSearchResults(_result, resultListener);
        	}
        });
    }

    /**
     * Starts an article-only search with an empty result, so the full MAX_RESULTS budget is
     * available.
     */
    private void articleTextSearch(String query, ResultListener resultListener) {
        articleTextSearch(query, new InternalSearchResult(), resultListener);
    }

    private void articleTextSearch(String query, InternalSearchResult prevResult,
            ResultListener resultListener) {

        AttributeSearchQuery q = new AttributeSearchQuery(ARTICLE_INDEX_ID);
        q.setCountOccurrences(false);
        if (_initialArticleKeys != null) {
            q.setKeysIn(_initialArticleKeys);
        }
        List<SearchCriterion> crit = articleCriteriaForSelectedAttributes(null, query, false);
        addCriteriaToSearchQuery(crit, q);
        // The remaining budget after earlier matches. For example, 30 departments leave 100 - 30 =
        // 70 article keys; 120 earlier matches give max(0, -20) = 0.
        int maxArticleResults = Math.max(0, MAX_RESULTS - prevResult.countMatches());
        AttributeSearchUtil.collectKeys(query, maxArticleResults, q,
                _articleSortStrategy);
        _rm.attributeSearch(q, result -> {
        	// With no budget left, article keys and matches are not stored, so the department
        	// result stays as it was. Excess keys are still added to the omitted count.
        	if (maxArticleResults > 0) {
        		prevResult.setArticleIds(result.getKeys());
        		prevResult.setTotalMatches(prevResult.getTotalMatches() + result.getTotalMatches());
        	}
        	prevResult.setOmittedCount(prevResult.getOmittedCount() + result.getExcessKeys());
        	finishWithSearchResults(prevResult, resultListener);
        });
    }

    /**
     * Creates or updates {@code Attribute} related to the given ID, populated
     * with results from the search that generated the given {@code AttributeSearchResult}.
     *
     * @param attributeId for the attribute to be created
     * @param inputAttributes currently available attributes
     * @param result {@code AttributeSearchResult} containing the search result
     * @return the attribute, or {@code null} if no metadata is available for it
     */
    private Attribute createOrUpdateAttribute(int attributeId,
            SparseArray<Attribute> inputAttributes, AttributeSearchResult result) {
        // Without metadata no attribute can be typed, so null is returned and the caller leaves it
        // out.
        if (_metaMap == null) {
            return null;
        }
        Attribute attribute = null;
        AttributeMeta meta = _metaMap.getAttributeMeta(attributeId);
        if (meta == null) {
            return null;
        } else if (_metaMap.isEnumAttribute(attributeId)) {
            attribute = createOrUpdateEnumAttribute(attributeId, inputAttributes,
                    (EnumAttributeMeta) meta);
        } else if (_metaMap.isNumericAttribute(attributeId)) {
            attribute = createOrUpdateNumericAttribute(attributeId, inputAttributes, result,
                    (NumericAttributeMeta) meta);
        }
        if (attribute != null) {
            // Master flag and priority are refreshed on every call, so reused attributes follow
            // the current metadata.
            attribute.setMaster(_metaMap.isMasterAttribute(attributeId));
            attribute.setPriority(_metaMap.getAttributePriority(attributeId));
            // The enabled state depends on this result's value counts and total matches (see
            // enableAttribute).
            enableAttribute(attribute, (CountedValues) result.getValues(attributeId),
                    result.getTotalMatches());
        }
        return attribute;
    }

    @NonNull
    private Attribute createOrUpdateNumericAttribute(int attributeId,
            SparseArray<Attribute> inputAttributes, AttributeSearchResult result,
            NumericAttributeMeta meta) {
        Attribute ret;
        // An existing attribute is reused only if it already has the matching subtype; anything
        // else is replaced by a new instance.
        Attribute inputAttribute = inputAttributes.get(attributeId);
        CountedValues values = (CountedValues) result.getValues(attributeId);
        if (inputAttribute instanceof NumericAttribute) {
            NumericAttribute numericAttribute = (NumericAttribute) inputAttribute;
            numericAttribute.setRawValues(values);
            numericAttribute.setTitle(_metaMap.getAttributeName(attributeId));
            numericAttribute.setMeta(meta);
            ret = numericAttribute;
        } else {
            ret = new NumericAttribute(attributeId, _metaMap.getAttributeName(attributeId),
                    values, meta);
        }
        return ret;
    }

    @NonNull
    private Attribute createOrUpdateEnumAttribute(int attributeId,
            SparseArray<Attribute> inputAttributes, EnumAttributeMeta meta) {
        Attribute ret;
        Attribute inputAttribute = inputAttributes.get(attributeId);
        boolean isExclusive = meta.isEnumValuesExclusive();
        // Only the title and the exclusive flag are refreshed here; values are filled later by
        // updateAttributes.
        if (inputAttribute instanceof ValuesAttribute) {
            ValuesAttribute simpleAttr = (ValuesAttribute) inputAttribute;
            simpleAttr.setTitle(_metaMap.getAttributeName(attributeId));
            simpleAttr.setExclusive(isExclusive);
            ret = simpleAttr;
        } else {
            // New enum attributes start with an empty value list.
            ret = new ValuesAttribute(attributeId,
                    _metaMap.getAttributeName(attributeId),
                    new ArrayList<>(),
                    isExclusive);
        }
        return ret;
    }
    
    private List<Attribute> createOrUpdateAttributes(int[] attributeIds,
            SparseArray<Attribute> inputAttributes, AttributeSearchResult result) {
        List<Attribute> ret = null;
        int retryCount = 0;
        // Each pass rebuilds the list from scratch. A pass that yields no attribute for a
        // non-empty ID list sleeps 200 ms and counts as a retry, up to MAX_META_LOAD_RETRIES (10),
        // giving the metadata time to load. This blocks the thread that runs the search callback.
        do {
            ret = new ArrayList<Attribute>(attributeIds.length);
            for (int id : attributeIds) {
                Attribute attribute = createOrUpdateAttribute(id, inputAttributes, result);
                if (attribute != null)
                    ret.add(attribute);
            }
            // No attribute could be created for the returned IDs; wait and try again.
            if (attributeIds.length > 0 && ret.size() == 0) {
                retryCount++;
                try {
                    Thread.sleep(META_LOAD_RETRY_SLEEP_MILLISECONDS);
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        } while (attributeIds.length > 0 && ret.size() == 0 && retryCount < MAX_META_LOAD_RETRIES);
        return ret;
    }

    private List<SearchCriterion> articleCriteriaForSelectedAttributes(List<Attribute> attributes,
            String query, boolean masterAttributesOnly) {
        AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder(ARTICLE_INDEX_ID);
        // The department restriction, when present, is always the first criterion.
        builder.addIfNotNull(_initialArticleSearchCriterion);
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                // With masterAttributesOnly set, only selected master attributes filter the query.
                // Selected non-master attributes are then left out, so the top N search is not
                // narrowed by them.
                if (attribute.hasSelectedValues() &&
                        !(masterAttributesOnly && !attribute.isMaster())) {
                    builder.attribute(attribute);
                }
            }
        }
        // The text query is added last through the configured text search strategy.
        builder.searchQuery(query, _attributeSearchTextSearchStrategy);
        return builder.build();
    }

    private void departmentTextSearch(String query, ResultListener resultListener) {

        AttributeSearchQuery q = new AttributeSearchQuery(DEPARTMENT_INDEX_ID);
        q.setCountOccurrences(false);
        // Builder for the department index; the article department criterion is not used here.
        AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder(
                DEPARTMENT_INDEX_ID);
        builder.addIfNotNull(_initialDepartmentSearchCriterion);
        builder.searchQuery(query, _attributeSearchTextSearchStrategy);
        addCriteriaToSearchQuery(builder.build(), q);
        // Departments take their keys from the full MAX_RESULTS budget first, so articles get
        // whatever remains.
        AttributeSearchUtil.collectKeys(query, MAX_RESULTS, q, _departmentSortStrategy);
        _rm.attributeSearch(q, result -> {
            final InternalSearchResult internalResult = new InternalSearchResult();
            internalResult.setDepartmentIds(result.getKeys());
            internalResult.setOmittedCount(result.getExcessKeys());
            internalResult.setTotalMatches(result.getTotalMatches());
            // For ARTICLE_AND_DEPARTMENT, the department result is passed on, so one callback
            // carries both ID arrays, with summed totals and omitted counts.
            if (      _textSearchResultContent == TextSearchResultContent.ARTICLE
                    || _textSearchResultContent == TextSearchResultContent.ARTICLE_AND_DEPARTMENT) {
                articleTextSearch(query, internalResult, resultListener);
            } else {
                finishWithSearchResults(internalResult, resultListener);
            }
        });
    }

    /**
     * Enables an attribute only if choosing one of its values could still change the result.
     */
    private void enableAttribute(Attribute attribute, CountedValues values, int totalMatches) {
        if (attribute == null) {
            return;
        }
    
        if (_metaMap == null) {
            return;
        }

        int attributeId = attribute.getAttributeId();
        boolean enabled = false;
        if (_metaMap.isEnumAttribute(attributeId)) {
            int valueCount = values.getValuesCount();
            // Example with totalMatches = 50. Two or more values enable it. A single value
            // occurring 50 times matches everything and leaves it disabled, while a single value
            // occurring 30 times enables it. An attribute with a selection always stays enabled,
            // so it can be cleared.
            enabled = (valueCount > 1 || attribute.hasSelectedValues() ||
                    (valueCount == 1 && values.getOccurrenceCount(values.getValues()[0]) < totalMatches));
        } else {
            NumericAttribute numericAttr = (NumericAttribute) attribute;
            if (numericAttr.isRange()) {
                RangeCountedValues rv = ((RangeCountedValues) values);
                // Ranges are merged before counting, so overlapping ranges count once. There must
                // be at least one range and fewer ranges than total matches.
                int rangeCount = rv.getRanges().merge().getRangeCount();
                enabled = (rangeCount > 0 && rangeCount < totalMatches);
            } else {
                // A single specified value enables the attribute only if some matches leave it
                // unspecified.
                enabled = (values.getValuesCount() > 1 || (values.getValuesCount() == 1 && values.hasUnspecified()));
            }
        }
        attribute.setEnabled(enabled);
    }

    private void finishWithSearchResults(InternalSearchResult result, ResultListener resultListener) {
        if (resultListener != null) {
            resultListener.onAttributeSearchFinished(
                    result.getArticleIds(), result.getDepartmentIds(),
                    result.getTotalMatches(), result.getOmittedCount());
        }
    }

    /**
     * Sets the extended title on every attribute whose title appears more than once. Unique titles
     * are left unchanged.
     */
    private void fixDuplicateAttributeNames(List<Attribute> attributes) {
        Map<String, Integer> titleCounts = new HashMap<String, Integer>();
        for (Attribute attribute : attributes) {
            String title = attribute.getTitle();
            Integer count = titleCounts.get(title);
            if (count == null)
                count = 0;
            titleCounts.put(title, count + 1);
        }
        // There are fewer distinct titles than attributes only when some title repeats. For
        // example, titles A, A, B give 2 < 3.
        if (titleCounts.size() < attributes.size()) {
            for (Attribute attribute : attributes) {
                Integer count = titleCounts.get(attribute.getTitle());
                if (count != null && count > 1) {
                    attribute.setUseExtendedTitle();
                }
            }
        }
    }

    private boolean hasAttributeSearchListener() {
        return _attributeSearchListener != null && _attributeSearchListener.get() != null;
    }

    private void notifyTopNSearchFinished(List<Attribute> attributes) {
        if (hasAttributeSearchListener()) {
            _attributeSearchListener.get().topNSearchFinishedWithAttributes(attributes);
        }
    }

    /**
     * Values are cast by the type in the metadata, so each attribute's subtype must match it, as
     * createOrUpdateAttribute ensures.
     */
    private void updateAttributes(List<Attribute> attributes, AttributeSearchResult result) {
        if (_metaMap == null) {
            return;
        }
        for (Attribute attribute : attributes) {
            int attributeId = attribute.getAttributeId();
            CountedValues values = (CountedValues) result.getValues(attributeId);
            if (_metaMap.isEnumAttribute(attributeId)) {
                updateEnumValues(values, (EnumAttributeMeta) _metaMap.getAttributeMeta(attributeId),
                        (ValuesAttribute) attribute);
            } else {
                NumericAttribute numericAttribute = (NumericAttribute) attribute;
                numericAttribute.setRawValues(values);
            }
            enableAttribute(attribute, values, result.getTotalMatches());
        }
    }

    private void updateEnumValues(CountedValues values, EnumAttributeMeta meta,
            ValuesAttribute attribute) {
        if (values == null) {
            return;
        }
        // Without metadata the value list becomes empty, because value names come only from the
        // metadata.
        List<AttributeEnumValue> sortedValues = null;
        if (meta != null) {
            sortedValues = meta.getSortedEnumValues(values.getValues());
        } else {
            sortedValues = new ArrayList<>();
        }
        // Existing Value instances are reused by ID and keep their identity. Values missing from
        // this result are dropped, and the order follows the metadata sort.
        List<Value> newValues = new ArrayList<>();
        for (AttributeEnumValue ev : sortedValues) {
            int valueId = ev.getValueId();
            int occurrences = values.getOccurrenceCount(valueId);
            String name = ev.getName();
            Value value = attribute.getValue(valueId);
            if (value == null) {
                value = new Value(valueId, name, occurrences);
            } else {
                value.setOccurrences(occurrences);
                value.setName(name);
            }
            newValues.add(value);
        }
        attribute.setValues(newValues);
    }

    private void updateOccurrenceCount(List<Attribute> attributes, String query,
            ResultListener resultListener, AttributeSearchQuery expectedQuery) {
        articleSearchWithAttributes(attributes, query, resultListener, expectedQuery);
    }

    /**
     * Searches for the top N relevant attributes and builds a new attribute list from them,
     * reusing the given attributes where possible. Afterwards either the occurrence counts
     * or the results are updated.
     *
     * @param attributes {@code <List{@link Attribute}>} of currently selected attributes
     * @param query text query
     * @param countOccurrences whether occurrence counts are updated after the top N search
     * @param resultListener {@code ResultListener} receiving the result of this search
     */
    public void updateTopNAttributes(List<Attribute> attributes, String query,
            final boolean countOccurrences, ResultListener resultListener) {
        // Counting is on, so the result carries the per-attribute values that
        // createOrUpdateAttributes needs.
        AttributeSearchQuery q = new AttributeSearchQuery(ARTICLE_INDEX_ID);
        q.setCountOccurrences(true);
        if (_initialArticleKeys != null) {
            q.setKeysIn(_initialArticleKeys);
        }
        List<SearchCriterion> criteria =
                articleCriteriaForSelectedAttributes(attributes, query, true);
        addCriteriaToSearchQuery(criteria, q);
        // Selected attributes always have their values collected, even if they fall outside the
        // top N.
        if (attributes != null) {
            for (Attribute a : attributes) {
                if (a.hasSelectedValues()) {
                    q.setCollectAttributeValues(a.getAttributeId());
                }
            }
        }
        // Asks for up to MAX_ATTRIBUTES most relevant attributes, never including the ignored IDs.
        q.setCollectTopNAttributeValues(MAX_ATTRIBUTES, _ignoredAttributeIds);
        // Stored before the search starts. The follow-up occurrence count runs only while this is
        // still the latest top N query.
        _lastTopNSearchQuery = q;
        _rm.attributeSearch(q, result -> {
        	int[] attributeIds = result.getAttributes();
        	// Input attributes keyed by ID, so attributes the caller already holds are reused
        	// instead of recreated.
        	SparseArray<Attribute> inputAttributes = new SparseArray<Attribute>();
        	if (attributes != null) {
        		for (Attribute attribute : attributes) {
        			inputAttributes.put(attribute.getAttributeId(), attribute);
        		}
        	}
            List<Attribute> newAttributes =
                    createOrUpdateAttributes(attributeIds, inputAttributes, result);
            fixDuplicateAttributeNames(newAttributes);
            // The listener receives the new attributes before their counts are refreshed by the
            // follow-up search.
            notifyTopNSearchFinished(newAttributes);
            if (countOccurrences) {
                // q is passed as the expected query, so this step is dropped if a newer top N
                // search or updateResults started meanwhile.
                updateOccurrenceCount(newAttributes, query, resultListener, q);
            } else {
                updateResults(newAttributes, query, resultListener);
            }
        });
    }
}
