/*
 * Represents a slash-separated product location as a non-empty list of non-empty names. It can be
 * built from a string, an array or a list, and all three forms compare equal when their elements
 * match, so paths work as map keys in the repository builder. getParent drops the last element,
 * which lets callers walk from a path up to its root.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProductPath {
    public static final String PATH_SEPARATOR = "/";
    /**
     * Kept as passed in, not copied, so the caller must not change the list afterwards; the list
     * is never null after construction.
     */
    private List<String> _pathElements;

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so later writes to the array show
     * through this path.
     */
    public ProductPath(@NonNull String[] pathElements) {
        this(Arrays.asList(pathElements));
    }

    /**
     * String.split drops trailing empty pieces, so "a/b/" becomes [a, b], but "/a" or "a//b"
     * yields an empty element and is rejected.
     */
    public ProductPath(@NonNull String path) {
        this(path.split(PATH_SEPARATOR));
    }

    public ProductPath(@NonNull List<String> pathElements) {
        ValidationUtil.validateNotNull(pathElements, "pathElements");
        if (pathElements.isEmpty()) {
            throw new IllegalArgumentException("pathElements is empty");
        }
        for (String pathElement : pathElements) {
            if (pathElement.length() == 0) {
                throw new IllegalArgumentException("Invalid path " + pathElements);
            }
        }
        _pathElements = pathElements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductPath that = (ProductPath) o;

        // List.equals compares element by element, so an Arrays.asList list and an ArrayList
        // holding the same names are equal.
        if (_pathElements != null ? !_pathElements.equals(that._pathElements) : that._pathElements != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return _pathElements != null ? _pathElements.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringUtil.join(_pathElements, PATH_SEPARATOR);
    }

    public int getLength() {
        return _pathElements.size();
    }

    /**
     * Returns null for a one-element path; for example "a/b/c" gives "a/b", then "a", then null.
     * The parent shares its backing list through subList.
     */
    public ProductPath getParent() {
        ProductPath parent = null;
        if (_pathElements.size() > 1) {
            List<String> parentPathElements = _pathElements.subList(0, _pathElements.size() - 1);
            parent = new ProductPath(parentPathElements);
        }
        return parent;
    }

    public String getPathElement(int index) {
        return _pathElements.get(index);
    }

    public List<String> getPathElements() {
        // Read-only view over the live list, not a snapshot.
        return Collections.unmodifiableList(_pathElements);
    }
}
