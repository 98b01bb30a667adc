/*
 * Serializable event holding the paper catalog references to offer for selection together with an
 * article name.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;

import java.io.Serializable;

public class ShowPaperCatalogSelectionEvent implements Event, Serializable {

    private static final long serialVersionUID = 1L;

    private PaperCatalogReference[] _paperCatalogReferences;
    private String _articleName;

    /**
     * The array is kept by reference, not copied, so later changes by the caller show through
     * getPaperCatalogReferences.
     */
    public ShowPaperCatalogSelectionEvent(PaperCatalogReference[] paperCatalogReferences, String articleName) {
        _paperCatalogReferences = paperCatalogReferences;
        _articleName = articleName;
    }

    public String getArticleName() {
        return _articleName;
    }

    public PaperCatalogReference[] getPaperCatalogReferences() {
        return _paperCatalogReferences;
    }
}
