/*
 * Builds XML request documents from AUAKUAParameters, optionally encrypts their payloads, posts
 * them to endpoints read from a Properties configuration and wraps each reply in an
 * AUAKUAResponse. The constructor reads the certificate path, connect timeout and debug flag. Each
 * public method then builds a DOM document of attributes, serializes it, records a start time and
 * hands the text to postRequest, which measures elapsed time and returns either the reply or the
 * exception text. When a payload is encrypted, a fresh 256-bit session key is wrapped with the
 * public key from the certificate file and used for AES-GCM over both the payload and its digest.
 * The nonce and additional data for that cipher come from the tail of a timestamp fixed at
 * construction. The timestamp, the cached certificate key and expiry, and the timing fields are
 * all instance state, so overlapping calls on one object would overwrite each other's timing.
 */
package Evmevel.Aadhaar.AUAKUA;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each public method returns an AUAKUAResponse rather than throwing: any exception inside it is
 * caught and becomes an Error status, with the exception message as the description and an empty
 * response body. The private helpers handle failure in different ways. Some print the trace and
 * return null or an empty string, postRequest returns the exception text, and the rest throw,
 * leaving the public method's catch to end the call.
 */
public class Authentication {
    /**
     * Authentication tag length for GCM, in bits. At 128 bits, every ciphertext from the two GCM
     * helpers is 16 bytes longer than its plaintext; for example, a 32-byte digest encrypts to 48
     * bytes.
     */
    private static final int GCM_TAG_BITS = 128;
    /**
     * Session key size passed to the key generator. 256 bits gives a 32-byte key, which
     * SecretKeySpec and the GCM KeyParameter take as-is.
     */
    private static final int AES_KEY_BITS = 256;
    private static final String PRIMARY_SETTING_KEY = AUAKUAParameters.h("");
    private static final String SECONDARY_SETTING_KEY = AUAKUAParameters.h("");
    private static final String DEFAULT_SETTING_KEY = AUAKUAParameters.h("");
    /**
     * Static, so it is shared by all instances, and it is only assigned when some instance is
     * built with debug mode 1. Every use below is guarded by debugMode == 1, so an instance with
     * debugging off never touches it, even if it is still null.
     */
    private static Logger LOGGER;
    /**
     * Configuration supplied by the caller. Besides the constructor's settings, it is read on
     * every request for one root attribute value and for the endpoint URL.
     */
    private Properties config;
    /**
     * Connect timeout in milliseconds passed to URLConnection. It is 20000 when the setting is
     * missing or empty. If the constructor's try block fails before reaching it, it stays at 0,
     * which URLConnection treats as no timeout.
     */
    private int connectTimeout;
    /**
     * Only the value 1 turns on logging through LOGGER; any other value, including the default 0,
     * leaves it off.
     */
    private int debugMode;
    /**
     * Filesystem path of the X.509 certificate whose public key wraps each session key. The file
     * is read from disk again on each encryption and on each expiry lookup.
     */
    private String certificatePath;
    /**
     * Formatted once at construction and reused by every request this instance builds. It goes
     * into the payload XML and supplies the GCM nonce and additional data, so its encoding must be
     * at least 16 bytes long or the array copies in the GCM helpers throw.
     */
    private String timestamp;
    /**
     * Overwritten as a side effect whenever the certificate is loaded, so it reflects the most
     * recent load rather than a value fixed at construction.
     */
    private Date certificateExpiry;
    private PublicKey publicKey;
    /**
     * Request timing: each public method sets startTime just before postRequest, which then sets
     * endTime and elapsed. The fields belong to the instance, so calls on the same object must not
     * overlap if the logged durations are to be meaningful.
     */
    Instant endTime;
    Instant startTime;
    Duration elapsed;
    /**
     * Pattern for the per-instance timestamp; this formatter is used only in the constructor.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(AUAKUAParameters.h(""));

    static {
        // Runs once, when the class is loaded and before any constructor. It stores the load time,
        // formatted with its own pattern, as a JVM-wide system property, so every instance and any
        // other code reading that property sees the same value.
        SimpleDateFormat formatter = new SimpleDateFormat(AUAKUAParameters.h(""));
        System.getProperties().setProperty(AUAKUAParameters.h(""), formatter.format(new Date()));
    }

    /**
     * All configuration reads share one try block, so a failure in any of them stops the rest.
     * Examples are a missing selector property throwing NullPointerException, or a non-numeric
     * timeout or debug value throwing NumberFormatException. The fields after the failure keep
     * their Java defaults, and the stack trace is printed rather than rethrown.
     */
    public Authentication(Properties config) {
        // Registers Bouncy Castle so the provider-named getInstance calls below can find it.
        // Security.addProvider makes no change and returns -1 when a provider with the same name
        // is already installed, so building many instances adds it only once.
        Security.addProvider(new BouncyCastleProvider());
        // Captured here, not per request, so all requests from this object carry the same
        // timestamp and therefore the same GCM nonce and additional-data bytes.
        this.timestamp = this.dateFormat.format(new Date());
        try {
            this.config = config;
            // Chooses which of two properties holds the certificate path by comparing a third
            // property, ignoring case, against a fixed value. If the selector property is absent,
            // equalsIgnoreCase is called on null, and the catch below skips every remaining
            // setting.
            this.certificatePath = config.getProperty(AUAKUAParameters.h(""))
                    .equalsIgnoreCase(AUAKUAParameters.h("")) ?
                    this.config.getProperty(AUAKUAParameters.h("")) :
                    this.config.getProperty(AUAKUAParameters.h(""));
            // A missing or empty value means the 20-second default. The property is read twice
            // because getProperty returns null for an absent key, and isEmpty would throw on that
            // null.
            if (config.getProperty(AUAKUAParameters.h("")) == null
                    || config.getProperty(AUAKUAParameters.h("")).isEmpty()) {
                this.connectTimeout = 20000;
            } else {
                // Parsed as milliseconds: a value of "5000" gives a 5-second connect timeout. A
                // non-numeric value throws, leaving both this field and debugMode at 0.
                this.connectTimeout = Integer.parseInt(config.getProperty(AUAKUAParameters.h("")));
            }
            if (config.getProperty(AUAKUAParameters.h("")) == null
                    || config.getProperty(AUAKUAParameters.h("")).isEmpty()) {
                this.debugMode = 0;
            } else {
                // Only the exact value 1 creates the logger. Values such as 2 still parse but
                // leave logging off and LOGGER untouched.
                this.debugMode = Integer.parseInt(config.getProperty(AUAKUAParameters.h("")));
                if (this.debugMode == 1) {
                    LOGGER = Logger.getLogger(Authentication.class);
                }
            }
        } catch (Exception exception) {
            // The failure is only printed. The object is still constructed, and later requests run
            // with whatever fields were set before the exception.
            exception.printStackTrace();
        }
    }

    /**
     * Sends one request body and returns either the server's reply or, on any failure, the
     * exception's toString text. Callers tell the two apart only by searching the returned string
     * for a marker. They must set startTime before calling, because the elapsed time is measured
     * from it.
     */
    private String postRequest(String request, String endpoint) {
        BufferedReader reader = null;

        try {
            // The XML built by the caller is passed through AESCrypto.encrypt before sending, so
            // the body written to the connection is that method's output rather than the plain
            // XML.
            String encryptedRequest = AESCrypto.encrypt(request);
            URL url = new URL(endpoint);
            URLConnection connection = url.openConnection();
            // Only the connect phase is bounded by the configured timeout; reading the reply
            // relies on the connection's own read timeout setting.
            connection.setConnectTimeout(this.connectTimeout);
            // setDoOutput(true) must come before getOutputStream; for an HTTP URL it also turns
            // the request into a POST.
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(encryptedRequest);
            // Flushing pushes the buffered characters onto the connection before the reply is
            // read. The writer encodes with the platform default charset.
            writer.flush();
            // Opening the input stream completes the exchange; an HTTP error status or network
            // failure throws here and goes to the catch.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line is re-joined with a separator
                // string. The reply keeps its line breaks, but not necessarily its original
                // terminator characters.
                builder.append(line).append(AUAKUAParameters.h(""));
            }
            String response = builder.toString();
            this.endTime = Instant.now();
            // Duration.between needs startTime, which the caller sets. If it were null, this would
            // throw into the catch below, which computes the same duration again.
            this.elapsed = Duration.between(this.startTime, this.endTime);
            if(this.debugMode==1){
                this.LOGGER.info(AUAKUAParameters.h("") + this.elapsed.toMillis() + AUAKUAParameters.h(""));
            }
            reader.close();
            return response;
        } catch (Exception exception) {
            // The error text is returned in place of a reply, so a refused connection reaches the
            // caller as a string such as "java.net.ConnectException: ...". Whether that is
            // reported as Error depends on the string containing the caller's marker.
            String errorMessage = exception.toString();
            this.endTime = Instant.now();
            this.elapsed = Duration.between(this.startTime, this.endTime);
            if(this.debugMode==1) {
                this.LOGGER.error(AUAKUAParameters.h("") + exception + this.elapsed.toMillis() + AUAKUAParameters.h(""));
            }
            return errorMessage;
        } finally {
            try {
                // Runs on both paths. On success the reader is already closed, and closing a
                // BufferedReader a second time does nothing. On an early failure the reader is
                // still null, and the resulting NullPointerException is caught here.
                reader.close();
            } catch (Exception ignored) {
                if(this.debugMode==1) {
                    this.LOGGER.error(AUAKUAParameters.h(""));
                }
            }
        }
    }

    /**
     * Loads the certificate from certificatePath on every call and caches its public key and
     * expiry in the fields. It returns the session key encrypted with that public key, using the
     * named transformation and provider. An unreadable file or an invalid certificate throws to
     * the caller.
     */
    private byte[] encryptWithPublicKey(byte[] sessionKey) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AUAKUAParameters.h(""), AUAKUAParameters.h(""));
        CertificateFactory certificateFactory = CertificateFactory.getInstance(AUAKUAParameters.h(""), AUAKUAParameters.h(""));
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(new FileInputStream(new File(this.certificatePath)));
        // Overwriting the cached key and expiry here keeps them matched to the certificate file as
        // it is at the moment of encryption.
        this.publicKey = certificate.getPublicKey();
        this.certificateExpiry = certificate.getNotAfter();
        cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
        return cipher.doFinal(sessionKey);
    }

    /**
     * Encrypts plainText with AES-GCM and returns the timestamp's bytes followed by the ciphertext
     * and tag. The nonce and additional data come from the end of the timestamp encoding. For a
     * 20-byte timestamp, the nonce is bytes 8 to 19 and the additional data bytes 4 to 19, and a
     * 100-byte input gives 116 bytes of ciphertext, 136 bytes in all. A timestamp shorter than 16
     * bytes makes one of the copies throw.
     */
    private static byte[] aesGcmEncryptWithPrefix(byte[] key, byte[] plainText, String timestamp) throws InvalidCipherTextException, UnsupportedEncodingException {
        byte[] nonce = new byte[12];
        byte[] timestampBytes = timestamp.getBytes(AUAKUAParameters.h(""));
        System.arraycopy(timestampBytes, timestampBytes.length - 12, nonce, 0, 12);
        byte[] aad = new byte[16];
        System.arraycopy(timestampBytes, timestampBytes.length - 16, aad, 0, 16);
        // The key bytes reach the GCM engine through getEncoded in createGcmCipher. The cipher
        // there is AESEngine whatever algorithm name is given here.
        SecretKey secretKey = new SecretKeySpec(key, 0, key.length, AUAKUAParameters.h(""));
        GCMBlockCipher cipher = createGcmCipher(secretKey, true, nonce, aad);
        // getOutputSize covers the whole input plus the 16-byte tag, so the buffer is exactly full
        // once doFinal has written the remainder.
        byte[] cipherText = new byte[cipher.getOutputSize(plainText.length)];
        // processBytes may hold back part of the input, so the count it returns marks where
        // doFinal must continue writing.
        int offset = cipher.processBytes(plainText, 0, plainText.length, cipherText, 0);
        try {
            cipher.doFinal(cipherText, offset);
        } catch (InvalidCipherTextException err) {
            // A GCM failure during encryption is rethrown unchecked with a prefixed message and
            // reaches the public method's catch.
            throw new RuntimeException(AUAKUAParameters.h("") + err.getMessage(), err);
        }
        byte[] timestampCipherBytes = timestamp.getBytes(AUAKUAParameters.h(""));
        // Layout is prefix first, then ciphertext. With a 20-byte prefix and a 116-byte
        // ciphertext, bytes 0 to 19 are the timestamp and bytes 20 to 135 the ciphertext, ending
        // with its 16-byte tag.
        byte[] combined = new byte[cipherText.length + timestampCipherBytes.length];
        System.arraycopy(timestampCipherBytes, 0, combined, 0, timestampCipherBytes.length);
        System.arraycopy(cipherText, 0, combined, timestampCipherBytes.length, cipherText.length);
        return combined;
    }

    /**
     * Reloads the certificate, refreshes the cached public key and expiry, and returns the expiry
     * formatted with its own pattern. Any failure prints the trace and returns an empty string, so
     * the request is still built, with an empty expiry attribute.
     */
    private String getCertificateExpiry() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(AUAKUAParameters.h(""));
            // Unlike encryptWithPublicKey, no provider is named here, so the first installed
            // provider that supports the certificate type is used.
            CertificateFactory certificateFactory = CertificateFactory.getInstance(AUAKUAParameters.h(""));
            X509Certificate certificate = (X509Certificate)certificateFactory.generateCertificate(new FileInputStream(new File(this.certificatePath)));
            this.publicKey = certificate.getPublicKey();
            this.certificateExpiry = certificate.getNotAfter();
            return dateFormat.format(this.certificateExpiry);
        } catch (Exception exception) {
            exception.getMessage();
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the demographic payload XML from the parameters: a root carrying the construction
     * timestamp and one fixed attribute, and a child holding up to three optional sections chosen
     * by the ISPI, ISPA and ISPFA flags. Attributes are added only for non-empty values, so every
     * getter used must return a non-null string. A null throws NullPointerException, which the
     * catch rethrows as RuntimeException.
     */
    private String buildDemographicXml(AUAKUAParameters parameters) {
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

        try {
            Document document = documentFactory.newDocumentBuilder().newDocument();
            Element rootElement = document.createElement(AUAKUAParameters.h(""));
            document.appendChild(rootElement);
            Attr timestampAttr = document.createAttribute(AUAKUAParameters.h(""));
            timestampAttr.setValue(this.timestamp);
            rootElement.setAttributeNode(timestampAttr);
            Attr fixedAttr = document.createAttribute(AUAKUAParameters.h(""));
            fixedAttr.setValue(AUAKUAParameters.h(""));
            rootElement.setAttributeNode(fixedAttr);
            Element demographicElement = document.createElement(AUAKUAParameters.h(""));
            // Language is optional on the child element; it also gates the local-language
            // attributes in the third section.
            if (!parameters.getLANG().isEmpty()) {
                Attr langAttr = document.createAttribute(AUAKUAParameters.h(""));
                langAttr.setValue(parameters.getLANG());
                demographicElement.setAttributeNode(langAttr);
            }
            // A section is included only when its flag equals the marker, ignoring case. Any other
            // value, including an empty one, leaves the whole section out.
            if (parameters.getISPI().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                Element piElement = document.createElement(AUAKUAParameters.h(""));
                if (!parameters.getNAME().isEmpty()) {
                    if (!parameters.getPIMS().isEmpty()) {
                        Attr piMsAttr;
                        // The match strategy has two recognised values. The first adds only the
                        // strategy attribute; the second adds the strategy and its match value.
                        // Any other non-empty value adds neither, while the name is still written.
                        if (parameters.getPIMS().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                            piMsAttr = document.createAttribute(AUAKUAParameters.h(""));
                            piMsAttr.setValue(parameters.getPIMS());
                            piElement.setAttributeNode(piMsAttr);
                        } else if (parameters.getPIMS().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                            piMsAttr = document.createAttribute(AUAKUAParameters.h(""));
                            piMsAttr.setValue(parameters.getPIMS());
                            piElement.setAttributeNode(piMsAttr);
                            piMsAttr = document.createAttribute(AUAKUAParameters.h(""));
                            piMsAttr.setValue(parameters.getPIMV());
                            piElement.setAttributeNode(piMsAttr);
                        }
                    }
                    Attr nameAttr = document.createAttribute(AUAKUAParameters.h(""));
                    nameAttr.setValue(parameters.getNAME());
                    piElement.setAttributeNode(nameAttr);
                }
                Attr pilNameAttr;
                // The local-name match value is written only when the local name itself is
                // non-empty; with an empty local name, both are skipped.
                if (!parameters.getPILNAME().isEmpty()) {
                    if (!parameters.getPILNAME().isEmpty()) {
                        pilNameAttr = document.createAttribute(AUAKUAParameters.h(""));
                        pilNameAttr.setValue(parameters.getPILNAME());
                        piElement.setAttributeNode(pilNameAttr);
                    }
                    if (!parameters.getPILMV().isEmpty()) {
                        pilNameAttr = document.createAttribute(AUAKUAParameters.h(""));
                        pilNameAttr.setValue(parameters.getPILMV());
                        piElement.setAttributeNode(pilNameAttr);
                    }
                }
                // The remaining identity attributes are independent: each is written when
                // non-empty and skipped otherwise.
                if (!parameters.getPIGENDER().isEmpty()) {
                    Attr piGenderAttr = document.createAttribute(AUAKUAParameters.h(""));
                    piGenderAttr.setValue(parameters.getPIGENDER());
                    piElement.setAttributeNode(piGenderAttr);
                }
                if (!parameters.getPIDOB().isEmpty()) {
                    Attr piDobAttr = document.createAttribute(AUAKUAParameters.h(""));
                    piDobAttr.setValue(parameters.getPIDOB());
                    piElement.setAttributeNode(piDobAttr);
                }
                if (!parameters.getPIDOBT().isEmpty()) {
                    Attr piDobtAttr = document.createAttribute(AUAKUAParameters.h(""));
                    piDobtAttr.setValue(parameters.getPIDOBT());
                    piElement.setAttributeNode(piDobtAttr);
                }
                if (!parameters.getPIAGE().isEmpty()) {
                    Attr piAgeAttr = document.createAttribute(AUAKUAParameters.h(""));
                    piAgeAttr.setValue(parameters.getPIAGE());
                    piElement.setAttributeNode(piAgeAttr);
                }
                if (!parameters.getPIPHONE().isEmpty()) {
                    Attr piPhoneAttr = document.createAttribute(AUAKUAParameters.h(""));
                    piPhoneAttr.setValue(parameters.getPIPHONE());
                    piElement.setAttributeNode(piPhoneAttr);
                }
                if (!parameters.getPIEMAIL().isEmpty()) {
                    Attr piEmailAttr = document.createAttribute(AUAKUAParameters.h(""));
                    piEmailAttr.setValue(parameters.getPIEMAIL());
                    piElement.setAttributeNode(piEmailAttr);
                }
                // The identity element is appended even when every value was empty, which gives an
                // element with no attributes.
                demographicElement.appendChild(piElement);
            }
            // The address attributes follow the same non-empty rule. The element is still appended
            // when every value is empty.
            if (parameters.getISPA().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                Element paElement = document.createElement(AUAKUAParameters.h(""));
                Attr attribute;
                if (!parameters.getPAMS().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPAMS());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPACO().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPACO());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPAHOUSE().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPAHOUSE());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPASTREET().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPASTREET());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPALM().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPALM());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPALOC().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPALOC());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPAVTC().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPAVTC());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPASUBDIST().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPASUBDIST());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPADIST().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPADIST());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPASTATE().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPASTATE());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPAPC().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPAPC());
                    paElement.setAttributeNode(attribute);
                }
                if (!parameters.getPAPO().isEmpty()) {
                    attribute = document.createAttribute(AUAKUAParameters.h(""));
                    attribute.setValue(parameters.getPAPO());
                    paElement.setAttributeNode(attribute);
                }
                demographicElement.appendChild(paElement);
            }
            // This section can build one element from two sources: the local-language attributes
            // when LANG is set, and the full-address value when PFAAV is set.
            if (parameters.getISPFA().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                Element pfaElement = null;
                Attr amsAttr;
                // The element is created only when LANG is non-empty. It is appended straight
                // away, even if both local attributes turn out to be empty.
                if (!parameters.getLANG().isEmpty()) {
                    pfaElement = document.createElement(AUAKUAParameters.h(""));
                    Attr lavAttr;
                    if (!parameters.getPFALAV().isEmpty()) {
                        lavAttr = document.createAttribute(AUAKUAParameters.h(""));
                        lavAttr.setValue(parameters.getPFALAV());
                        pfaElement.setAttributeNode(lavAttr);
                    }
                    if (!parameters.getPFALMV().isEmpty()) {
                        lavAttr = document.createAttribute(AUAKUAParameters.h(""));
                        lavAttr.setValue(parameters.getPFALMV());
                        pfaElement.setAttributeNode(lavAttr);
                    }
                    demographicElement.appendChild(pfaElement);
                }
                if (!parameters.getPFAAV().isEmpty()) {
                    // Reuses the element from the LANG branch when there is one, so both groups of
                    // attributes end up on a single element. With LANG empty, a fresh element is
                    // created instead.
                    pfaElement = pfaElement != null ? pfaElement : document.createElement(AUAKUAParameters.h(""));
                    if (!parameters.getPFAMS().isEmpty()) {
                        // Same two-value match strategy as in the identity section.
                        if (parameters.getPFAMS().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                            amsAttr = document.createAttribute(AUAKUAParameters.h(""));
                            amsAttr.setValue(parameters.getPFAMS());
                            pfaElement.setAttributeNode(amsAttr);
                        } else if (parameters.getPFAMS().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                            amsAttr = document.createAttribute(AUAKUAParameters.h(""));
                            amsAttr.setValue(parameters.getPFAMS());
                            pfaElement.setAttributeNode(amsAttr);
                            amsAttr = document.createAttribute(AUAKUAParameters.h(""));
                            amsAttr.setValue(parameters.getPFAMV());
                            pfaElement.setAttributeNode(amsAttr);
                        }
                    }
                    amsAttr = document.createAttribute(AUAKUAParameters.h(""));
                    amsAttr.setValue(parameters.getPFAAV());
                    pfaElement.setAttributeNode(amsAttr);
                    // If the element was already appended in the LANG branch, DOM appendChild
                    // removes it from its old position first, so it is moved, not duplicated.
                    demographicElement.appendChild(pfaElement);
                }
            }
            // The child is attached only after all sections are added, so they appear in the order
            // identity, address, full address.
            rootElement.appendChild(demographicElement);
            DOMSource source = new DOMSource(document);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // The default transformer copies the DOM unchanged into the string writer; any
            // transform failure goes to the catch.
            transformer.transform(source, result);
            String xmlString = stringWriter.toString();
            // replaceAll treats its first argument as a regular expression, and every match is
            // removed before the text is trimmed.
            xmlString = xmlString.replaceAll(AUAKUAParameters.h(""), "");
            return xmlString.trim();
        } catch (Exception exception) {
            exception.printStackTrace();
            // The trace is printed and the exception rethrown unchecked, so
            // generateDemographicPID's catch turns it into an Error response.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Builds the small payload XML used on the encrypted branch of doAUTH and doKYC. It has the
     * same timestamp and fixed root attributes as the demographic payload, and a single child
     * whose only attribute holds attributeValue. An empty value is still written as an empty
     * attribute.
     */
    private String buildSingleAttributeXml(String type, String attributeValue) {
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

        try {
            Document document = documentFactory.newDocumentBuilder().newDocument();
            Element rootElement = document.createElement(AUAKUAParameters.h(""));
            document.appendChild(rootElement);
            Attr timestampAttr = document.createAttribute(AUAKUAParameters.h(""));
            timestampAttr.setValue(this.timestamp);
            rootElement.setAttributeNode(timestampAttr);
            Attr fixedAttr = document.createAttribute(AUAKUAParameters.h(""));
            fixedAttr.setValue(AUAKUAParameters.h(""));
            rootElement.setAttributeNode(fixedAttr);
            Element attributeElement = document.createElement(AUAKUAParameters.h(""));
            Attr valueAttr = document.createAttribute(AUAKUAParameters.h(""));
            valueAttr.setValue(attributeValue);
            attributeElement.setAttributeNode(valueAttr);
            rootElement.appendChild(attributeElement);
            DOMSource source = new DOMSource(document);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.transform(source, result);
            String xmlString = stringWriter.toString();
            xmlString = xmlString.replaceAll(AUAKUAParameters.h(""), "");
            return xmlString.trim();
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }

    /**
     * Returns a Bouncy Castle GCM cipher over AES, set up with the key bytes, a 128-bit tag, the
     * nonce and the additional data. Both callers pass true, so it is only used for encryption.
     */
    private static GCMBlockCipher createGcmCipher(SecretKey secretKey, boolean forEncryption, byte[] nonce, byte[] aad) {
        GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
        AEADParameters parameters = new AEADParameters(
                new KeyParameter(secretKey.getEncoded()), GCM_TAG_BITS, nonce, aad
        );
        cipher.init(forEncryption, parameters);
        return cipher;
    }

    /**
     * Makes a fresh random session key of AES_KEY_BITS bits for each request. On any failure it
     * prints the trace and returns null, which the callers pass on without checking.
     */
    private byte[] generateAesKey() {
        byte[] keyBytes = null;

        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(AUAKUAParameters.h(""), AUAKUAParameters.h(""));
            keyGen.init(AES_KEY_BITS);
            SecretKey secretKey = keyGen.generateKey();
            keyBytes = secretKey.getEncoded();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return keyBytes;
    }

    /**
     * Hashes the input with the named algorithm and provider and returns the digest. If either is
     * unavailable, it prints the trace and returns null. Callers pass the plain payload bytes
     * here, before any encryption.
     */
    private byte[] computeDigest(byte[] input) {
        String algorithm = AUAKUAParameters.h("");
        String provider = AUAKUAParameters.h("");
        byte[] hash = null;

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm, provider);
            digest.reset();
            hash = digest.digest(input);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return hash;
    }

    /**
     * Same nonce, additional-data and key handling as aesGcmEncryptWithPrefix, but it returns only
     * ciphertext plus tag, with no prefix. It is used for the digest, so a 32-byte digest, for
     * example, comes back as 48 bytes.
     */
    private byte[] aesGcmEncrypt(byte[] key, byte[] plainText, String timestamp) throws InvalidCipherTextException, UnsupportedEncodingException {
        byte[] nonce = new byte[12];
        byte[] timestampBytes = timestamp.getBytes(AUAKUAParameters.h(""));
        System.arraycopy(timestampBytes, timestampBytes.length - 12, nonce, 0, 12);
        byte[] aad = new byte[16];
        System.arraycopy(timestampBytes, timestampBytes.length - 16, aad, 0, 16);
        SecretKey secretKey = new SecretKeySpec(key, 0, key.length, AUAKUAParameters.h(""));
        GCMBlockCipher cipher = createGcmCipher(secretKey, true, nonce, aad);
        byte[] cipherText = new byte[cipher.getOutputSize(plainText.length)];
        int offset = cipher.processBytes(plainText, 0, plainText.length, cipherText, 0);
        try {
            cipher.doFinal(cipherText, offset);
        } catch (InvalidCipherTextException err) {
            throw new RuntimeException(AUAKUAParameters.h("") + err.getMessage(), err);
        }
        return cipherText;
    }

    /**
     * Builds and posts one request document. The shared root attributes come from the parameters
     * and from one configuration value. SERTYPE is then checked twice: one check adds either a
     * locally encrypted OTP payload or an SRNO attribute, and the other adds encrypted parts
     * copied from the caller's DATA XML. Returns Success with the reply, or Error with the reply
     * or the exception message.
     */
    public AUAKUAResponse doAUTH(AUAKUAParameters parameters) {
        AUAKUAResponse response = new AUAKUAResponse();

        try {
            if(this.debugMode==1){
                this.LOGGER.info(AUAKUAParameters.h(""));
            }
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            Document xmlDocument = documentFactory.newDocumentBuilder().newDocument();
            Element authRequest = xmlDocument.createElement(AUAKUAParameters.h(""));
            xmlDocument.appendChild(authRequest);
            Attr attribute;
            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getLAT());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getLONG());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getDEVMACID());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getDEVID());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getCONSENT());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getSHRC());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getVER());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getSERTYPE());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getENV());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getAADHAARID());
            authRequest.setAttributeNode(attribute);

            // This attribute's value comes from configuration rather than from the parameters.
            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(this.config.getProperty(AUAKUAParameters.h("")));
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getRRN());
            authRequest.setAttributeNode(attribute);

            attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attribute.setValue(parameters.getREF());
            authRequest.setAttributeNode(attribute);

            // On a match, the session key, encrypted OTP payload and encrypted digest are all
            // produced here with a fresh key. Otherwise only an SRNO attribute is added at this
            // step.
            if (parameters.getSERTYPE().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                byte[] sessionKey = this.generateAesKey();
                // Also loads the certificate and refreshes the cached public key and expiry.
                byte[] encryptedSessionKey = this.encryptWithPublicKey(sessionKey);
                String encodedSessionKey = new String(Base64.encodeBase64(encryptedSessionKey));
                // The payload wraps the OTP in the small XML document, which carries this
                // instance's timestamp.
                String otpPayload = this.buildSingleAttributeXml(parameters.getSERTYPE(), parameters.getOTP());
                // getBytes without a charset uses the platform default. These same bytes are both
                // encrypted and hashed, so the digest matches the payload exactly as encoded here.
                byte[] otpBytes = otpPayload.getBytes();
                byte[] encryptedOtpBytes = aesGcmEncryptWithPrefix(sessionKey, otpBytes, this.timestamp);
                String encodedOtp = new String(Base64.encodeBase64(encryptedOtpBytes));
                // The digest covers the plain payload bytes, not the ciphertext. It is then
                // encrypted with the same session key, nonce and additional data as the payload.
                byte[] hashedOtp = computeDigest(otpBytes);
                byte[] hashedOtpEncrypted = aesGcmEncrypt(sessionKey, hashedOtp, this.timestamp);
                String encodedHashedOtp = new String(Base64.encodeBase64(hashedOtpEncrypted));
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getTXN());
                authRequest.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getUDC());
                authRequest.setAttributeNode(attribute);
                Element sessionKeyElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                Attr expiryAttr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                // Loads the certificate again to read its expiry; if that fails, the attribute is
                // set to an empty string instead of failing the request.
                expiryAttr.setValue(this.getCertificateExpiry());
                sessionKeyElement.setAttributeNode(expiryAttr);
                sessionKeyElement.appendChild(xmlDocument.createTextNode(encodedSessionKey));
                authRequest.appendChild(sessionKeyElement);
                // The data element's type attribute is a fixed value; its text is the Base64 of
                // the timestamp-prefixed ciphertext.
                Element dataElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(AUAKUAParameters.h(""));
                dataElement.setAttributeNode(attribute);
                dataElement.appendChild(xmlDocument.createTextNode(encodedOtp));
                authRequest.appendChild(dataElement);
                Element hashElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                hashElement.appendChild(xmlDocument.createTextNode(encodedHashedOtp));
                authRequest.appendChild(hashElement);
            } else {
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getSRNO());
                authRequest.setAttributeNode(attribute);
            }

            // A second, separate test on SERTYPE. When it passes, the session key, data, hash and
            // device details are not computed here but read from the caller's XML in DATA and
            // copied across.
            if (!parameters.getSERTYPE().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                // DATA is turned into bytes with the platform default charset before parsing; a
                // null DATA throws and ends the call with an Error response.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(parameters.getDATA().getBytes());
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                // Comments in DATA are dropped while parsing, so they cannot appear as text nodes
                // in the values read below.
                documentBuilderFactory.setIgnoringComments(true);
                // The caller's data must not pull in external entities
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document inputDocument = documentBuilder.parse(inputStream);
                // Each lookup takes the first element with that tag name. If a tag or attribute is
                // missing, item(0) or getNamedItem returns null and the chained call throws
                // NullPointerException. The outer catch then reports that as Error.
                String dataText = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getTextContent().trim();
                String sessionKeyText = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getTextContent().trim();
                // The session key's attribute value is copied from DATA unchanged, not taken from
                // this object's certificate.
                String sessionKeyAttrValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                // The hash text is copied without trimming, unlike the other values, so any
                // surrounding whitespace is kept.
                String hashText = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getTextContent();
                String firstDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String secondDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String thirdDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String fourthDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String rdsIdNode = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String lastDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                // The device values are written in a different order from the reads above, with
                // UDC from the parameters inserted second. When changing either list, keep each
                // read paired with its intended attribute.
                Element deviceElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(fourthDeviceValue);
                deviceElement.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getUDC());
                deviceElement.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(secondDeviceValue);
                deviceElement.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(thirdDeviceValue);
                deviceElement.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(firstDeviceValue);
                deviceElement.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(rdsIdNode);
                deviceElement.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(lastDeviceValue);
                deviceElement.setAttributeNode(attribute);
                // The device element is appended before the session key, data and hash elements,
                // which fixes that child order in the output.
                authRequest.appendChild(deviceElement);
                Element sessionKeyElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(sessionKeyAttrValue);
                sessionKeyElement.setAttributeNode(attribute);
                sessionKeyElement.appendChild(xmlDocument.createTextNode(sessionKeyText));
                authRequest.appendChild(sessionKeyElement);
                Element dataElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(AUAKUAParameters.h(""));
                dataElement.setAttributeNode(attribute);
                dataElement.appendChild(xmlDocument.createTextNode(dataText));
                authRequest.appendChild(dataElement);
                Element hashElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                hashElement.appendChild(xmlDocument.createTextNode(hashText));
                authRequest.appendChild(hashElement);
            }

            // The whole document is serialized to a string with a default transformer; any failure
            // here ends the call with Error.
            DOMSource domSource = new DOMSource(xmlDocument);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.transform(domSource, result);
            String xmlString = stringWriter.toString();
            // Removes every match of a regular expression from the serialized text before it is
            // trimmed and sent.
            xmlString = xmlString.replaceAll(AUAKUAParameters.h(""), "");
            // The timer starts immediately before the post, so the elapsed time covers
            // postRequest's encryption and network exchange but not the XML building.
            this.startTime = Instant.now();
            // The endpoint URL is read from configuration on each call. A missing property makes
            // new URL throw inside postRequest, which returns that error text instead of a reply.
            String responseData = this.postRequest(xmlString.trim(), this.config.getProperty(AUAKUAParameters.h("")));
            // A reply or error text that contains the marker is treated as failure and placed in
            // the description; anything else, including an empty reply, counts as Success.
            if (responseData.contains(AUAKUAParameters.h(""))) {
                if(this.debugMode==1){
                    this.LOGGER.error(AUAKUAParameters.h("") + responseData);
                }
                // On failure the response body is empty, so callers read the details only from the
                // description.
                response.setStatus(AUAKUAResponseCodes.Error);
                response.setStatusDescription(responseData);
                response.setResponse("");
            } else {
                if(this.debugMode==1){
                    this.LOGGER.info(AUAKUAParameters.h("") + responseData);
                }
                // On success the full reply text becomes the response body, and the description is
                // a fixed string.
                response.setStatus(AUAKUAResponseCodes.Success);
                response.setStatusDescription(AUAKUAParameters.h(""));
                response.setResponse(responseData);
            }
        } catch (Exception exception) {
            if(this.debugMode==1){
                this.LOGGER.error(AUAKUAParameters.h("") + exception);
            }
            response.setStatus(AUAKUAResponseCodes.Error);
            response.setStatusDescription(exception.getMessage());
            response.setResponse("");
        }
        return response;
    }

    /**
     * Same flow as doAUTH, with its own root element and LANG and PFR added to the root
     * attributes. The OTP payload is built with a fixed first argument instead of SERTYPE.
     */
    public AUAKUAResponse doKYC(AUAKUAParameters parameters) {
        AUAKUAResponse response = new AUAKUAResponse();

        try {
            if(this.debugMode==1){
                this.LOGGER.info(AUAKUAParameters.h(""));
            }
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
            Document xmlDocument = documentBuilder.newDocument();
            Element kycRoot = xmlDocument.createElement(AUAKUAParameters.h(""));
            xmlDocument.appendChild(kycRoot);
            Attr attr;
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getLAT());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getLONG());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getDEVMACID());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getDEVID());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getCONSENT());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getSHRC());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getLANG());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getPFR());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getVER());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getSERTYPE());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getENV());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getAADHAARID());
            kycRoot.setAttributeNode(attr);
            // A configuration value, read per call as in doAUTH.
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(this.config.getProperty(AUAKUAParameters.h("")));
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getRRN());
            kycRoot.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getREF());
            kycRoot.setAttributeNode(attr);
            // Declared once so that either branch below can assign them; each branch appends
            // whatever it creates to the root.
            Element sessionKeyElement;
            Element dataElement;
            Element hashElement;
            // Encrypted branch: a fresh key, a certificate-wrapped session key, a
            // timestamp-prefixed payload and an encrypted digest, the same shape as in doAUTH.
            if (parameters.getSERTYPE().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                byte[] sessionKey = this.generateAesKey();
                byte[] encryptedSessionKey = this.encryptWithPublicKey(sessionKey);
                String encodedSessionKey = new String(Base64.encodeBase64(encryptedSessionKey));
                String otpPayload = this.buildSingleAttributeXml(AUAKUAParameters.h(""), parameters.getOTP());
                byte[] otpBytes = otpPayload.getBytes();
                byte[] encryptedOtpBytes = aesGcmEncryptWithPrefix(sessionKey, otpBytes, this.timestamp);
                String encodedOtp = new String(Base64.encodeBase64(encryptedOtpBytes));
                byte[] hashedOtp = computeDigest(otpBytes);
                byte[] hashedOtpEncrypted = aesGcmEncrypt(sessionKey, hashedOtp, this.timestamp);
                String encodedHashedOtp = new String(Base64.encodeBase64(hashedOtpEncrypted));
                Attr attribute;
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getTXN());
                kycRoot.setAttributeNode(attribute);
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getUDC());
                kycRoot.setAttributeNode(attribute);
                sessionKeyElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                Attr expiryAttr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                expiryAttr.setValue(this.getCertificateExpiry());
                sessionKeyElement.setAttributeNode(expiryAttr);
                sessionKeyElement.appendChild(xmlDocument.createTextNode(encodedSessionKey));
                kycRoot.appendChild(sessionKeyElement);
                dataElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                Attr dataAttr;
                dataAttr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                dataAttr.setValue(AUAKUAParameters.h(""));
                dataElement.setAttributeNode(dataAttr);
                dataElement.appendChild(xmlDocument.createTextNode(encodedOtp));
                kycRoot.appendChild(dataElement);
                hashElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                hashElement.appendChild(xmlDocument.createTextNode(encodedHashedOtp));
                kycRoot.appendChild(hashElement);
            } else {
                Attr attribute;
                attribute = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attribute.setValue(parameters.getSRNO());
                kycRoot.setAttributeNode(attribute);
            }
            // Copy branch: as in doAUTH, reads the encrypted parts and device details from the
            // caller's DATA XML. Comments in DATA are dropped.
            if (!parameters.getSERTYPE().equalsIgnoreCase(AUAKUAParameters.h(""))) {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(parameters.getDATA().getBytes());
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                docFactory.setIgnoringComments(true);
                // The caller's data must not pull in external entities
                docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder builder = docFactory.newDocumentBuilder();
                Document inputDocument = builder.parse(inputStream);
                // A missing tag or attribute throws NullPointerException and ends the call with an
                // Error response.
                String dataText = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getTextContent().trim();
                String sessionKeyText = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getTextContent().trim();
                String sessionKeyAttrValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String hashText = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getTextContent();
                String firstDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String secondDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String thirdDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String fourthDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                // Device values go through the same reordering as in doAUTH, so a change to one
                // method's ordering usually needs the same change in the other.
                String rdsIdNode = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                String lastDeviceValue = inputDocument.getElementsByTagName(AUAKUAParameters.h("")).item(0).getAttributes().getNamedItem(AUAKUAParameters.h("")).getTextContent().trim();
                Element deviceElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                Attr attrib;
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(fourthDeviceValue);
                deviceElement.setAttributeNode(attrib);
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(parameters.getUDC());
                deviceElement.setAttributeNode(attrib);
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(secondDeviceValue);
                deviceElement.setAttributeNode(attrib);
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(thirdDeviceValue);
                deviceElement.setAttributeNode(attrib);
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(firstDeviceValue);
                deviceElement.setAttributeNode(attrib);
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(rdsIdNode);
                deviceElement.setAttributeNode(attrib);
                attrib = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                attrib.setValue(lastDeviceValue);
                deviceElement.setAttributeNode(attrib);
                kycRoot.appendChild(deviceElement);
                sessionKeyElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                Attr sessionKeyAttr;
                sessionKeyAttr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                sessionKeyAttr.setValue(sessionKeyAttrValue);
                sessionKeyElement.setAttributeNode(sessionKeyAttr);
                sessionKeyElement.appendChild(xmlDocument.createTextNode(sessionKeyText));
                kycRoot.appendChild(sessionKeyElement);
                dataElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                Attr dataAttr;
                dataAttr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
                dataAttr.setValue(AUAKUAParameters.h(""));
                dataElement.setAttributeNode(dataAttr);
                dataElement.appendChild(xmlDocument.createTextNode(dataText));
                kycRoot.appendChild(dataElement);
                hashElement = xmlDocument.createElement(AUAKUAParameters.h(""));
                hashElement.appendChild(xmlDocument.createTextNode(hashText));
                kycRoot.appendChild(hashElement);
            }
            // Serialized and cleaned in the same way as the other requests before timing starts.
            DOMSource source = new DOMSource(xmlDocument);
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            transformer.transform(source, result);
            String xmlOutput = writer.toString();
            xmlOutput = xmlOutput.replaceAll(AUAKUAParameters.h(""), "");
            this.startTime = Instant.now();
            // Posts to the endpoint read from configuration; a failure comes back as error text
            // rather than an exception.
            String responseData = this.postRequest(xmlOutput.trim(), this.config.getProperty(AUAKUAParameters.h("")));
            // The same marker test as in doAUTH decides between Error and Success.
            if (responseData.contains(AUAKUAParameters.h(""))) {
                if(this.debugMode==1){
                    this.LOGGER.error(AUAKUAParameters.h("") + responseData);
                }
                response.setStatus(AUAKUAResponseCodes.Error);
                response.setStatusDescription(responseData);
                response.setResponse("");
            } else {
                if(this.debugMode==1){
                    this.LOGGER.info(AUAKUAParameters.h("") + responseData);
                }
                response.setStatus(AUAKUAResponseCodes.Success);
                response.setStatusDescription(AUAKUAParameters.h(""));
                response.setResponse(responseData);
            }
        } catch (Exception err) {
            if(this.debugMode==1){
                this.LOGGER.error(AUAKUAParameters.h("") + err);
            }
            response.setStatus(AUAKUAResponseCodes.Error);
            response.setStatusDescription(err.getMessage());
            response.setResponse("");
        }
        return response;
    }

    /**
     * Always takes the encrypted path. It builds the demographic payload, encrypts it and its
     * digest with a fresh session key, then wraps everything in a request document with the shared
     * attributes, UDC and the three section flags. The crypto steps run before the outer document
     * is created, so a missing certificate or an invalid payload fails before any request XML is
     * built.
     */
    public AUAKUAResponse generateDemographicPID(AUAKUAParameters parameters) {
        AUAKUAResponse response = new AUAKUAResponse();
        try {
            if(this.debugMode==1){
                this.LOGGER.info(AUAKUAParameters.h(""));
            }
            byte[] sessionKey = this.generateAesKey();
            // Loads the certificate and caches its key and expiry; an unreadable file throws
            // straight to the catch below.
            byte[] encryptedSessionKey = this.encryptWithPublicKey(sessionKey);
            String encodedSessionKey = new String(Base64.encodeBase64(encryptedSessionKey));
            // A failure inside the builder arrives as RuntimeException and ends the call with
            // Error.
            String pidPayload = this.buildDemographicXml(parameters);
            byte[] pidBytes = pidPayload.getBytes();
            // Payload and digest use the same session key, nonce and additional data, all taken
            // from the construction-time timestamp.
            byte[] encryptedPidBytes = aesGcmEncryptWithPrefix(sessionKey, pidBytes, this.timestamp);
            String encodedPid = new String(Base64.encodeBase64(encryptedPidBytes));
            // The digest is taken over the plain payload bytes, which were encoded with the
            // platform default charset.
            byte[] hashedPid = computeDigest(pidBytes);
            byte[] hashedPidEncrypted = aesGcmEncrypt(sessionKey, hashedPid, this.timestamp);
            String encodedHashedPid = new String(Base64.encodeBase64(hashedPidEncrypted));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmlDocument = builder.newDocument();
            Element authRequest = xmlDocument.createElement(AUAKUAParameters.h(""));
            xmlDocument.appendChild(authRequest);
            Element sessionKeyElement;
            Attr attr;
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getLAT());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue( parameters.getLONG());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getDEVMACID());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getDEVID());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getCONSENT());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getSHRC());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getVER());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getSERTYPE());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getENV());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getAADHAARID());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(this.config.getProperty(AUAKUAParameters.h("")));
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getRRN());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getREF());
            authRequest.setAttributeNode(attr);

            // Unlike doAUTH, UDC and the three section flags are always added to the root here,
            // matching the flags that chose the payload's sections.
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));

            attr.setValue(parameters.getUDC());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));

            attr.setValue(parameters.getISPI());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));

            attr.setValue(parameters.getISPA());
            authRequest.setAttributeNode(attr);

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));

            attr.setValue(parameters.getISPFA());
            authRequest.setAttributeNode(attr);

            // The session key element carries the certificate expiry as an attribute and the
            // Base64 of the wrapped key as text.
            sessionKeyElement = xmlDocument.createElement(AUAKUAParameters.h(""));

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));

            // The second certificate load in this call; if it fails, only this attribute is left
            // empty.
            attr.setValue(this.getCertificateExpiry());
            sessionKeyElement.setAttributeNode(attr);

            sessionKeyElement.appendChild(xmlDocument.createTextNode(encodedSessionKey));
            authRequest.appendChild(sessionKeyElement);

            Element dataElement;
            dataElement = xmlDocument.createElement(AUAKUAParameters.h(""));

            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(AUAKUAParameters.h(""));
            dataElement.setAttributeNode(attr);
            // Base64 of the timestamp-prefixed ciphertext from aesGcmEncryptWithPrefix.
            dataElement.appendChild(xmlDocument.createTextNode(encodedPid));
            authRequest.appendChild(dataElement);
            Element hashElement;
            hashElement = xmlDocument.createElement(AUAKUAParameters.h(""));
            hashElement.appendChild(xmlDocument.createTextNode(encodedHashedPid));
            authRequest.appendChild(hashElement);
            DOMSource domSource = new DOMSource(xmlDocument);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.transform(domSource, result);
            String xmlString = stringWriter.toString();
            xmlString = xmlString.replaceAll(AUAKUAParameters.h(""), "");
            // The timer starts after serialization, as in the other requests.
            this.startTime = Instant.now();
            // The request string variable is reused to hold the reply or the error text.
            xmlString = this.postRequest(xmlString.trim(), this.config.getProperty(AUAKUAParameters.h("")));
            // The same marker test as the other methods decides the status.
            if (xmlString.contains(AUAKUAParameters.h(""))) {
                if(this.debugMode==1){
                    this.LOGGER.error(AUAKUAParameters.h("") + xmlString);
                }
                response.setStatus(AUAKUAResponseCodes.Error);
                response.setStatusDescription(xmlString);
                response.setResponse("");
            } else {
                if(this.debugMode==1){
                    this.LOGGER.info(AUAKUAParameters.h("") + xmlString);
                }
                response.setStatus(AUAKUAResponseCodes.Success);
                response.setStatusDescription(AUAKUAParameters.h(""));
                response.setResponse(xmlString);
            }
        } catch (Exception err) {
            if(this.debugMode==1){
                this.LOGGER.error(AUAKUAParameters.h("") + err);
            }
            response.setStatus(AUAKUAResponseCodes.Error);
            response.setStatusDescription(err.getMessage());
            response.setResponse("");
        }
        return response;
    }

    /**
     * Builds an attribute-only request and posts it. Nothing is encrypted and no certificate is
     * read, so this path does not depend on certificatePath. The root holds the shared attributes
     * plus CH and UDC.
     */
    public AUAKUAResponse generateOTP(AUAKUAParameters parameters) {
        AUAKUAResponse response = new AUAKUAResponse();

        try {
            if(this.debugMode==1){
                this.LOGGER.info(AUAKUAParameters.h(""));
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmlDocument = builder.newDocument();
            Element otpRequest = xmlDocument.createElement(AUAKUAParameters.h(""));
            xmlDocument.appendChild(otpRequest);
            Attr attr;
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getLAT());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getLONG());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getDEVMACID());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getDEVID());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getCONSENT());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getSHRC());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getVER());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getSERTYPE());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getENV());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getCH());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getUDC());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getAADHAARID());
            otpRequest.setAttributeNode(attr);
            // A configuration value, read per call as in the other requests.
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(this.config.getProperty(AUAKUAParameters.h("")));
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getRRN());
            otpRequest.setAttributeNode(attr);
            attr = xmlDocument.createAttribute(AUAKUAParameters.h(""));
            attr.setValue(parameters.getREF());
            otpRequest.setAttributeNode(attr);
            DOMSource domSource = new DOMSource(xmlDocument);
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.transform(domSource, result);
            String xmlString = stringWriter.toString();
            xmlString = xmlString.replaceAll(AUAKUAParameters.h(""), "");
            // The timer starts just before the post, so elapsed time covers only postRequest.
            this.startTime = Instant.now();
            String responseData = this.postRequest(xmlString.trim(), this.config.getProperty(AUAKUAParameters.h("")));
            // A reply is classified by the same marker test as in the other methods.
            if (responseData.contains(AUAKUAParameters.h(""))) {
                if(this.debugMode==1){
                    this.LOGGER.error(AUAKUAParameters.h("") + responseData);
                }
                response.setStatus(AUAKUAResponseCodes.Error);
                response.setStatusDescription(responseData);
                response.setResponse("");
            } else {
                if(this.debugMode==1){
                    this.LOGGER.info(AUAKUAParameters.h("") + responseData);
                }
                response.setStatus(AUAKUAResponseCodes.Success);
                response.setStatusDescription(AUAKUAParameters.h(""));
                response.setResponse(responseData);
            }
        } catch (Exception err) {
            if(this.debugMode==1){
                this.LOGGER.error(AUAKUAParameters.h("") + err);
            }
            response.setStatus(AUAKUAResponseCodes.Error);
            response.setStatusDescription(err.getMessage());
            response.setResponse("");
        }
        return response;
    }
}
