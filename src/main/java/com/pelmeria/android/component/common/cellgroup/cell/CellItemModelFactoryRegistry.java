/*
 * Maps a cell class to the one transformer that converts it, using a HashMap. A later register
 * call for the same class replaces the earlier entry.
 */
package com.pelmeria.android.component.common.cellgroup.cell;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.IfxAssert;

import java.util.HashMap;
import java.util.Map;

public class CellItemModelFactoryRegistry {
    private Map<Class<?>, CellTransformer> _factories = new HashMap<>();

    public void register(@NonNull Class<?> type, @NonNull CellTransformer factory) {
        IfxAssert.debugAssertNotNull(type, "type is null");
        IfxAssert.debugAssertNotNull(factory, "factory is null");

        _factories.put(type, factory);
    }

    @Nullable
    public CellTransformer getFactoryForType(@NonNull Class<?> type) {
        IfxAssert.debugAssertNotNull(type, "type is null");

        // Returns null for an unregistered class; the key must match exactly, and superclasses are
        // not searched.
        return _factories.get(type);
    }
}
