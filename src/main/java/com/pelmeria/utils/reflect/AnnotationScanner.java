/*
 * Finds every class in the app's dex files that carries a given annotation, either directly or
 * through an @Inherited annotation on a superclass. start launches a background thread that either
 * loads a saved AnnotationScannerCache from ApkAwareCache or scans. A scan lists class names from
 * each APK's dex file, filters them by package prefix, loads them in parallel worker threads and
 * merges their AnnotationProcessor results. The result is published to _cache under this object's
 * monitor. Callers of getClassesWithAnnotations block in getCache until that happens or the scan
 * fails, so start must be called before any query.
 */
package com.pelmeria.utils.reflect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.utils.cache.ApkAwareCache;
import com.pelmeria.utils.collections.ListUtil;
import com.pelmeria.utils.common.ApkUtil;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnnotationScanner {
    /**
     * Key under which the scan result is stored in and read from ApkAwareCache.
     */
    private static final String CACHE_KEY = "annotations_cache";

    protected static final boolean LOG_DEBUG = true;

    protected static final String LOG_TAG = "AnnotationScanner";

    private final Context _context;

    private final List<String> _packageNamePrefixes;

    /**
     * Null until the first load or scan finishes; set under this object's monitor by scanOrLoad
     * and replaced by a forced rescan.
     */
    private AnnotationScannerCache _cache;

    /**
     * Set after a scan threw so that waiters in getCache stop waiting; a later successful load
     * resets it.
     */
    private boolean _scanFailed;

    public AnnotationScanner(@NonNull Context context, @Nullable String packageNamePrefixes) {
        _context = context;
        // A comma-separated string such as "com.a,com.b" becomes the prefixes ["com.a", "com.b"],
        // each used exactly as written with no trimming; null or empty means no filter, so
        // matchesPackage accepts every class.
        _packageNamePrefixes = packageNamePrefixes != null && !packageNamePrefixes.isEmpty()
                ? Arrays.asList(packageNamePrefixes.split(","))
                : null;
    }

    /**
     * Starts loading or scanning the annotations on a background thread.
     */
    public void start() {
        start(false);
    }

    public void start(boolean forceScan) {
        // Without forceScan, a call made after the cache is set does nothing; forceScan skips the
        // ApkAwareCache lookup and rescans even when data is already loaded.
        if (_cache == null || forceScan) {
            new Thread(() -> scanOrLoad(forceScan), "Annotation scanner").start();
        }
    }

    /**
     * Gets all classes carrying any of the given annotations.  Blocks until
     * the annotations are available.
     *
     * @param type The annotation types to look for
     * @return The set of annotated classes.
     */
    @SafeVarargs
    public final Set<Class<?>> getClassesWithAnnotations(Class<? extends Annotation>... type) {
        // Union over all requested types, so a class carrying several of them appears once; each
        // lookup blocks until the cache is ready.
        Set<Class<?>> types = new HashSet<>();
        for (Class<? extends Annotation> t : type) {
            types.addAll(getClassesWithAnnotation(t));
        }
        return types;
    }

    private synchronized AnnotationScannerCache getCache() {
        try {
            // Waits on this object's monitor until scanOrLoad publishes a cache or reports a failed
            // scan with notifyAll.
            while (_cache == null && !_scanFailed) {
                wait();
            }
        } catch (InterruptedException e) {
            // On interrupt the wait ends early and _cache may still be null, which
            // getClassesWithAnnotation turns into an IllegalStateException.
            Log.d(getClass().getSimpleName(), "Interrupted while waiting for annotations.");
        }
        return _cache;
    }

    /**
     * Gets all classes carrying the given annotation.
     *
     * @param type The annotation type to look for
     * @return The set of annotated classes.
     */
    private Set<Class<?>> getClassesWithAnnotation(@NonNull Class<? extends Annotation> type) {
        AnnotationScannerCache data = getCache();
        if (data == null) {
            // Reached when the scan failed, or the wait was interrupted, before any cache was
            // published.
            throw new IllegalStateException("Not initialized");
        }
        return data.getClassesWithAnnotation(type);
    }

    private void scanOrLoad(boolean forceScan) {
        AnnotationScannerCache cache;
        // try to load cached data if not scanning
        if (!forceScan) {
            // A missing stored result comes back as null and falls through to a full scan below.
            cache = (AnnotationScannerCache) ApkAwareCache.get(_context, CACHE_KEY);
        } else {
            cache = null;
        }

        if (cache == null) {
            try {
                cache = createScanningCache();
            } catch (RuntimeException e) {
                // Covers dex files that cannot be opened and interrupted class processing, both
                // rethrown as RuntimeException; waiters are woken with _scanFailed set so they
                // return null instead of blocking forever.
                Log.e(LOG_TAG, "Annotation scan failed", e);
                synchronized (this) {
                    _scanFailed = true;
                    notifyAll();
                }
                return;
            }
        }

        // Publishing and notifyAll happen under the same monitor getCache waits on, so waiting
        // callers see the new cache when they wake.
        synchronized (this) {
            _cache = cache;
            _scanFailed = false;
            notifyAll();
        }
    }

    private AnnotationScannerCache createScanningCache() {

        List<String> classesToScan = new ArrayList<>();
        for (DexFile df : getDexFiles()) {
            for (Enumeration<String> apkClasses = df.entries(); apkClasses.hasMoreElements(); ) {
                String className = apkClasses.nextElement();
                if (matchesPackage(className, _packageNamePrefixes)) {
                    classesToScan.add(className);
                }
            }
        }

        // Loading only records declared annotations; getClassesByAnnotation then copies @Inherited
        // annotations down the class chain, so if A carries an @Inherited annotation and B extends
        // A, B is added to that annotation's set.
        AnnotationProcessor ap = processClasses(classesToScan);
        Map<String, Set<String>> map = ap.getClassesByAnnotation();

        AnnotationScannerCache cache = new AnnotationScannerCache(map);
        // Stored so the next start without forceScan can load this result instead of scanning
        // again.
        ApkAwareCache.put(_context, CACHE_KEY, cache);
        return cache;
    }

    /**
     * A class matches if it starts with any one prefix: with prefixes ["com.a"], "com.a.Foo"
     * matches and "com.b.Bar" does not.
     */
    private static boolean matchesPackage(String className, List<String> packageNamePrefixes) {
        if (packageNamePrefixes == null || packageNamePrefixes.isEmpty()) {
            return true;
        }
        boolean match = false;
        for (String prefix : packageNamePrefixes) {
            if (className.startsWith(prefix)) {
                match = true;
            }
        }
        return match;
    }


    private Set<DexFile> getDexFiles() {
        Set<DexFile> dexFiles = new HashSet<>();

        Set<File> apks = ApkUtil.getApkFiles(_context);
        for (File f : apks) {
            try {
                Log.d(LOG_TAG, "Adding dex file: " + f.getPath());
                dexFiles.add(new DexFile(f));
            } catch (IOException e) {
                // One unreadable APK aborts the whole scan; scanOrLoad catches this and marks the
                // scan as failed.
                throw new RuntimeException("Could not open dex file from dir :" + e.getMessage(), e);
            }
        }

        return dexFiles;

    }

    /**
     * Processes the provided list of fully qualified class names and returns
     * a new AnnotationProcessor.
     *
     * @param classesToScan The list of fully qualified class names to process.
     * @return The combined AnnotationProcessor for all classes.
     */
    private static AnnotationProcessor processClasses(List<String> classesToScan) {

        long start = System.currentTimeMillis();
        int classCount = classesToScan.size();

        // Each batch returned by ListUtil.getBatches gets its own worker thread and its own
        // AnnotationProcessor, so workers share no mutable state.
        List<List<String>> batches = ListUtil.getBatches(classesToScan, 4, 20);
        List<ClassLoaderThread> threads = new ArrayList<>();

        // Kick off threads to load the classes
        for (List<String> batch : batches) {
            ClassLoaderThread clt = new ClassLoaderThread(batch);
            threads.add(clt);
            clt.start();
        }

        // Wait for threads to complete and collect results
        List<AnnotationProcessor> processors = new ArrayList<>();
        for (ClassLoaderThread clt : threads) {
            try {
                // Processors are read only after join, which makes each worker's writes visible to
                // this thread.
                clt.join();
            } catch (InterruptedException e) {
                throw new RuntimeException("interrupted class processing", e);
            }
            AnnotationProcessor ap = clt.getAnnotationProcessor();
            processors.add(ap);
        }

        // combine reuses the workers' sets, so the per-thread processors must not be touched
        // afterwards.
        AnnotationProcessor combined = AnnotationProcessor.combine(processors);

        long done = System.currentTimeMillis();

        Log.d(LOG_TAG, "processed " + classCount + " classes in " + (done - start) + "ms");
        Log.d(LOG_TAG, "total time: " + (done - start) + "ms");

        return combined;
    }

    /**
     * Thread class for loading the provided list of classes and processing
     * their annotations.
     */
    private static class ClassLoaderThread extends Thread {
        private List<String> _classNames;

        private final AnnotationProcessor _annotationProcessor =
                new AnnotationProcessor();

        private ClassLoaderThread(List<String> classNames) {
            super("Annotation scanner worker");
            this._classNames = classNames;
        }

        @Override
        public void run() {
            synchronized (_annotationProcessor) {
                Log.d(LOG_TAG, "Starting thread to load " + _classNames.size() + " classes");
                // Unless one is set explicitly, the worker inherits the context class loader of
                // the thread that created it.
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                for (String className : _classNames) {

                    try {
                        Class<?> clazz = classLoader.loadClass(className);
                        _annotationProcessor.processClass(clazz);
                    } catch (ClassNotFoundException e) {
                        // A class that cannot be found is logged and left out of the result rather
                        // than ending the batch.
                        Log.d(LOG_TAG, "Unable to load class: " + e);
                    }
                }
                _annotationProcessor.notifyAll();
            }
        }

        @NonNull
        public AnnotationProcessor getAnnotationProcessor() {
            // Complete only once the thread has finished; processClasses calls this after join.
            return _annotationProcessor;
        }
    }
}
