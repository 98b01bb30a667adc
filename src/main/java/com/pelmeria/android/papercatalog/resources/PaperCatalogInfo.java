/*
 * Serializable description of a paper catalog: a name, a size, an image id, a novelty value and a
 * nested fields object, all read through getters.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.io.Serializable;

public class PaperCatalogInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    /*
     * Resource Response
     */

    @SerializableField(position = 4, type = 22)
    protected PaperCatalogInfoFields _fields;

    /**
     * The only field without a SerializableField annotation, and the only one with a setter; the
     * annotated fields have getters only.
     */
    protected int _id;

    @SerializableField(position = 2, type = 22)
    protected Ident32 _imageId;

    /**
     * Positions run from 0 to 4 across the annotated fields, independent of declaration order:
     * name, size, image id, novelty, fields.
     */
    @SerializableField(position = 0, type = 13)
    protected String _name;

    /**
     * Returned unchanged by noveltyUntil; no unit conversion is applied here.
     */
    @SerializableField(position = 3, type = 10)
    protected long _noveltyUntil;

    @SerializableField(position = 1, type = 6)
    protected int _size;

    /*
     * Methods
     */

    public PaperCatalogInfoFields getFields() {
        return _fields;
    }

    public int getId() {
        return _id;
    }

    public Ident32 getImageId() {
        return _imageId;
    }

    public String getName() {
        return _name;
    }

    public int getSize() {
        return _size;
    }

    public long noveltyUntil() {
        return _noveltyUntil;
    }

    public void setId(int id) {
        _id = id;
    }

    @Override
    public String toString() {
        return "PaperCatalogInfo{" +
                "_name='" + _name + '\'' +
                ", _size=" + _size +
                ", _imageId=" + _imageId +
                ", _noveltyUntil=" + _noveltyUntil +
                ", _id=" + _id +
                ", _field=" + _fields +
                '}';
    }
}
