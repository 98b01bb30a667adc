/*
 * Mirrors a source EntityList and groups its entities with a Grouper, keeping both the group list
 * and a flat view ordered group by group. Source updates are grouped and flattened before they go
 * to setEntities. The rebuild then regroups the filtered, sorted view, so getGroups matches what
 * observers see.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;

import java.util.ArrayList;
import java.util.List;

public class GroupedEntityList<K extends Comparable<K>, T>
        extends EntityList<T> {

    private static final boolean LOG_DEBUG = false;

    private Grouper<K, T> _grouper;
    private List<Group<K, T>> _groups;

    public GroupedEntityList(EntityList<T> entityList) {
        super(entityList);
    }

    public GroupedEntityList(EntityList<T> entityList, Grouper<K, T> grouper) {
        // The grouper is set before subscribing, so the immediate notification from a ready source
        // is already grouped.
        setGrouper(grouper);
        setEntityList(entityList);
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        List<T> entities = entityList.getEntities();
        List<T> flattenedList = new ArrayList<>();
        // Without a grouper the source order passes through unchanged. With one, entities are
        // reordered so each group's elements are contiguous, e.g. groups X [a, c] and Y [b] give
        // [a, c, b].
        if (_grouper != null) {
            _groups = Groups.group(entities, _grouper);
            for (Group<K, T> group : _groups) {
                for (T element : group.getElements()) {
                    flattenedList.add(element);
                }
            }
            entities = flattenedList;
        }
        setEntities(entities);
    }

    @Override
    protected boolean updateEntities(boolean force) {
        // The base result is not used and true is returned, so every rebuild notifies observers;
        // groups are recomputed from the view after filtering and sorting.
        super.updateEntities(force);

        List<T> entities = getEntities();

        if (_grouper != null) {
            _groups = Groups.group(entities, _grouper);
        }

        return true;
    }

    public Group<K, T> getGroup(K id) {
        Group<K, T> result = null;
        // Linear search that returns the first group whose id equals the given one, or null when
        // none matches.
        for (Group<K, T> group : _groups) {
            if (id.equals(group.getId())) {
                result = group;
                break;
            }
        }
        return result;
    }

    public List<Group<K, T>> getGroups() {
        return _groups;
    }

    public void setGrouper(Grouper<K, T> grouper) {
        _grouper = grouper;
        // Regroups the current data, if there is any, and notifies observers.
        updateEntitiesAndNotify();
    }
}
