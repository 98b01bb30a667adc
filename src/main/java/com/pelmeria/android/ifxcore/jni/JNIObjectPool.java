package com.pelmeria.android.ifxcore.jni;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * JNIObjectPool keeps weak references to JNIObject proxies so they can all be
 * closed at once, and drops the references whenever the proxies are garbage
 * collected by the VM.
 */
public class JNIObjectPool
{
    /**
     * Carries the map key so a cleared reference can be removed from the map after collection.
     */
    private static class JNIObjectReference extends WeakReference<JNIObject>
    {
        public JNIObjectReference(JNIObject proxy, long id,
                                  ReferenceQueue<? super JNIObject> queue)
        {
            super(proxy, queue);
            _id = id;
        }

        final long _id;
    }

    private static class CleanupTask implements Runnable
    {
        public CleanupTask(JNIObjectPool pool)
        {
            // Holds the pool weakly so the running thread does not keep the pool alive.
            _pool = new WeakReference<JNIObjectPool>(pool);
            // Keeps the queue directly so it stays reachable after the pool is collected.
            _references = pool._references;
        }

        @Override
        public void run()
        {
            try
            {
                while (true)
                {
                    // Blocks until a proxy has been collected.
                    JNIObjectReference ref = (JNIObjectReference)_references.remove();
                    JNIObjectPool pool = _pool.get();
                    // The pool is gone, so there is no map to clean and the thread ends.
                    if (pool == null)
                    {
                        break;
                    }

                    pool._proxies.remove(ref._id);
                }
            }
            catch (InterruptedException e)
            {
                // Interrupted when the pool is finalized; stop cleaning up.
            }
        }

        private final WeakReference<JNIObjectPool> _pool;
        private final ReferenceQueue<JNIObject> _references;
    }

    /**
     * Starts a cleanup task for removing all dead JNIObject references
     * from pool.
     */
    public JNIObjectPool()
    {
        // Each pool starts its own thread, which lives until it is interrupted or the pool is
        // collected.
        cleanupThread = new Thread(new CleanupTask(this), "JNI cleanup thread");
        cleanupThread.start();
    }

    /**
     * Adds JNIObject references to pool. There are no checks for
     * duplicates.
     *
     * @param objects The JNIObjects to be added.
     */
    public void add(JNIObject ... objects)
    {
        for (JNIObject proxy : objects)
        {
            // Ids come from a counter, so adding the same proxy twice creates two entries.
            final long id = _nextId.getAndIncrement();
            final JNIObjectReference ref = new JNIObjectReference(proxy, id, _references);

            _proxies.put(id, ref);
        }
    }

    /**
     * Closes all the references stored in the pool.
     */
    public synchronized void closeAll()
    {
        // The map is concurrent, so proxies added or removed during the loop do not break it.
        for (JNIObjectReference ref : _proxies.values())
        {
            JNIObject obj = ref.get();
            if (obj != null)
            {
                // Proxies already collected are skipped; closing a proxy twice does nothing.
                obj.close();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Stops a thread still blocked waiting on the queue.
        cleanupThread.interrupt();
    }


    private Thread cleanupThread;
    private ConcurrentHashMap<Long, JNIObjectReference> _proxies = new ConcurrentHashMap<Long, JNIObjectReference>();
    private ReferenceQueue<JNIObject> _references = new ReferenceQueue<JNIObject>();
    private AtomicInteger _nextId = new AtomicInteger();
}
