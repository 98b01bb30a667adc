/*
 * Action that opens one information entry identified by an Ident32, with type code 6. The ID comes
 * from the one-argument constructor or from the annotated field at position 0.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to an information entry, referenced by identifier.
 */
public class InformationAction extends Action {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Ident32 _informationId;

    public InformationAction() {
    }

    public InformationAction(@NonNull Ident32 ident32) {
        super();
        _informationId = ident32;
    }


    @Override
    public int hashCode() {
        // The hash is seeded with 23 over the ID, the same scheme used by ArticleAction and
        // DepartmentAction, so actions of different classes with equal IDs get equal hashes.
        return HashCodeUtil.hash(23, _informationId);
    }

    @Override
    public String toString() {
        return "InformationAction: identifier="
                + _informationId;
    }

    @Override
    public int getType() {
        return 6;
    }

    /**
     * The ID of the information entry.
     */
    public Ident32 getInformationId() {
        return _informationId;
    }

}
