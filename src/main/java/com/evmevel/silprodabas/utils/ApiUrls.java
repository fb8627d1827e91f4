package com.evmevel.silprodabas.utils;

public class ApiUrls {
    // The server's root is a setting: runs and tests point it at the stand-in server on this machine.
    public static final String SERVER_URL = System.getProperty("attendance.server", "https://attendance.example/");
    public static final String API_URL = SERVER_URL + "silv4/api/upabas/";
    public static final String NEWS_URL = SERVER_URL + "news/";
    public static final String DOWNLOADS_URL = SERVER_URL + "Account/devices/downloads/";
    public static final String EMPTY = "";
    
    // Decodes an obfuscated string, two alternating XOR keys from the end
    public static String decodeString(String encoded) {
        int length = encoded.length();
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = (char) (encoded.charAt(i) ^ 0x2e);
            if (i - 1 >= 0) {
                chars[i - 1] = (char) (encoded.charAt(i - 1) ^ 0x0b);
            } else {
                break;
            }
            i--; // Skip one since we processed two characters
        }
        return new String(chars);
    }
}
