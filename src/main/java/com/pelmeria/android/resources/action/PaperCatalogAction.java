package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 *  Action for an internal link to a paper catalog.
 */
public class PaperCatalogAction extends Action {

    /**
     * hashCode is not overridden here, unlike the other actions.
     */
    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Ident32 _paperCatalogId;


    @Override
	public String toString() {
		return "PaperCatalogAction [_paperCatalogId=" + _paperCatalogId + "]";
	}

	@Override
	public int getType() {
		return 12;
	}

	/**
     * The ID of the paper catalog.
     */
	public Ident32 getPaperCatalogId() {
		return _paperCatalogId;
	}
}
