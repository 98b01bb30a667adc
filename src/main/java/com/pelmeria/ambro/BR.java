/*
 * Maps data-binding variable names to the integer ids used at runtime.
 */
package com.pelmeria.ambro;

public class BR {
    public static final int _all = 0;
    public static final int style = 1;
}
