/*
 * Checks the text search on a synced shop. The @Before step starts the core service, sets user
 * domain 2000 and private domain 1001, syncs domain 1001 and blocks until the attribute metadata
 * has arrived. Each test then calls textSearch, which runs one TextSearch in word or exact-match
 * mode and waits for its callback, and compares the ids found per resource type.
 */
package com.pelmeria.android.component.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.host.Host;
import com.pelmeria.host.core.NativeCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Text search over the synced shop 1001 (its index in the stub data). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void syncShop() {
        Host.server();
        App app = App.getInstance();
        app.startCoreService();
        CoreService cs = app.getCoreService();
        cs.setUserDomainId(2000);
        cs.setPrivateDomainId(1001);
        cs.getResourceManager().syncDomains(new int[] { 1001 });
        // Waits up to 30 seconds for an idle native core and for attribute meta 4100 in map 1. The
        // null check on the map comes first so the second call cannot throw while the sync is
        // still filling it, and a timeout fails the setup.
        assertTrue(Host.runUntil(() -> !NativeCore.get().isBusy() && cs.getAttributeMetaMap(1) != null
                && cs.getAttributeMetaMap(1).getAttributeMeta(4100) != null, 30_000));
    }

    private SearchResult textSearch(String query, boolean match, TextSearchResultContent content) {
        // The callback writes into this holder because a lambda cannot assign a local, and the
        // wait below polls it.
        AtomicReference<SearchResult> result = new AtomicReference<>();
        TextSearch search = new TextSearch(App.getInstance());
        search.setTextSearchResultContent(content);
        // When match is true, searchMatch is used, and the test shows it compares the whole query;
        // otherwise search matches a word of the name.
        if (match)
            search.searchMatch(query, result::set);
        else
            search.search(query, result::set);
        // A callback that never comes fails here after ten seconds rather than returning null.
        assertTrue(Host.runUntil(() -> result.get() != null, 10_000));
        return result.get();
    }

    @Test
    public void textSearchFindsArticlesAndDepartmentsByAWordOfTheirName() {
        SearchResult frozen = textSearch("Frozen", false, TextSearchResultContent.ARTICLE_AND_DEPARTMENT);
        assertArrayEquals(new int[] { 1 }, frozen.getIds(ResourceId.DEPARTMENT));
        assertArrayEquals(new int[] { 106 }, frozen.getIds(ResourceId.ARTICLE));
        // A scanned code matches the whole article number.
        assertArrayEquals(new int[] { 103 }, textSearch("4000000000103", true, TextSearchResultContent.ARTICLE).getIds(ResourceId.ARTICLE));
        // The same code without its last digit finds nothing, so an exact match is not a prefix
        // match.
        assertEquals(0, textSearch("400000000010", true, TextSearchResultContent.ARTICLE).getIds(ResourceId.ARTICLE).length);
    }
}
