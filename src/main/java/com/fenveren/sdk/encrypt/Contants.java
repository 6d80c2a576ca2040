/*
 * Holds mutable process-wide static state: a flag and two strings, initially false and null.
 */
package com.fenveren.sdk.encrypt;

public class Contants {
    public static boolean isLOrP = false;
    public static String Imei = null;
    public static String token = null;
}
