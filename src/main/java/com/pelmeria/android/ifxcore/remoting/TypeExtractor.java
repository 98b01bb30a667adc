/*
 * Takes a generic type such as Map<String, List<Integer>> and records, for each actual type
 * argument in declaration order, its raw class paired with the full argument type. That example
 * yields (String, String) and (List, List<Integer>). A type that is not parameterized, or an
 * argument that is a wildcard, type variable or generic array, raises
 * UnsupportedOperationException.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.util.Pair;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TypeExtractor {

    /**
     * Assigned only in the constructor, as an unmodifiable list.
     */
    public List<Pair<Class<?>, Type>> extractedArguments;

    public TypeExtractor(Type returnType) {

        if (!(returnType instanceof ParameterizedType))
            throw new UnsupportedOperationException("TODO");           // no type information

        ParameterizedType type = (ParameterizedType) returnType;
        extractedArguments = new ArrayList<>();

        for (Type typ : type.getActualTypeArguments()) {
            Class<?> clazz;
            if (typ instanceof ParameterizedType) {
                // For a nested parameterized argument only the outer raw class is kept as the
                // class. Its own arguments stay reachable through the Type half of the pair.
                Type _type = ((ParameterizedType) typ).getRawType();
                if (!(_type instanceof Class)) {
                    throw new UnsupportedOperationException("TODO");        // some OO monster
                }
				clazz = (Class<?>) _type;
            }
            else if (typ instanceof Class) {
                clazz = (Class<?>) typ;
            }
            else {
                throw new UnsupportedOperationException("TODO");           // some OO monster
            }
            extractedArguments.add(new Pair<Class<?>, Type>(clazz, typ));
        }
        // Wrapping after filling means callers cannot add or remove entries.
        extractedArguments = Collections.unmodifiableList(extractedArguments);
    }

}
