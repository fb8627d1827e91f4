/*
 * Single-method callback for telling a caller that an action has finished.
 */
package com.evmevel.silprodabas.utils;

public interface ActionCallback {
   void onComplete();
}
