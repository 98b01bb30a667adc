/*
 * Cancels the object when it implements Cancelable; any other object, and null, is ignored.
 */
package com.pelmeria.android.ifxcore.remoting;

public class RemoteCallController
{
   public static void cancel(Object remoteObject)
   {
      if (remoteObject instanceof Cancelable)
         ((Cancelable)remoteObject).cancel();
   }
}
