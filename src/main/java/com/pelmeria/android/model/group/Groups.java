/*
 * Sorts elements into groups by the id that the grouper returns. A LinkedHashMap keeps one group
 * per id, in the order each id first appears. Elements inside a group keep their input order.
 */
package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Groups {

    /**
     * For example, elements b1, a1, b2 with the ids b, a, b give [b:(b1, b2), a:(a1)].
     */
    public static <K extends Comparable<K>, E> List<Group<K,E>> groupKeepOrder(Collection<E> elements, Grouper<K, E> grouper) {
        Map<K, Group<K,E>> groupedElements = new LinkedHashMap<>();

        for (E element : elements) {
            K groupId = grouper.getGroupId(element);
            if (groupId == null) {
                // A null id aborts the whole grouping, and no partial result is returned.
                throw new RuntimeException("Group id must not be null for element: " + element);
            }
            Group<K,E> group = groupedElements.get(groupId);
            if (group == null) {
                group = new Group<>(groupId);
                groupedElements.put(groupId, group);
            }
            group.getElements().add(element);
        }

        return new ArrayList<>(groupedElements.values());
    }

    /**
     * Returns sorted groups
     */
    public static <K extends Comparable<K>, E> List<Group<K, E>> group(Collection<E> elements, Grouper<K, E> grouper) {
        List<Group<K, E>> list = groupKeepOrder(elements, grouper);

        // Ids are unique here, so the sort only reorders whole groups. The example above becomes
        // [a, b].
        Collections.sort(list, (o1, o2) -> o1.getId().compareTo(o2.getId()));

        return list;
    }
}
