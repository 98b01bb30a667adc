/*
 * Common base for attribute metadata holding id, name, master flag and priority; subclasses add
 * their own fields and report their kind through getType. It implements Polymorphic, and the
 * annotation names the three concrete classes tied to it.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {
    StandardAttributeMeta.class,
    EnumAttributeMeta.class,
    NumericAttributeMeta.class
})
public abstract class AttributeMeta implements Polymorphic {

    // Kinds reported by getType; AttributeMetaMap compares against TYPE_ENUM and TYPE_NUMERIC to
    // classify an attribute.
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_ENUM = 1;
    public static final int TYPE_NUMERIC = 2;

    // AttributeMetaMap indexes by this id, separately from the resource key it stores the meta
    // under.
    @SerializableField(position = 0, type = 6)
    private int _attributeId;

    @SerializableField(position = 1, type = 13)
    private String _name;

    @SerializableField(position = 2, type = 0)
    private boolean _isMaster;

    @SerializableField(position = 3, type = 6)
    private int _priority;

    public int getAttributeId() {
        return _attributeId;
    }

    public String getName() {
        return _name;
    }

    public boolean isMaster() {
        return _isMaster;
    }

    public int getPriority() {
        return _priority;
    }

    @Override
    public String toString() {
        return "AttributeMeta [attributeId=" + _attributeId + ", name=" + _name + ", isMaster="
                + _isMaster + ", priority=" + _priority + "]";
    }

}
