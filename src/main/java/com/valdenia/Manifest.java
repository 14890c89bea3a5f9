/*
 * Holds the app's custom permission name as a string constant.
 */
package com.valdenia;

public final class Manifest {
  public static final class permission {
    public static final String valdenia="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.valdenia";
  }
}
