/*
 * Static helper reporting whether a string is null or zero-length.
 */
package com.fenveren.sdk.encrypt.base;

public class TextUtils {
    public TextUtils(){

    }

    public static boolean isEmpty(String str){
        return null == str || str.isEmpty();
    }
}
