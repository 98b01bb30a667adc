/*
 * Action that opens one department identified by an Ident32, with type code 11. The ID is set only
 * by the one-argument constructor or by whatever fills the annotated field; the no-argument
 * constructor leaves it null.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to a department, referenced by identifier.
 */
public class DepartmentAction extends Action {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Ident32 _departmentId;

    public DepartmentAction() {
    }

    public DepartmentAction(@NonNull Ident32 ident32) {
        super();
        _departmentId = ident32;
    }


    @Override
    public int hashCode() {
        return HashCodeUtil.hash(23, _departmentId);
    }

    @Override
    public String toString() {
        return "DepartmentAction: id="
                + _departmentId;
    }

    @Override
    public int getType() {
        return 11;
    }

    /**
     * The ID of the department.
     */
    public Ident32 getDepartmentId() {
        // Unlike getArticleId, this getter carries no @NonNull, so callers should allow for null.
        return _departmentId;
    }
}
