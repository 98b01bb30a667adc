package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map-like cache holding objects by weak reference
 * 
 *
 * @param <K> the key
 * @param <V> the stored objects
 */
public class Cache<K, V> {
	
	/**
	 * Values are held weakly, so an entry can outlive its object; get() then returns null while
	 * the key still appears in getKeys().
	 */
	private HashMap<K, WeakReference<V>> _map = new HashMap<K, WeakReference<V>>();
	
	/** @return set containing keys, may be empty */
	@NonNull
	public synchronized Set<K> getKeys() {
		// Returns a copy so callers can iterate while other threads put or remove entries.
		return new HashSet<K>(_map.keySet());
	}

	/** puts a key, object pair in cache **/
	public synchronized void put(@NonNull K key, @NonNull V object) {
		_map.put(key, new WeakReference<V>(object));
	}
	
	/** @return stored object if contained, may be null if object was garbage collected */
	@Nullable
	public synchronized V get(@NonNull K key) {
		WeakReference<V> entry = _map.get(key);
		return entry != null ? entry.get() : null;
	}

	/** @return all non-null objects, may be empty */
	@NonNull
	public synchronized Set<V> getValues() {
		HashSet<V> ret = new HashSet<V>();
		// Cleared references are skipped here but stay in the map until removeUnreferencedModels()
		// or remove() runs.
		for (WeakReference<V> entry : _map.values()) {
			V value = entry.get();
			if (value != null)
				ret.add(value);
		}
		return ret;
	}

	/** removes given key from cache, if contained */
	public synchronized void remove(@NonNull K key) {
		_map.remove(key);
	}

	/** removes cache entries for all gone objects */
	public synchronized void removeUnreferencedModels() {
		// Keys are gathered first because removing from the map while iterating its entry set
		// would throw ConcurrentModificationException.
		ArrayList<K> requests = new ArrayList<K>();
		for (Map.Entry<K, WeakReference<V>> entry : _map.entrySet())
			if (entry.getValue().get() == null)
				requests.add(entry.getKey());
		
		for (K request : requests)
			_map.remove(request);
	}
	
	/** removes all entries from cache */
	public synchronized void clear() {
		_map.clear();
	}
	
	/** write contents to the Android log (debug only) */
	public void dump() {
		// Not synchronized, so a concurrent put or remove during the loop can throw
		// ConcurrentModificationException.
		for (Map.Entry<K, WeakReference<V>> entry : _map.entrySet()) {
			K key = entry.getKey();
			WeakReference<V> value = entry.getValue();
			// get() is called twice, so the object can be collected in between and the second call
			// can return null.
			Log.d("IFXCore", "key=" + key + ", value=" + (value.get() != null ? value.get().getClass().getName() : "null (empty WeakReference)"));
		}
	}
}
