package com.pelmeria.ifxshop;

/**
 * Ids of the data binding variables.
 */
public class BR {
  /**
   * Id 0 stands for all variables; real variables start at 1.
   */
  public static final int _all = 0;
  public static final int style = 1;
}
