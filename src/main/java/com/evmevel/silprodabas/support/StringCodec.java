package com.evmevel.silprodabas.support;

/**
 * Pass-through with no side effects: null in gives null out.
 */
public class StringCodec {

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String decodeString(String text) {
        return text;
    }
}
