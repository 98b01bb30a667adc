/*
 * Builds a catalog ZIP on the fly and searches it. catalog() wraps one PageSearchIndex per
 * argument into the resource-side PaperCatalogSearchIndex, serializes it into a single ZIP entry
 * with SerializationUtil and reopens the file as a ZipFile. The component-side
 * PaperCatalogSearchIndex, which has the same simple name, loads its pages from that ZipFile. The
 * test first queries through PaperCatalogSearchEngine, pumping the main looper until a result
 * arrives, and then queries the index directly.
 */
package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.ifxcore.serialization.SerializationUtil;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchEngine;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchIndex;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PageSearchIndex;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The paper catalog search index: the index entry of a catalog ZIP as Book opens it, searched through
 * PaperCatalogSearchEngine as the catalog's search screen does (the screen itself has no entry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaperCatalogSearchIndexTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the fixed
     * name "catalog.zip" cannot clash between tests; calling catalog twice in one test would fail,
     * since newFile refuses an existing name.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /** A catalog ZIP whose index holds, per page, the given lower-case tokens (null: none). */
    private ZipFile catalog(String... tokens) throws Exception {
        // Page i gets tokens[i]; a null argument still takes its page position, with no tokens.
        PageSearchIndex[] pages = new PageSearchIndex[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            pages[i] = new PageSearchIndex();
            pages[i].setSearchTokens(tokens[i]);
        }
        // Written out in full because the component search class with the same simple name is
        // imported.
        com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex index =
                new com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex();
        index.setPageSearchIndices(pages);
        File file = _folder.newFile("catalog.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The entry name and the serialized form must match what the component-side index
            // reads, or both the result and the availability assertions below fail.
            zip.putNextEntry(new ZipEntry("papercatalog/PaperCatalogSearchIndex.ifx"));
            // Closing the ZipOutputStream at the end of the try block finishes the entry and
            // writes the ZIP directory; only then is the file reopened for reading.
            SerializationUtil.serialize(index, zip);
        }
        return new ZipFile(file);
    }

    @Test
    public void findsThePagesWhoseTokensHoldTheQuery() throws Exception {
        PaperCatalogSearchIndex index = new PaperCatalogSearchIndex(
                catalog("pelmeni vareniki", null, "borscht", "frozen vareniki 1 kg"));
        List<SearchResult> results = new ArrayList<>();
        PaperCatalogSearchEngine engine = new PaperCatalogSearchEngine(index, results::add);

        // Asked while the index still loads: the engine runs the query once it is there.
        engine.search("Vareniki", null);
        // Polls for up to 10 s, sleeping 10 ms and idling the main looper each round, so work the
        // engine posts to the main thread can run; the loop ends as soon as one result has
        // arrived.
        for (long end = System.currentTimeMillis() + 10_000; results.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        // One SearchResult covers the whole query, whatever the number of matching pages.
        assertEquals(1, results.size());
        // Page positions in order, the page without tokens counted.
        assertArrayEquals(new int[] {0, 3}, results.get(0).getIds(PaperCatalogSearchEngine.PAGE_RESOURCE_ID));

        assertTrue(index.isSearchIndexAvailable());
        // "SCHT" matches inside "borscht" on page 2, so the match ignores case and is not limited
        // to whole words or their starts.
        assertEquals("[2]", index.search("SCHT").toString());
        // An empty query finds nothing rather than every page.
        assertEquals("[]", index.search("").toString());
    }
}
