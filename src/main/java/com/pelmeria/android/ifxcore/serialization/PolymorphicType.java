/*
 * A three-way classification used only inside the serialization package, which is why the enum is
 * package-private.
 */
package com.pelmeria.android.ifxcore.serialization;

/**
 * Whether a class is a @PolymorphicObject base, a direct subclass of one, or neither. Base and
 * child carry a subtype byte in the stream.
 */
enum PolymorphicType {
	NOT_POLYMORPHIC,
	POLYMORPHIC_BASE,
	POLYMORPHIC_CHILD
}
