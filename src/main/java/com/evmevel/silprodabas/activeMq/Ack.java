/*
 * Holds a single acknowledgement mode, AUTO, so a switch over this type has only one case to
 * cover.
 */
package com.evmevel.silprodabas.activeMq;

public enum Ack {
    AUTO
}
