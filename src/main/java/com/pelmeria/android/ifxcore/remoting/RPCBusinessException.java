/*
 * Business error registered by name. Its message is the serialized string field at position 0,
 * which getMessage returns.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class RPCBusinessException extends Exception
{
   @SerializableField(position = 0, type = 13)
   private String _message;

   @Override
   public String getMessage() {
      return _message;
   }
}
