/*
 * Describes a department by its name, optional parent and icon identifiers, the identifiers of its
 * articles and child departments, its cell groups, its article variation attribute keys and its
 * DepartmentFields. The serializer fills these fields in position order. Parent and children are
 * referenced only by Ident32, so walking the tree requires looking up each identifier. The class
 * also implements java.io.Serializable.
 */
package com.pelmeria.android.resources.department;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.page.CellGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Department implements Serializable {

    /**
     * Stream version for java.io.Serializable; changing it makes previously serialized instances
     * unreadable.
     */
    public static final long serialVersionUID = 1L;

    @SerializableField(type = 13, position = 0)
    protected String _name;
    @SerializableField(type = 22, optional = true, position = 1)
    protected Ident32 _parentDepartmentId;
    @SerializableField(type = 23, position = 2)
    protected Ident32[] _articleIds;
    @SerializableField(type = 23, position = 3)
    protected Ident32[] _childrenIds;
    @SerializableField(type = 22, optional = true, position = 4)
    protected Ident32 _iconId;
    @SerializableField(type = 24, position = 5)
    protected List<CellGroup> _cellGroups;
    /**
     * List of article variation attribute keys contained in the department.
     */
    @SerializableField(type = 19, position = 6)
    protected String[] _artVarAttrKeys = new String[0];
    @SerializableField(type = 22, position = 7)
    protected DepartmentFields _fields;

    @Override
    public String toString() {
        return "Department: name=" + _name + ",\n"
                + "  parent department: " + _parentDepartmentId + ",\n"
                + "  icon: " + _iconId + ",\n"
                + "  articles: " + Arrays.toString(_articleIds) + ",\n"
                + "  child departments: " + Arrays.toString(_childrenIds) + ",\n"
                + "  cell groups=" + _cellGroups + ",\n"
                + "  article variation attribute keys=" + Arrays.toString(_artVarAttrKeys) + ",\n"
                + "  fields: " + _fields;
    }

    /**
     * Returns the stored array itself, so writes into it change this department.
     */
    public Ident32[] getArticleIds() {
        return _articleIds;
    }

    public Ident32[] getChildrenIds() {
        return _childrenIds;
    }

    public DepartmentFields getFields() {
        return _fields;
    }

    public Ident32 getIconId() {
        return _iconId;
    }

    public String getName() {
        return _name;
    }

    @Deprecated
    public String getNameHyphened() {
        return _name.replace("\u00ad", "-\n");
    }

    public Ident32 getParentDepartmentId() {
        return _parentDepartmentId;
    }

    @NonNull
    public List<CellGroup> getCellGroups() {
        return _cellGroups;
    }

    /**
     * The field starts as an empty array, so this is non-null as long as nothing assigns null to
     * it.
     */
    @NonNull
    public String[] getArtVarAttrKeys() {
        return _artVarAttrKeys;
    }

    /**
     * Keeps the caller's array without copying it, so later changes by the caller show here.
     */
    public void setArticleIds(Ident32[] articleIds) {
        this._articleIds = articleIds;
    }

    public void setChildrenIds(Ident32[] childrenIds) {
        this._childrenIds = childrenIds;
    }

    public void setName(String name) {
        this._name = name;
    }
}
