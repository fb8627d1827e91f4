/*
 * Callback run when the dialog watched by ShowListener is shown.
 */
package com.evmevel.silprodabas.text;

public interface ShowCallback {

    void execute();
}
