package com.evmevel.silprodabas.text;

/**
 * Pass-through with no side effects: null in gives null out.
 */
public class TextCipher {

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String unscramble(String text) {
        return text;
    }
}
