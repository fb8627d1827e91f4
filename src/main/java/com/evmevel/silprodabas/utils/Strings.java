/*
 * Builds strings by passing decoded text from HttpClientFactory or SessionState through
 * String.format with no arguments, and carries its own decoder.
 */
package com.evmevel.silprodabas.utils;

public class Strings {
    public static String formatEmpty() {
        return String.format(HttpClientFactory.decode(""));
    }

    public static String formatSessionValue() {
        return String.format(SessionState.decodeString(""));
    }
    
 public static String decodeString(String str) { int len = str.length(); char[] ca = new char[len]; for (int i = len-1; i >= 0; ) { ca[i] = (char)(str.charAt(i) ^ 0x55); i--; if (i >= 0) { ca[i] = (char)(str.charAt(i) ^ 0x09); i--; } } return new String(ca); }
 
}
