package com.pelmeria.android.component.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearch;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchFactory;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchListener;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.NumericRange;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.attribute.values.SearchResultValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SingleValue;
import com.pelmeria.android.ifxcore.search.attribute.values.Union;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.host.Host;
import com.pelmeria.host.core.NativeCore;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Text and attribute search over the synced shop 1001 (its index and attribute meta in the stub
 * data): brand 2 is Dairy Hill (articles 109-112), 4100 the price in cents, 2048 the storage
 * temperature range (raw value = degrees + 30).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final AtomicReference<List<Attribute>> _attributes = new AtomicReference<>();
    private final AtomicReference<int[]> _articles = new AtomicReference<>();
    private final AttributeSearchListener _attributeListener = _attributes::set;

    @Before
    public void syncShop() {
        Host.server();
        App app = App.getInstance();
        app.startCoreService();
        CoreService cs = app.getCoreService();
        cs.setUserDomainId(2000);
        cs.setPrivateDomainId(1001);
        cs.getResourceManager().syncDomains(new int[] { 1001 });
        assertTrue(Host.runUntil(() -> !NativeCore.get().isBusy() && cs.getAttributeMetaMap(1) != null
                && cs.getAttributeMetaMap(1).getAttributeMeta(4100) != null, 30_000));
    }

    private AttributeSearch attributeSearch() {
        AttributeSearch search = Factory.instance.create(AttributeSearchFactory.class, App.getInstance()).createAttributeSearch();
        search.setAttributeSearchListener(_attributeListener);
        return search;
    }

    private Attribute attribute(int id) {
        for (Attribute a : _attributes.get())
            if (a.getAttributeId() == id)
                return a;
        throw new AssertionError("no attribute " + id);
    }

    private void await(AtomicReference<?> ref) {
        assertTrue(Host.runUntil(() -> ref.get() != null, 10_000));
    }

    @Test
    public void aSelectedValueNarrowsTheResultsAndTheirCounts() {
        AttributeSearch search = attributeSearch();
        search.updateTopNAttributes(null, null, true, (articles, departments, total, omitted) -> _articles.set(articles));
        await(_articles);
        assertEquals(21, _articles.get().length);
        ValuesAttribute brand = (ValuesAttribute) attribute(10);
        assertEquals(4, brand.getValue(2).getOccurrences());
        assertEquals(10, brand.getValues().size());

        brand.getValue(2).setSelected(true, true);
        _articles.set(null);
        search.updateOccurrenceCount(_attributes.get(), null, (articles, departments, total, omitted) -> _articles.set(articles));
        await(_articles);
        // The shop sorts articles by rank (attribute 4096: their order in the catalog).
        assertArrayEquals(new int[] { 109, 110, 111, 112 }, _articles.get());
        List<Value> values = brand.getValues();
        assertEquals(1, values.size());
        assertEquals(4, values.get(0).getOccurrences());
        // Dairy is kept at 2-6 degrees.
        assertEquals(new NumericRange(2, 6), ((NumericAttribute) attribute(2048)).getRange());
    }

    @Test
    public void aPriceRangeSelectsTheArticlesInIt() {
        AttributeSearch search = attributeSearch();
        search.updateTopNAttributes(null, null, true, (articles, departments, total, omitted) -> _articles.set(articles));
        await(_articles);
        NumericAttribute price = (NumericAttribute) attribute(4100);
        assertEquals(new NumericRange(149, 1499), price.getRange());
        NumericAttribute temperature = (NumericAttribute) attribute(2048);
        assertEquals(new NumericRange(-25, 25), temperature.getRange());

        price.setSelectedRange(new NumericRange(400, 600));
        _articles.set(null);
        search.updateResults(_attributes.get(), null, (articles, departments, total, omitted) -> _articles.set(articles));
        await(_articles);
        // Vareniki cherry 5.49, Spinach 4.99, Sour cream 4.59, Black tea 5.99.
        assertArrayEquals(new int[] { 104, 107, 109, 116 }, _articles.get());
        assertEquals("5.49 $", price.valueWithUnit(549));

        // A temperature range takes the articles whose storage range overlaps it (dairy, beverages).
        temperature.setSelectedRange(new NumericRange(-5, 8));
        _articles.set(null);
        search.updateResults(_attributes.get(), null, (articles, departments, total, omitted) -> _articles.set(articles));
        await(_articles);
        assertArrayEquals(new int[] { 109, 116 }, _articles.get());
    }

    @Test
    public void aDepartmentTakesInTheArticlesOfItsSubdepartments() {
        // As AttributeSearch.setDepartment asks: departments below "Frozen food" (1), and 1 itself.
        AttributeSearchQuery departments = new AttributeSearchQuery(2);
        departments.addCriterion(SearchCriterion.buildSearchCriterion(0, MatchType.CONTAINS, 1));
        AttributeSearchQuery q = new AttributeSearchQuery(1);
        q.addCriterion(SearchCriterion.buildSearchCriterion(1, SetMatchType.INTERSECTION,
                new Union(new SearchResultValues(departments), new SingleValue(1))));
        q.setCollectKeys(3, 4096, true);
        AtomicReference<AttributeSearchResult> result = new AtomicReference<>();
        App.getInstance().getCoreService().getResourceManager().attributeSearch(q, result::set);
        await(result);
        assertEquals(9, result.get().getTotalMatches());
        assertArrayEquals(new int[] { 101, 102, 103 }, result.get().getKeys());
        assertEquals(6, result.get().getExcessKeys());
    }

    private SearchResult textSearch(String query, boolean match, TextSearchResultContent content) {
        AtomicReference<SearchResult> result = new AtomicReference<>();
        TextSearch search = new TextSearch(App.getInstance());
        search.setTextSearchResultContent(content);
        if (match)
            search.searchMatch(query, result::set);
        else
            search.search(query, result::set);
        await(result);
        return result.get();
    }

    @Test
    public void textSearchFindsArticlesAndDepartmentsByAWordOfTheirName() {
        assertArrayEquals(new int[] { 101, 102, 121 }, textSearch("pelm", false, TextSearchResultContent.ARTICLE).getIds(2));
        SearchResult frozen = textSearch("Frozen", false, TextSearchResultContent.ARTICLE_AND_DEPARTMENT);
        assertArrayEquals(new int[] { 1 }, frozen.getIds(5));
        assertArrayEquals(new int[] { 106 }, frozen.getIds(2));
        // A scanned code matches the whole article number.
        assertArrayEquals(new int[] { 103 }, textSearch("4000000000103", true, TextSearchResultContent.ARTICLE).getIds(2));
        assertEquals(0, textSearch("400000000010", true, TextSearchResultContent.ARTICLE).getIds(2).length);
    }

    @Test
    public void anEmptyQueryFindsNothing() {
        SearchResult result = textSearch("", false, TextSearchResultContent.ARTICLE_AND_DEPARTMENT);
        assertEquals(0, result.getIds(2).length);
        assertEquals(0, result.getIds(5).length);
    }
}
