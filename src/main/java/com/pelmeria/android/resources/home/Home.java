/*
 * Holds a home layout's top department identifiers, paper catalog identifiers and a fields object,
 * which are filled in through the SerializableField-annotated fields and read back through
 * getters. toString renders both arrays element by element with Arrays.toString.
 */
package com.pelmeria.android.resources.home;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

public class Home {

    @SerializableField(position = 0, type = 23)
    private Ident32[] _topDepartmentIds;
    @SerializableField(position = 1, type = 23)
    private Ident32[] _paperCatalogIds;
    @SerializableField(position = 2, type = 22)
    protected HomeFields _fields;

    public Home() {
    }

    @Override
    public String toString() {
        return "Home:\n" + "Top department ids: " + Arrays.toString(_topDepartmentIds) + "\n"
                + "Paper catalog ids: " + Arrays.toString(_paperCatalogIds) + "\n" + "Fields: " + _fields + "\n";
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this Home.
     */
    public Ident32[] getTopDepartmentIds() {
        return _topDepartmentIds;
    }

    public Ident32[] getPaperCatalogIds() {
        return _paperCatalogIds;
    }

    public HomeFields getFields() {
        return _fields;
    }

    public void setTopDepartmentIds(Ident32[] topDepartmentIds) {
        this._topDepartmentIds = topDepartmentIds;
    }
}
