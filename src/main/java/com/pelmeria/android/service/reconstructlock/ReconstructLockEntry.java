/*
 * Holds one reconstruct lock: the context that took it, which unlockReconstruct matches to release
 * it, and the message kept with it.
 */
package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

public class ReconstructLockEntry
{
   private Context _context;
   private String _message;

   public ReconstructLockEntry(Context context, String message)
   {
      _context = context;
      _message = message;
   }

   public Context getContext()
   {
      return _context;
   }

   public String getMessage()
   {
      return _message;
   }
}
