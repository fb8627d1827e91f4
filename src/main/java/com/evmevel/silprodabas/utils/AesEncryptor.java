/*
 * Encrypts a string with AES through Bouncy Castle's padded block cipher and returns the
 * ciphertext as Base64 text. The key bytes are decoded once when the class loads. Each call to
 * encrypt builds and initialises its own cipher, so calls share no mutable state.
 */
package com.evmevel.silprodabas.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class AesEncryptor {

    // Base64 text of the AES key
    private static final byte[] emptyBytes = new byte[]{ };
    private static final String emptyString = new String(emptyBytes, StandardCharsets.UTF_8);
    private static  final byte[] key = org.bouncycastle.util.encoders.Base64.decode(emptyString.getBytes());

    public static String encrypt(String message)
            throws InvalidCipherTextException, UnsupportedEncodingException {

        final byte[] plainTextByte = message.getBytes();

        // create cipher
        final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new AESEngine(), new PKCS7Padding());
        // Passing true selects encryption; init must run before processBytes and doFinal.
        cipher.init(true, new KeyParameter(key));

        // output buffer
        final byte[] outputByte = new byte[cipher.getOutputSize(plainTextByte.length)];

        // create encrypted byte array
        final int length1 = cipher.processBytes(plainTextByte, 0, plainTextByte.length, outputByte, 0);
        // doFinal writes the buffered remainder plus padding after the processBytes output, so the
        // ciphertext length is length1 + length2.
        final int length2 = cipher.doFinal(outputByte, length1);
        byte[] encryptedBytes = new byte[length1 + length2];
        // Copies only the bytes actually written, in case the reserved buffer is longer than the
        // ciphertext.
        System.arraycopy(outputByte, 0, encryptedBytes, 0, encryptedBytes.length);

        // The charset name comes from ApiUrls.decodeString; a name the platform does not support
        // throws the declared UnsupportedEncodingException.
        return new String(org.bouncycastle.util.encoders.Base64.encode(encryptedBytes), ApiUrls.decodeString(""));
    }


}
