package com.evmevel.silprodabas;

public final class TextTransform {

    // XORs the text with two alternating keys, starting from the last character
    public static String flip(String text) {
        int len = text.length();
        char[] buff = new char[len];

        for (int i = len - 1; i >= 0; i--) {
            buff[i] = (char) (text.charAt(i) ^ 0x2c);
            if (--i < 0) {
                break;
            }

            buff[i] = (char) (text.charAt(i) ^ 0x7d);
        }

        return new String(buff);
    }
}
