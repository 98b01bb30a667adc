/*
 * Integer ids of data-binding properties, named by DataBinderMapperImpl's lookup.
 */
package com.pelmeria.scanner.zxing;

public class BR {
  public static final int _all = 0;

  public static final int style = 1;
}
