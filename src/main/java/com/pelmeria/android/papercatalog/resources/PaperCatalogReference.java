/*
 * Serializable pointer to one page of one catalog, made of a catalog id and a page index.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;

public class PaperCatalogReference implements Serializable {

    public static final long serialVersionUID = 1L;

    /*
     * Resource Response
     */

    @SerializableField(position = 1, type = 6)
    protected int _pageIndex;

    @SerializableField(position = 0, type = 22)
    protected Ident32 _paperCatalogId;

    /*
     * Methods
     */

    @Override
    public int hashCode() {

        // Starts from 23 and folds in the catalog id, then the page index, through
        // HashCodeUtil.hash, so the result depends only on those two fields.
        int result = 23;
        result = HashCodeUtil.hash(result, _paperCatalogId);
        result = HashCodeUtil.hash(result, _pageIndex);
        return result;
    }

    @Override
    public String toString() {
        return "PaperCatalogReference: paperCatalogId=" + _paperCatalogId
                + ", pageIndex=" + _pageIndex;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public Ident32 getPaperCatalogId() {
        return _paperCatalogId;
    }
}
