/*
 * Maps the attributes of an Opts XML element onto public string fields through Simple XML
 * annotations. It also offers a static routine that XORs each character with one of two constant
 * keys, chosen by the character's distance from the end of the string.
 */
package com.evmevel.silprodabas.pid;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Specifies all the allowed attributes for the opts tag.
 */
@Root(name = "Opts")
public class PidOpts {

    /**
     * Each attribute is optional, so its field stays null when the attribute is absent; values are
     * kept as raw text with no numeric parsing.
     */
    @Attribute(name = "pidVer", required = false)
    public String pidVersion;

    @Attribute(name = "env", required = false)
    public String environment;

    @Attribute(name = "pCount", required = false)
    public String pidCount;

    @Attribute(name = "iType", required = false)
    public String imageType;

    @Attribute(name = "fCount", required = false)
    public String fingerCount;

    @Attribute(name = "wadh", required = false)
    public String wadh;

    @Attribute(name = "otp", required = false)
    public String otp;

    @Attribute(name = "format", required = false)
    public String format;

    @Attribute(name = "fType", required = false)
    public String fingerType;

    @Attribute(name = "pType", required = false)
    public String pidType;

    @Attribute(name = "timeout", required = false)
    public String timeout;

    @Attribute(name = "posh", required = false)
    public String poshValue;

    @Attribute(name = "iCount", required = false)
    public String irisCount;

    /**
     * Decodes a string whose characters were XOR-ed with two alternating keys,
     * counted from the last character backwards.
     */
    public static String unscramble(String string)
    {
        int length = string.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        // Walks backward two characters per pass: the last character and every second one before
        // it get 0x28, the others 0x59; for length 3, indexes 2 and 0 use 0x28 and index 1 uses
        // 0x59.
        while (i >= 0) {
            char a = string.charAt(i);
            int j = i - 1;
            arrayOfChar[i] = (char) (a ^ 0x28);
            // When the length is odd, index 0 is handled by the first XOR and the loop exits here.
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char) (string.charAt(j) ^ 0x59);
        }
        // The result has the same length as the input, and applying the routine again restores the
        // input.
        return new String(arrayOfChar);
    }

}
