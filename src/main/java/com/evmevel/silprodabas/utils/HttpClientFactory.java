/*
 * Builds the app's OkHttp client and decodes the strings it uses. createClient wires TLS to the
 * platform's default trust store and sets 60-second connect and read timeouts. decode reverses a
 * two-key XOR applied character by character.
 */
package com.evmevel.silprodabas.utils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    public static OkHttpClient createClient() {
        try {
            // Use the platform's default trust managers
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance(decode(""));
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager next to the socket factory; the first entry from the
            // default factory is cast to X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);

            return builder.build();
        } catch (Exception e) {
            // Checked setup errors are rethrown unchecked, so callers get no client instead of a
            // null one.
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks from the last character back to the first, using key 0x51 and 0x52 in turn. For a
     * length-3 input, index 2 uses 0x51, index 1 uses 0x52 and index 0 uses 0x51. Keys depend on
     * distance from the end, so applying decode twice returns the input. An empty input returns an
     * empty string.
     */
    public static String decode(String str)
    {
        char[] buf = new char[str.length()];
        int i = buf.length;
        do
        {
            if (i <= 0)
            {
                return new String(buf);
            }
            int j = i - 1;
            buf[j] = (char)(str.charAt(j)^0x51);

            if (j <= 0)
            {
                return new String(buf);
            }
            i = j - 1;
            buf[i] = (char)(str.charAt(i)^0x52);
        }while(true);

    }

}
