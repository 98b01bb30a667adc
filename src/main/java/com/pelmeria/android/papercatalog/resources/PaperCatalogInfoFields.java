/*
 * Holds no data, so toString returns "[]" as an empty field listing.
 */
package com.pelmeria.android.papercatalog.resources;

/**
 * Additional fields of a paper catalog info; has none of its own, products may extend it.
 */
public class PaperCatalogInfoFields {

    @Override
    public String toString() {
        return "[]";
    }
}
