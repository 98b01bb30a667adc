/*
 * Maps between zero-based page indices and the page-number labels listed in the catalog structure,
 * in both directions. The forward lookup is an array position and the reverse lookup is a hash map
 * built once in the constructor.
 */
package com.pelmeria.android.papercatalog.component.model;

import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;

import java.util.HashMap;
import java.util.Map;

public class PageNumberIndex {
    private String[] _pageNumbers;
    private Map<String, Integer> _pageNumberToIndexMap;

    public PageNumberIndex(PaperCatalogStructure structure) {
        _pageNumbers = structure.getPageNumbers();
        _pageNumberToIndexMap = new HashMap<String, Integer>();

        String[] pageNumbers = structure.getPageNumbers();
        for (int i = 0; i < pageNumbers.length; i++) {
            // If a label repeats, the later index overwrites the earlier one, so the reverse
            // lookup returns the last occurrence.
            _pageNumberToIndexMap.put(pageNumbers[i], i);
        }
    }

    /**
     * Returns the page index for the given page number or null if there is no such page with that number.
     */
    public Integer getIndexForPageNumber(String pageNumber) {
        return _pageNumberToIndexMap.get(pageNumber);
    }

    public String getPageNumberForIndex(int index) {
        // Out-of-range indices fall back to a one-based number; for example, index 12 with 10
        // labels gives "13", and index -1 gives "0".
        return index >= 0 && index < _pageNumbers.length ? _pageNumbers[index] : String.valueOf(index + 1);
    }
}
