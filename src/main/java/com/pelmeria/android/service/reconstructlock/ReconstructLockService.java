/*
 * Keeps a static stack of reconstruct locks with the newest entry at index 0. getContext and
 * getLockMessage therefore report the most recent lock, and isReconstructLocked is true while any
 * entry remains. start and stop both reset the list.
 */
package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReconstructLockService
{
   private static List<ReconstructLockEntry> _locks = new ArrayList<>();

   public static Context getContext()
   {
      if (_locks.size() > 0)
      {
         return _locks.get(0).getContext();
      }
      else
      {
         return null;
      }
   }

   public static String getLockMessage()
   {
      if (_locks.size() > 0)
      {
         return _locks.get(0).getMessage();
      }
      else
      {
         return null;
      }
   }

   public static boolean isReconstructLocked()
   {
      return !_locks.isEmpty();
   }

   public static void lockReconstruct(String message, Context context)
   {
      ReconstructLockEntry entry = new ReconstructLockEntry(context, message);
      _locks.add(0, entry);
   }

   public static void unlockReconstruct(Context context)
   {
      // Matches by identity and removes only the newest entry for that context. The break is
      // needed because removing inside a for-each loop would throw on the next step.
      for (ReconstructLockEntry entry : _locks)
      {
         if (entry.getContext() == context)
         {
            _locks.remove(entry);
            break;
         }
      }
   }

   private static void reset()
   {
      _locks = new ArrayList<>();
   }

   public void start()
   {
      reset();
   }

   public void stop()
   {
      reset();
   }
}
