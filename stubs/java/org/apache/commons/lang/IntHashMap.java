package org.apache.commons.lang;

// Small stand-in for org.apache.commons.lang.IntHashMap: commons-lang 2.x has it package-private and
// not generic, while the code uses it as a public generic map with int keys.

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A map with int keys.
 */
public class IntHashMap<V> {

    private final Map<Integer, V> _map = new HashMap<>();

    public V get(int key) {
        return _map.get(key);
    }

    public boolean containsKey(int key) {
        return _map.containsKey(key);
    }

    public V put(int key, V value) {
        return _map.put(key, value);
    }

    public V remove(int key) {
        return _map.remove(key);
    }

    public void clear() {
        _map.clear();
    }

    public int[] keySet() {
        int[] keys = new int[_map.size()];
        int i = 0;
        for (Integer key : _map.keySet()) {
            keys[i++] = key;
        }
        return keys;
    }

    public Collection<V> values() {
        return _map.values();
    }
}
