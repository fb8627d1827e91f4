/*
 * Callback run when the dialog watched by DismissListener is dismissed.
 */
package com.evmevel.silprodabas.text;

public interface DismissCallback {

    void execute();
}
