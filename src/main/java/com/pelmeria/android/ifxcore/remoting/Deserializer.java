/*
 * Contract for reading one value of type T from a ResourceReader.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;

interface Deserializer<T>
{
   T deserialize(ResourceReader reader) throws IOException;
}
