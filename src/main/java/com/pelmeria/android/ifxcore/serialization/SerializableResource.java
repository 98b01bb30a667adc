/*
 * The two methods form a pair: deserialize must read back exactly what serialize wrote, in the
 * same order.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;

/**
 * A resource that reads and writes its own binary form instead of being serialized field by field.
 */
public interface SerializableResource {

	void serialize(ResourceWriter writer) throws IOException;

	void deserialize(ResourceReader reader) throws IOException;
}
