/*
 * Builds request payload strings from caller-supplied fields and values read from a configuration
 * XML. There are three forms: encrypted with AesEncryptor, Base64 only, and a Base64 variant that
 * reads no XML. The two XML-based builders first call parseConfigXml, which stores the parsed
 * values in instance fields. The builders then splice those fields, with the arguments, between
 * constant fragments from PayloadStrings.decode and xor, so the fields hold whatever the last
 * parse on this instance set. Each builder catches every exception, logs it and returns an empty
 * string. captureRequest wraps an encrypted payload for a capture; other static helpers turn
 * Base64 into a Bitmap and a map into JSON text.
 */
package com.evmevel.silprodabas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PayloadEncoder {
    /**
     * The fields through serial are set only by parseConfigXml; until a parse runs they are null,
     * and appending null writes the text null into the payload.
     */
    private String version;
    private String code;
    private String deviceId;
    private String timestamp;
    private String merchant;
    private String type;
    private String device;
    private String token;
    private String location;
    /**
     * Starts empty so that buildPlainPayload, which never parses, still has a value; a failed pull
     * parse keeps the previous value.
     */
    private String extra = "";
    private String serial;

    /**
     * Each builder overwrites this with its latest payload, or with an empty string on failure.
     */
    private String result = "";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String buildEncryptedPayload(String nationalId, String piccFrew, String capture, String bankBranchId, String bankAccount,
                                        String otp, String template, String requestReason, String isFinger, String bankId,
                                        String walletID, String isfr, String miscData, String configXml) {

        try {
            // parseConfigXml rethrows parse failures as IllegalArgumentException, which the catch
            // below turns into an empty result.
            parseConfigXml(configXml);
            // Each value is appended between an opening fragment and a closing fragment in a fixed
            // sequence, so moving or dropping one append changes the structure of the encrypted
            // text.
            StringBuffer sb = new StringBuffer();
            sb.append(PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + nationalId + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + piccFrew + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + capture + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + bankBranchId + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + bankAccount + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + otp + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + extra + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + isFinger + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + bankId + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + walletID + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + template + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + isfr + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + serial + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + merchant + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + location + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + code + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + miscData + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode("") + deviceId + xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + device + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(PayloadStrings.decode(""));

            sb.append(xor("") + type + PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(version);
            sb.append(PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(token);
            sb.append(PayloadStrings.decode(""));
            sb.append(xor(""));
            sb.append(timestamp);
            sb.append(PayloadStrings.decode(""));
            sb.append(xor(""));

            // The whole assembled text is encrypted and Base64-encoded in one call; a cipher error
            // lands in the catch below.
            String encPayload = AesEncryptor.encrypt(sb.toString());
            sb.toString().getBytes();
            result = encPayload;

        } catch (Exception e) {
            e.printStackTrace();
            // Callers such as captureRequest get an empty payload here rather than an exception.
            result = "";
        }

       return result;

    }

    /**
     * Takes the same inputs and parses the XML the same way as buildEncryptedPayload, but
     * Base64-encodes the text without encryption; after bankId its fragment sequence has extra
     * appends that the encrypted form lacks.
     */
    public String buildEncodedPayload(String nationalId, String piccFrew, String capture, String bankBranchId, String bankAccount,
                                      String otp, String template, String requestReason, String isFinger, String bankId,
                                      String walletID, String isfr, String miscData, String configXml) {

        try {
            parseConfigXml(configXml);
            StringBuffer str = new StringBuffer()
                    .append(PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + nationalId + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + piccFrew + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + capture + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + bankBranchId + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + bankAccount + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + otp + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + extra + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + isFinger + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + bankId + xor(""))
                    .append(PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + walletID + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + template + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + isfr + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + serial + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + merchant + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + location + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + code + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + miscData + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + deviceId + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + device + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + type + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(version)
                    .append(PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(token)
                    .append(PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(timestamp)
                    .append(PayloadStrings.decode(""))
                    .append(xor(""));

            // toBase64String emits no line breaks; the two replaceAll calls treat their decoded
            // first arguments as regular expressions and delete every match, then trim removes
            // outer whitespace.
            result = org.bouncycastle.util.encoders.Base64.toBase64String(str.toString().getBytes()).replaceAll(PayloadStrings.decode(""), "").replaceAll(xor(""), "").trim();

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;

    }

    /**
     * Parses the XML twice. A DOM pass reads ten values, each from the first element with a given
     * tag, either as its text content or as a named attribute. A pull-parser pass then finds
     * extra.
     */
    private void parseConfigXml(String configXml) {
        try {
            // Deletes every match of a decoded regular expression before parsing; the same cleaned
            // text feeds both parsers.
            configXml = configXml.replaceAll(xor(""), "");
            Document doc;
            InputStream inputStream = new ByteArrayInputStream(configXml.getBytes());

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            // refuse external entities where the parser supports these features
            try {
                // Parsers that do not recognise these feature names throw here, and the empty
                // catch lets parsing go on with the parser's defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(inputStream);

            // Each lookup uses item(0). A missing tag or attribute gives null and then a
            // NullPointerException, which the outer catch rethrows, so all ten values must be
            // present; fields assigned before the failing line keep their new values.
            this.token = doc.getElementsByTagName(PayloadStrings.decode("")).item(0).getTextContent();
            this.version = doc.getElementsByTagName(xor("")).item(0).getTextContent();
            this.type = doc.getElementsByTagName(PayloadStrings.decode("")).item(0).getAttributes().getNamedItem(xor("")).getTextContent();
            this.timestamp = doc.getElementsByTagName(PayloadStrings.decode("")).item(0).getTextContent();
            this.code = doc.getElementsByTagName(xor("")).item(0).getAttributes().getNamedItem(PayloadStrings.decode("")).getTextContent();
            this.merchant = doc.getElementsByTagName(xor("")).item(0).getAttributes().getNamedItem(PayloadStrings.decode("")).getTextContent();
            this.location = doc.getElementsByTagName(xor("")).item(0).getAttributes().getNamedItem(PayloadStrings.decode("")).getTextContent();
            this.serial = doc.getElementsByTagName(xor("")).item(0).getAttributes().getNamedItem(PayloadStrings.decode("")).getTextContent();
            this.deviceId = doc.getElementsByTagName(xor("")).item(0).getAttributes().getNamedItem(PayloadStrings.decode("")).getTextContent();
            this.device = doc.getElementsByTagName(xor("")).item(0).getAttributes().getNamedItem(PayloadStrings.decode("")).getTextContent();
            XmlPullParserFactory parserFactory;
            try {
                parserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = parserFactory.newPullParser();
                InputStream parserStream = new ByteArrayInputStream(configXml.getBytes());
                // Turns off a feature named by a decoded string before input is set; the null
                // encoding leaves encoding detection to the parser.
                parser.setFeature(xor(""), false);
                parser.setInput(parserStream, null);
                this.extra = findAttributeValue(parser);


            } catch (XmlPullParserException e) {
                // A pull-parse failure is only logged: extra keeps its previous value and the DOM
                // values stay set.
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Wraps any other failure so that the calling builder's catch returns an empty string.
            throw new IllegalArgumentException(ex);
        }

    }

    /**
     * Builds a Base64 payload from its arguments without parsing any XML. The only stored field it
     * reads is extra, so its output depends on the last parseConfigXml on this instance, or uses
     * the initial empty string if none has run.
     */
    public String buildPlainPayload(String nationalId, String piccFrew, String capture, String bankId, String bankAccount,
                                    String otp, String miscData, String fingerType, String token, String walletId, String glId,
                                    String glTxAmt, String glCellularNo) {
        try {
            String sb = new StringBuffer()
                    .append(PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + nationalId + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + piccFrew + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + capture + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + bankId + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + bankAccount + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + otp + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + extra + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + token + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + walletId + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + glId + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode("") + miscData + xor(""))
                    .append(PayloadStrings.decode(""))

                    .append(xor("") + glTxAmt + PayloadStrings.decode(""))
                    .append(xor(""))
                    .append(PayloadStrings.decode(""))
                    .append(glCellularNo)
                    .append(xor(""))
                    .append(PayloadStrings.decode(""))
                    .toString();

           // Base64.DEFAULT inserts a line break every 76 output characters; the replaceAll calls
           // then delete matches of decoded patterns, and unlike buildEncodedPayload there is no
           // trim.
           result = android.util.Base64.encodeToString(sb.getBytes(), android.util.Base64.DEFAULT).replaceAll(PayloadStrings.decode(""), "").replaceAll(xor(""), "");

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


    /**
     * Walks every event to the end of the document. On each tag with the expected name whose
     * checked attribute equals the expected value, it records an attribute value, so the last
     * match wins and an empty string means no match.
     */
    public static String findAttributeValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Right after setInput the current event is START_DOCUMENT, so the walk covers the whole
        // input.
        int event = parser.getEventType();
        String attrValue = "";
        while (event != XmlPullParser.END_DOCUMENT) {
            String currentTag = parser.getName();
            if (currentTag != null) {
                if (currentTag.equals(PayloadStrings.decode(""))) {
                    if (parser.getAttributeValue(null, xor("")) != null && parser.getAttributeValue(null, xor("")).equals(PayloadStrings.decode(""))) {
                        attrValue = parser.getAttributeValue(null, xor(""));
                    }

                }
            }
            event = parser.next();
        }
        return attrValue;
    }

    public static Bitmap decodeBitmap(String imageString) {
        byte[] imageAsBytes = android.util.Base64.decode(imageString.getBytes(), android.util.Base64.DEFAULT);
        // A Base64 error throws IllegalArgumentException; bytes that are not a decodable image
        // make decodeByteArray return null.
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    public static String toJson(Map<String, String> map) {
        // Each map entry becomes a string member of the JSON object text.
        return new JSONObject(map).toString();
    }

    // Decodes a string by XOR-ing its characters from the end, alternating the keys 0x56 and 0x28.
    public static String xor(String s) {
        // For a 3-character input, index 2 is XORed with 0x56, index 1 with 0x28 and index 0 with
        // 0x56; an empty input skips the loop and returns an empty string.
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x56);
            int next = i - 1;
            // The break ends odd-length inputs once index 0 is done; even-length inputs leave the
            // loop when i drops below zero.
            if (next < 0) {
                break;
            }
            chars[next] = (char) (s.charAt(next) ^ 0x28);
            i = next - 1;
        }
        return new String(chars);
    }


    public static String xorDecode(String s) {
        // Same result as xor.
        return xor(s);
    }

    /** A capture's request body: the device id and the person's id in clear, then the capture's encrypted payload. */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String captureRequest(String did, String id, String piccFrew, String type, String pidXml) {
        // Passes id as nationalId, type as isFinger and pidXml as configXml, with empty strings
        // for the other fields; a parse or encryption failure leaves an empty segment between the
        // surrounding fragments.
        return xorDecode("") + did + xorDecode("") + id + xorDecode("")
                + new PayloadEncoder().buildEncryptedPayload(id, piccFrew, "", "", "", "", "", "", type, "", "", "", "", pidXml)
                + xorDecode("");
    }
}
