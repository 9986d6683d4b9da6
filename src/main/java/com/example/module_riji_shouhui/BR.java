/*
 * Declares one int constant, _all, fixed at zero, for this module's package.
 */
package com.example.module_riji_shouhui;

public class BR {
  public static final int _all = 0;
}
