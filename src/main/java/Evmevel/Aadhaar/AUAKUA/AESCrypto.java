/*
 * Encrypts text with AES under one key that is decoded once, when the class loads, using PKCS7
 * padding, and returns the ciphertext as Base64 text; each encrypt call builds a new cipher but
 * reuses that key.
 */
package Evmevel.Aadhaar.AUAKUA;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Base64;

public class AESCrypto {
    private static byte[] key = Base64.decode(AUAKUAResponse.decode(""));
    public static String encrypt(String plantText) throws InvalidCipherTextException, UnsupportedEncodingException {
        byte[] plainTextbytes = plantText.getBytes();
        PaddedBufferedBlockCipher aes = new PaddedBufferedBlockCipher(new AESEngine(), new PKCS7Padding());
        aes.init(true, new KeyParameter(key));

        // getOutputSize leaves room for the padded result: with PKCS7 a 20-byte input becomes 32
        // bytes, and a 16-byte input also becomes 32, because a whole padding block is added.
        byte[] buf = new byte[aes.getOutputSize(plainTextbytes.length)];;
        int len1 = aes.processBytes(plainTextbytes, 0, plainTextbytes.length, buf, 0);
        int len2;
        len2 = aes.doFinal(buf, len1);
        byte[] cipherText = new byte[len1 + len2];
        System.arraycopy(buf, 0, cipherText, 0, cipherText.length);
        return new String(Base64.encode(cipherText), AUAKUAParameters.decode(""));
    }
}
