package com.evmevel.silprodabas;

public class FilterEncoder {

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String flip(String text) {
        // Gives back its argument unchanged, null included.
        return text;
    }
}
