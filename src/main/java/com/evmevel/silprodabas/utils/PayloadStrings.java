package com.evmevel.silprodabas.utils;

/**
 * Pass-through with no side effects: null in gives null out.
 */
public class PayloadStrings {

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String decode(String text) {
        return text;
    }
}
