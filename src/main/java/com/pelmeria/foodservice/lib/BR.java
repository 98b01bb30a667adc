/*
 * Fixed integer IDs for bindable properties, which DataBinderMapperImpl maps back to their names.
 */
package com.pelmeria.foodservice.lib;

public class BR {
  public static final int _all = 0;

  public static final int style = 1;
}
