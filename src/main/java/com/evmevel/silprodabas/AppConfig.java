/*
 * Holds fixed build values for the app, a numeric comparison of dotted version strings, and a
 * reversible XOR transform of text.
 */
package com.evmevel.silprodabas;

public final class AppConfig {

    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 3;
    public static final String versionName = "3.7";
    public static final String packageName = "com.evmevel.silprodabas";

    // Whether the offered version is newer than the current one, comparing their dot-separated numbers in turn
    public static boolean isNewerVersion(String current, String offered) {
        String[] currentParts = current.trim().split("\\.");
        String[] offeredParts = offered.trim().split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, offeredParts.length); i++) {
            // A shorter version is padded with zeros, so "3.7" against "3.7.0" compares equal and
            // gives false; a non-numeric part makes Integer.parseInt throw NumberFormatException.
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
            int offeredPart = i < offeredParts.length ? Integer.parseInt(offeredParts[i]) : 0;
            if (currentPart != offeredPart) {
                // The first differing part decides: "3.7" against "3.10" compares 7 with 10 and
                // returns true.
                return offeredPart > currentPart;
            }
        }
        return false;
    }

    // XORs the text with two alternating keys, starting from the last character
    public static String flip(String text) {
        int len = text.length();
        char[] buff = new char[len];

        for (int i = len - 1; i >= 0; i--) {
            buff[i] = (char) (text.charAt(i) ^ 0x3a);
            // Keys are paired from the end, so the last character always gets 0x3a; in a
            // three-character text, indexes 2 and 0 use 0x3a and index 1 uses 9, and applying flip
            // twice restores the text.
            if (--i < 0) {
                break;
            }

            buff[i] = (char) (text.charAt(i) ^ 9);
        }

        return new String(buff);
    }
}
