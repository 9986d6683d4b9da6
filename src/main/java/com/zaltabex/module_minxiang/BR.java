/*
 * Declares a single public int constant, _all, set to zero.
 */
package com.zaltabex.module_minxiang;

public class BR {
  public static final int _all = 0x0;
}
