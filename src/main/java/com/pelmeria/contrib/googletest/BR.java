/*
 * Two constant integer ids: _all is 0 and style is 1.
 */
package com.pelmeria.contrib.googletest;

public class BR {
  public static final int _all = 0;

  public static final int style = 1;
}
