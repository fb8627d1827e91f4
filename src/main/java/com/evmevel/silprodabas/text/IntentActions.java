package com.evmevel.silprodabas.text;

import android.view.View;

public class IntentActions {

    DismissCallback dismissCallback;
    ShowCallback showCallback;
    View layoutView;
    boolean touchEnabled;
    Object touchCallback;

    /**
     * Only remembers the view. Nothing is laid out or attached.
     */
    void updateLayout(View view) {
        layoutView = view;
    }

    void handleTouch() {
    }

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String action(String text) {
        return text;
    }

    /**
     * decode, decodeString and C, like action, return their argument unchanged, null included.
     */
    public static String decode(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }

    public static String C(String text) {
        return text;
    }
}
