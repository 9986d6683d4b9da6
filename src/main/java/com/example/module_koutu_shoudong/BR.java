/*
 * Declares one data-binding id constant, _all, whose value is zero.
 */
package com.example.module_koutu_shoudong;

public class BR {
  public static final int _all = 0;
}
