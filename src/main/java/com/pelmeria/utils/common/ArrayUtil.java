/*
 * Static helpers that join int arrays, replace null arrays with empty ones and unbox Integer lists
 * into int arrays.
 */
package com.pelmeria.utils.common;

import java.util.List;

/**
 * Methods for interacting with arrays in general.
 */
public class ArrayUtil
{
    private ArrayUtil() {}

    /**
     * Copies arr1 to the front and arr2 right after it; {1,2} and {3} give {1,2,3}. Neither
     * argument may be null.
     */
    public static int[] concatArrays(int[] arr1, int[] arr2)
    {
        int l1 = arr1.length;
        int l2 = arr2.length;

        int[] dest = new int[l1 + l2];

        System.arraycopy(arr1, 0, dest, 0, l1);
        System.arraycopy(arr2, 0, dest, l1, l2);

        return dest;
    }

    public static int[] emptyArrayIfNull(int[] arr)
    {
        if (arr == null)
            arr = new int[0];

        return arr;
    }

    @SuppressWarnings("unchecked")
    public static <T>T[] emptyArrayIfNull(T[] arr)
    {
        if (arr == null)
            arr = (T[]) new Object[0];

        return arr;
    }

    /**
     * Each element is unboxed, so a null entry throws NullPointerException.
     */
    public static int[] toArray(List<Integer> input)
    {
        int size = input.size();

        int[] output = new int[size];

        for (int i = 0; i < size; ++i)
            output[i] = input.get(i);

        return output;
    }
}
