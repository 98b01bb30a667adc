package com.pelmeria.host.core;

import android.util.Log;

import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.attribute.criteria.KeysInCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MultiValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.NotSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.OrSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.RangeValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SingleValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaLoader;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SearchResultValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SingleValue;
import com.pelmeria.android.ifxcore.search.attribute.values.Union;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Host stand-in for the native core (libifxcore): the attribute search. The server sends a domain's
 * search indexes as records "<index id>/<key>" ({@link Entry}: per attribute its ints -- a value
 * list, one value, or (lo, hi) pairs for a range attribute -- or its texts), under the name INDEX
 * with the INDEXMETA resource's URL template. They are fetched when the domain's sync stamp has
 * changed and kept under the data directory beside the domain's instances. A query runs over one
 * index of a loaded domain: its criteria select keys; the result collects sorted keys, picks the
 * top-N attributes and counts values per attribute.
 */
public class SearchIndex {
    /** One key of an index, as the server sends it. */
    public static class Entry {
        @SerializableField(position = 0, type = 23)
        Value[] _values;
    }

    /** The values of one attribute of a key. */
    public static class Value {
        @SerializableField(position = 0, type = 6)
        int _attributeId;
        @SerializableField(position = 1, type = 18)
        int[] _ints;
        @SerializableField(position = 2, type = 19)
        String[] _texts;
    }

    /** One index: key -> attribute id -> int[] or, for a string attribute, String[]. */
    static class Index extends TreeMap<Integer, Map<Integer, Object>> {
    }

    private static SearchIndex _current;

    private final NativeCore _core;
    /** Loaded domains by id: their key name, the sync stamp of their indexes and the indexes. */
    private final Map<Integer, String> _loaded = new HashMap<>();
    private final Map<Integer, Long> _stamps = new HashMap<>();
    private final Map<Integer, Map<Integer, Index>> _indexes = new HashMap<>();

    private SearchIndex(NativeCore core) {
        _core = core;
    }

    /** The search of a core (a new core, after init, starts with no loaded indexes). */
    static synchronized SearchIndex of(NativeCore core) {
        if (_current == null || _current._core != core)
            _current = new SearchIndex(core);
        return _current;
    }

    /** Runs a query on the core's loader thread and hands the result to the listener there. */
    static void search(NativeCore core, AttributeSearchQuery query, AttributeSearchResultListener listener) {
        core._loader.execute(() -> listener.attributeSearchFinished(ShadowJNIAttributeSearchResult.wrap(of(core).run(query))));
    }

    synchronized void load(int domainId) {
        Domain d;
        synchronized (_core) {
            d = _core._domains.get(domainId);
        }
        if (d != null && d.getIndexIds() != null && d.getIndexIds().length > 0)
            _loaded.put(domainId, NativeCore.keyName(d.getKey()));
    }

    synchronized void unload(int domainId) {
        _loaded.remove(domainId);
        _stamps.remove(domainId);
        _indexes.remove(domainId);
    }

    // ---- the index data

    private File file(String domainKey) {
        return new File(_core.dir(domainKey, 0).getParentFile(), "indexes");
    }

    /** An index of a loaded domain that holds it; empty when none does. */
    synchronized Index index(int indexId) {
        for (Map.Entry<Integer, String> e : _loaded.entrySet()) {
            Domain d;
            synchronized (_core) {
                d = _core._domains.get(e.getKey());
            }
            for (int id : d == null || d.getIndexIds() == null ? new int[0] : d.getIndexIds())
                if (id == indexId) {
                    Index index = indexes(e.getKey(), e.getValue()).get(indexId);
                    return index != null ? index : new Index();
                }
        }
        return new Index();
    }

    /** The stored indexes of a domain; after a sync of the domain they are fetched anew first. */
    private Map<Integer, Index> indexes(int domainId, String domainKey) {
        long stamp = _core.syncInfo(domainKey)[0];
        if (_stamps.containsKey(domainId) && _stamps.get(domainId) == stamp)
            return _indexes.get(domainId);
        File f = file(domainKey);
        try {
            StreamResourceReader stored = f.isFile() ? new StreamResourceReader(new ByteArrayInputStream(Files.readAllBytes(f.toPath()))) : null;
            long storedStamp = stored != null ? stored.readLong() : 0;
            byte[] records = stored != null ? stored.readByteArray() : null;
            if (stamp != 0 && (stored == null || storedStamp != stamp)) {
                try {
                    String template = NativeCore.template(_core.resource(AttributeMetaLoader.INDEX_META_RESOURCE_ID), false);
                    records = _core.exchange(_core.resourceUrl(template, domainKey, "INDEX", null), null);
                    storedStamp = stamp;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    StreamResourceWriter w = new StreamResourceWriter(out);
                    w.writeLong(stamp);
                    w.writeByteArray(records);
                    NativeCore.write(f, out.toByteArray());
                } catch (NativeCore.NetError e) {
                    // The stored indexes serve until the server answers.
                    Log.w("IFXCore", "search indexes of " + domainKey + ": " + e.getMessage());
                }
            }
            _indexes.put(domainId, records != null ? parse(records) : new HashMap<>());
            _stamps.put(domainId, storedStamp);
        } catch (Exception e) {
            Log.e("IFXCore", "search indexes of " + domainKey + ": " + e, e);
            _indexes.put(domainId, new HashMap<>());
        }
        return _indexes.get(domainId);
    }

    /** The server's answer: a count, then per record its identifier and its {@link Entry} bytes. */
    private static Map<Integer, Index> parse(byte[] records) throws IOException {
        Map<Integer, Index> indexes = new HashMap<>();
        StreamResourceReader r = new StreamResourceReader(new ByteArrayInputStream(records));
        for (int n = r.readLength(); n > 0; n--) {
            String[] id = r.readString().split("/");
            StreamResourceReader e = new StreamResourceReader(new ByteArrayInputStream(r.readByteArray()));
            Map<Integer, Object> values = new HashMap<>();
            for (int m = e.readLength(); m > 0; m--) {
                int attribute = e.readInt();
                int[] ints = e.readIntArray();
                String[] texts = e.readStringArray();
                values.put(attribute, AttributeType.getType(attribute) == AttributeType.TYPE_STRING ? texts : ints);
            }
            indexes.computeIfAbsent(Integer.parseInt(id[0]), k -> new Index()).put(Integer.parseInt(id[1]), values);
        }
        return indexes;
    }

    // ---- queries

    Result run(AttributeSearchQuery q) {
        Index index = index(q.getIndexId());
        List<Integer> matches = matching(index, q);
        Result r = new Result(index, matches, q.isCountOccurrences());
        r._attributes = attributes(index, matches, q);
        r._keys = collect(index, matches, q);
        return r;
    }

    /** The keys (ascending) that are in keysIn, when given, and meet every criterion. */
    private List<Integer> matching(Index index, AttributeSearchQuery q) {
        Set<Integer> keysIn = null;
        if (q.getKeysIn() != null) {
            keysIn = new HashSet<>();
            for (int k : q.getKeysIn())
                keysIn.add(k);
        }
        Map<AttributeValues, Set<Integer>> sets = new IdentityHashMap<>();
        List<Integer> keys = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Object>> e : index.entrySet()) {
            boolean match = keysIn == null || keysIn.contains(e.getKey());
            for (SearchCriterion c : q.getCriteria())
                match = match && matches(c, e.getKey(), e.getValue(), sets);
            if (match)
                keys.add(e.getKey());
        }
        return keys;
    }

    // MatchType (CONTAINS) and SetMatchType (INTERSECTION) have one constant each.
    private boolean matches(SearchCriterion c, int key, Map<Integer, Object> values, Map<AttributeValues, Set<Integer>> sets) {
        switch (c.getType()) {
            case SearchCriterion.TYPE_NOT:
                return !matches(((NotSearchCriterion) c).getInner(), key, values, sets);
            case SearchCriterion.TYPE_OR:
                for (SearchCriterion inner : ((OrSearchCriterion) c).getCriteria())
                    if (matches(inner, key, values, sets))
                        return true;
                return false;
            case SearchCriterion.TYPE_KEYS_IN:
                return set(((KeysInCriterion) c).getKeys(), sets).contains(key);
            default:
        }
        Object v = values.get(c.getAttributeId());
        if (v == null)
            return c.isMatchUnspecified();
        if (v instanceof String[])
            return c.getType() == SearchCriterion.TYPE_STRING_VALUE && textMatches((String[]) v,
                    ((StringValueSearchCriterion) c).getQuery(), ((StringValueSearchCriterion) c).getMatchTypeInt());
        int[] ints = (int[]) v;
        boolean range = AttributeType.getType(c.getAttributeId()) == AttributeType.TYPE_INT_RANGE;
        switch (c.getType()) {
            case SearchCriterion.TYPE_SINGLE_VALUE: {
                int x = ((SingleValueSearchCriterion) c).getValue();
                return within(ints, range, x, x, true);
            }
            case SearchCriterion.TYPE_MULTI_VALUE:
                for (int x : set(((MultiValueSearchCriterion) c).getValues(), sets))
                    if (within(ints, range, x, x, true))
                        return true;
                return false;
            case SearchCriterion.TYPE_RANGE_VALUE: {
                RangeValueSearchCriterion r = (RangeValueSearchCriterion) c;
                return within(ints, range, r.getFromValue(), r.getToValue(), r.isIncluding());
            }
            default:
                return false;
        }
    }

    /** Whether a value lies in from..to, or for a range attribute a (lo, hi) pair overlaps it. */
    private static boolean within(int[] ints, boolean range, int from, int to, boolean including) {
        for (int i = 0; i < ints.length; i += range ? 2 : 1) {
            int lo = ints[i], hi = range ? ints[i + 1] : ints[i];
            if (including ? lo <= to && hi >= from : lo < to && hi > from)
                return true;
        }
        return false;
    }

    /** The set of values given: literal values, unions, or the keys a subquery finds. */
    private Set<Integer> set(AttributeValues v, Map<AttributeValues, Set<Integer>> sets) {
        Set<Integer> s = sets.get(v);
        if (s != null)
            return s;
        s = new HashSet<>();
        if (v instanceof SingleValue)
            s.add(((SingleValue) v).getValue());
        else if (v instanceof ArrayValues)
            for (int x : ((ArrayValues) v).getValues())
                s.add(x);
        else if (v instanceof Union) {
            s.addAll(set(((Union) v).getValues1(), sets));
            s.addAll(set(((Union) v).getValues2(), sets));
        } else if (v instanceof SearchResultValues) {
            AttributeSearchQuery sub = ((SearchResultValues) v).getQuery();
            s.addAll(matching(index(sub.getIndexId()), sub));
        }
        sets.put(v, s);
        return s;
    }

    static String normalize(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    /**
     * QUERY (0): each word of the query starts a word of one of the texts; a "|" stands for the
     * start or end of a text, so "|kefir 1 l|" asks for the whole text. An empty query matches.
     * MATCH (1): the query is one of the texts. Case and spacing do not count.
     */
    static boolean textMatches(String[] texts, String query, int matchType) {
        String q = normalize(query);
        if (matchType == 1) {
            for (String text : texts)
                if (normalize(text).equals(q))
                    return true;
            return false;
        }
        for (String word : q.split(" ")) {
            boolean found = word.isEmpty();
            for (int t = 0; t < texts.length && !found; t++) {
                String text = "|" + normalize(texts[t]) + "|";
                for (int i = text.indexOf(word); i >= 0 && !found; i = text.indexOf(word, i + 1))
                    found = word.charAt(0) == '|' || text.charAt(i - 1) == ' ' || text.charAt(i - 1) == '|';
            }
            if (!found)
                return false;
        }
        return true;
    }

    /**
     * The top-N attributes (not ignored, not strings) by how many matches have a value, then the
     * attributes asked for by id.
     */
    private static int[] attributes(Index index, List<Integer> matches, AttributeSearchQuery q) {
        Set<Integer> ignored = new HashSet<>();
        if (q.getIgnoredTopNAttributeIds() != null)
            for (int id : q.getIgnoredTopNAttributeIds())
                ignored.add(id);
        Map<Integer, Integer> coverage = new TreeMap<>();
        if (q.getCollectTopNAttributeValues() > 0)
            for (int key : matches)
                for (int a : index.get(key).keySet())
                    if (!ignored.contains(a) && AttributeType.getType(a) != AttributeType.TYPE_STRING)
                        coverage.merge(a, 1, Integer::sum);
        List<Integer> top = new ArrayList<>(coverage.keySet());
        top.sort((a, b) -> coverage.get(b) - coverage.get(a));
        Set<Integer> result = new LinkedHashSet<>(top.subList(0, Math.min(q.getCollectTopNAttributeValues(), top.size())));
        for (int a : q.getCollectAttributeValuesArray())
            result.add(a);
        return result.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * The keys to hand back, up to the limit: by the sort attribute (keys without it last), then by
     * key. With a sort prefix the texts that start with it come first, each part ascending.
     */
    private static int[] collect(Index index, List<Integer> matches, AttributeSearchQuery q) {
        if (!q.isCollectKeys())
            return new int[0];
        List<Integer> keys = new ArrayList<>(matches);
        int attribute = q.getCollectKeysSortAttributeId();
        if (attribute >= 0)
            keys.sort(order(index, attribute, q.getCollectKeysSortPrefix(), q.isCollectKeysSortAscending()));
        int limit = q.getCollectKeysLimit() > 0 ? Math.min(q.getCollectKeysLimit(), keys.size()) : keys.size();
        return keys.subList(0, limit).stream().mapToInt(Integer::intValue).toArray();
    }

    private static Comparator<Integer> order(Index index, int attribute, String prefix, boolean ascending) {
        String p = prefix == null ? null : normalize(prefix);
        return (a, b) -> {
            Object va = index.get(a).get(attribute), vb = index.get(b).get(attribute);
            int c;
            if (va == null || vb == null)
                c = va == vb ? 0 : va == null ? 1 : -1;
            else if (va instanceof String[]) {
                String sa = normalize(((String[]) va)[0]), sb = normalize(((String[]) vb)[0]);
                c = p == null ? 0 : Boolean.compare(!sa.startsWith(p), !sb.startsWith(p));
                if (c == 0)
                    c = p != null || ascending ? sa.compareTo(sb) : sb.compareTo(sa);
            } else {
                c = Integer.compare(((int[]) va)[0], ((int[]) vb)[0]);
                c = ascending ? c : -c;
            }
            return c != 0 ? c : Integer.compare(a, b);
        };
    }

    /** A finished search: the matching keys, the collected ones, the attributes; values counted on demand. */
    static class Result {
        final Index _index;
        final List<Integer> _matches;
        final boolean _countOccurrences;
        int[] _attributes;
        int[] _keys;

        Result(Index index, List<Integer> matches, boolean countOccurrences) {
            _index = index;
            _matches = matches;
            _countOccurrences = countOccurrences;
        }

        /** Distinct values of the matches with how many matches have each (range: the bounds). */
        TreeMap<Integer, Integer> counted(int attribute) {
            TreeMap<Integer, Integer> counts = new TreeMap<>();
            for (int key : _matches) {
                Object v = _index.get(key).get(attribute);
                if (v instanceof int[])
                    for (int x : new HashSet<>(box((int[]) v)))
                        counts.merge(x, 1, Integer::sum);
            }
            return counts;
        }

        int[] values(int attribute) {
            return counted(attribute).keySet().stream().mapToInt(Integer::intValue).toArray();
        }

        /** Null when the query did not count occurrences (the values come back plain). */
        int[] occurrenceCounts(int attribute) {
            return _countOccurrences ? counted(attribute).values().stream().mapToInt(Integer::intValue).toArray() : null;
        }

        int unspecified(int attribute) {
            int n = 0;
            for (int key : _matches)
                if (_index.get(key).get(attribute) == null)
                    n++;
            return n;
        }

        /** The (lo, hi) pairs of the matches. */
        int[] ranges(int attribute) {
            List<Integer> pairs = new ArrayList<>();
            for (int key : _matches) {
                Object v = _index.get(key).get(attribute);
                if (v instanceof int[])
                    pairs.addAll(box((int[]) v));
            }
            return pairs.stream().mapToInt(Integer::intValue).toArray();
        }

        private static List<Integer> box(int[] ints) {
            List<Integer> list = new ArrayList<>();
            for (int x : ints)
                list.add(x);
            return list;
        }
    }
}
