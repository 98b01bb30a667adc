/*
 * A serializable object whose getType value selects its concrete subclass when it is read back.
 */
package com.pelmeria.android.ifxcore.resources;

/**
 * A subclass of a @PolymorphicObject base; its type is the subtype byte in the serialized form.
 */
public interface Polymorphic extends java.io.Serializable {

    int getType();

}
