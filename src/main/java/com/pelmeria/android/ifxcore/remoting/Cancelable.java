package com.pelmeria.android.ifxcore.remoting;

/**
 * Interface specifying the behavior of a remote call to an object that can be cancelled.
 */
public interface Cancelable
{
   /**
    * Cancels a pending request.
    */
   void cancel();
}
