/*
 * Converts between position resources and position models: getPosition wraps a resource in a model
 * of the class the list resource picks, and getPositionWithIds maps models back to their resources
 * keyed by id.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.ResourceId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PositionUtil {


    public static Position getPosition(Ident posId, com.pelmeria.android.resources.position.Position posRes, PositionList posList) {

        Resource posResource = App.getInstance().getCoreService().getResource(ResourceId.LIST);

        Position pos;
        // Any failure in these four steps, including a ClassCastException from the cast, is
        // rethrown as a RuntimeException naming the resource.
        try {
            pos = (Position) posResource.instantiateModel(posRes);
            pos.setId(posId);
            pos.setResourceInstance(posRes, false);
            pos.setPositionList(posList);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create model for position instance: " + posRes + ": " + e.getMessage(), e);
        }

        return pos;
    }

    public static Map<IdentByteArray, com.pelmeria.android.resources.position.Position> getPositionWithIds(List<Position> posList) {

        // LinkedHashMap keeps the list order; a repeated id keeps its first place but takes the
        // later resource.
        Map<IdentByteArray, com.pelmeria.android.resources.position.Position> map = new LinkedHashMap<>();
        for (Position pos : posList) {
            map.put((IdentByteArray) pos.getId(), pos.getPosition());
        }

        return map;
    }


}
