/*
 * Lists the two outcomes a call can report, Success and Error, in that order.
 */
package Evmevel.Aadhaar.AUAKUA;

public enum AUAKUAResponseCodes {
    Success,
    Error
}
