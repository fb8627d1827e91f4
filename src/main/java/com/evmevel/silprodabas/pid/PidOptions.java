package com.evmevel.silprodabas.pid;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
* Specifies all the allowed attributes for PidOptions.
*/
@Root(name = "PidOptions", strict = false)
public class PidOptions {

    @Attribute(name = "ver", required = false)
    public String version;

    /**
     * Nested Opts element. It stays null when absent. strict = false lets unknown elements pass.
     */
    @Element(name = "Opts", required = false)
    public PidOpts opts;

    @Attribute(name = "Wadh", required = false)
    public String wadhHash;

    /**
     * Decodes a string whose characters were XOR-ed with two alternating keys,
     * counted from the last character backwards.
     */
    public static String unscramble(String string)
    {
        int length = string.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char a = string.charAt(i);
            int j = i - 1;
            // The same scheme as PidOpts.unscramble, but with keys 0x13 for the last character of
            // each pair and 0x7a for the one before it.
            arrayOfChar[i] = (char) (a ^ 0x13);
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char) (string.charAt(j) ^ 0x7a);
        }
        return new String(arrayOfChar);
    }

}
