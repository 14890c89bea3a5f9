/*
 * Declares an empty utility class with no fields or methods.
 */
package com.lannelor.fmh.util.system.SysTemInfoUtils;

public class SystemInfoUtils {
}
