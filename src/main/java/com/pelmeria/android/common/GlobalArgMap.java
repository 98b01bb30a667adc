/*
 * Keeps objects in one process-wide map under long keys, so one part of the app can pass an object
 * to another by handing over only the key. Every static method goes through getInstance.
 * put(Object) draws a random key, stores the value under it and returns the key. remove returns
 * the entry and also drops it.
 */
package com.pelmeria.android.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GlobalArgMap
{
    private static GlobalArgMap _instance;
    private Map<Long, Object> _map;
    private Random _random;

    private GlobalArgMap()
    {
        _map = new HashMap<Long, Object>();
        _random = new Random();
    }

    public static Object get(long key)
    {
        return getInstance().getInternal(key);
    }

    public static void put(long key, Object value)
    {
        getInstance().putInternal(key, value);
    }

    public static long put(Object value)
    {
        return getInstance().putInternal(value);
    }

    public static Object remove(long key)
    {
        return getInstance().removeInternal(key);
    }

    private static GlobalArgMap getInstance()
    {
        // Creates the single instance lazily, on the first call of any static method.
        if (_instance == null)
        {
            _instance = new GlobalArgMap();
        }
        return _instance;
    }

    private Object getInternal(long key)
    {
        return _map.get(key);
    }

    private void putInternal(long key, Object value)
    {
        _map.put(key, value);
    }

    private long putInternal(Object value)
    {
        long key = _random.nextLong();
        put(key, value);
        return key;
    }

    private Object removeInternal(long key)
    {
        return _map.remove(key);
    }
}
