/*
 * Produces options strings in XML and launches a capture activity with such a string. Three
 * builders create a DOM tree by hand, serialize it with a Transformer and run three regex
 * replacements on the text. The tree is a root holding an attributed options element, an empty
 * text element, and a container with one attributed child. Two other methods fill PidOpts inside
 * PidOptions and serialize them with Simple XML's Persister. startFingerprintCapture passes a
 * string as an intent extra to an activity in another package. decodeXorString is a standalone
 * character-wise XOR routine.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.pid.PidOptions;
import com.evmevel.silprodabas.text.IntentActions;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlPayloadBuilder {
    /**
     * Returns the serialized options XML, or an empty string if any step throws, after logging the
     * exception message. Unlike buildProfileXml, this version also gives the root element an
     * attribute.
     */
    public static String buildSettingsXml() {
        try {
            // The version, timeout and posh values are computed once here and reused as attribute
            // values on the options element below.
            String version = IntentActions.decode("");
            String timeout = PayloadEncoder.xorDecode("");
            String posh = IntentActions.decode("");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            // Marks the DOM document as standalone before serialization. The Transformer then
            // writes it out as part of the whole tree.
            document.setXmlStandalone(true);
            Element createElement = document.createElement(PayloadEncoder.xorDecode(""));
            Attr createAttribute = document.createAttribute(IntentActions.decode(""));
            createAttribute.setValue(PayloadEncoder.xorDecode(""));
            createElement.setAttributeNode(createAttribute);
            document.appendChild(createElement);
            // Options element under the root. Its attributes are set by name, so if two decoded
            // names were equal, the later setAttribute call would replace the earlier value
            // instead of adding a second attribute.
            Element createElement2 = document.createElement(IntentActions.decode(""));
            createElement.appendChild(createElement2);
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), IntentActions.decode(""));
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), version);
            // Five attributes get empty strings as values. They are still serialized, each as
            // name="" rather than being left out.
            createElement2.setAttribute(IntentActions.decode(""), "");
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), "");
            createElement2.setAttribute(IntentActions.decode(""), "");
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), "");
            createElement2.setAttribute(IntentActions.decode(""), "");
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), IntentActions.decode(""));
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), timeout);
            createElement2.setAttribute(IntentActions.decode(""), posh);
            createElement2.setAttribute(PayloadEncoder.xorDecode(""), IntentActions.decode(""));
            // Text element with empty content, so it serializes with no character data between or
            // inside its tags.
            Element createElement3 = document.createElement(PayloadEncoder.xorDecode(""));
            createElement3.setTextContent("");
            createElement.appendChild(createElement3);
            // Container element whose single child receives two name/value pairs, each half
            // produced by a decoder call.
            Element createElement4 = document.createElement(IntentActions.decode(""));
            createElement.appendChild(createElement4);
            Element createElement5 = document.createElement(PayloadEncoder.xorDecode(""));
            createElement4.appendChild(createElement5);
            createElement5.setAttribute(IntentActions.decode(""), PayloadEncoder.xorDecode(""));
            createElement5.setAttribute(IntentActions.decode(""), PayloadEncoder.xorDecode(""));
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // One output property is set on the Transformer before it runs. Both the property key
            // and its value come from the decoders.
            transformer.setOutputProperty(IntentActions.decode(""), PayloadEncoder.xorDecode(""));
            DOMSource domSource = new DOMSource(document);
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            // Writes the full DOM tree, including any XML declaration the Transformer emits, into
            // the StringWriter buffer.
            transformer.transform(domSource, streamResult);
            // Three replaceAll calls run in sequence on the serialized text. The first deletes
            // every match; the next two substitute one decoded string for another. Each pattern is
            // a regex, so special characters in it act as regex syntax. Each later call sees the
            // output of the earlier ones.
            return stringWriter.getBuffer().toString().replaceAll(IntentActions.decode(""), "").replaceAll(PayloadEncoder.xorDecode(""), IntentActions.decode("")).replaceAll(PayloadEncoder.xorDecode(""), IntentActions.decode(""));
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so Log.e always
            // receives a non-null message.
            Log.e(PayloadEncoder.xorDecode(""), String.valueOf(e.getMessage()));
            return "";
        }
    }

    /**
     * Builds the same tree shape as buildSettingsXml, without the root attribute. Each attribute
     * goes through createAttribute and setAttributeNode; a node whose name matches an existing
     * attribute replaces it. Returns an empty string on any failure, with nothing logged.
     */
    public static String buildProfileXml() {
        try {
            String version = IntentActions.decode("");
            String timeout = PayloadEncoder.xorDecode("");
            String posh = IntentActions.decode("");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            document.setXmlStandalone(true);
            Element createElement = document.createElement(PayloadEncoder.xorDecode(""));
            document.appendChild(createElement);
            Element createElement2 = document.createElement(IntentActions.decode(""));
            createElement.appendChild(createElement2);
            Attr createAttribute = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute.setValue(IntentActions.decode(""));
            createElement2.setAttributeNode(createAttribute);
            Attr createAttribute2 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute2.setValue(version);
            createElement2.setAttributeNode(createAttribute2);
            Attr createAttribute3 = document.createAttribute(IntentActions.decode(""));
            // The third through seventh attributes hold empty values, matching the five empty
            // attributes in buildSettingsXml.
            createAttribute3.setValue("");
            createElement2.setAttributeNode(createAttribute3);
            Attr createAttribute4 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute4.setValue("");
            createElement2.setAttributeNode(createAttribute4);
            Attr createAttribute5 = document.createAttribute(IntentActions.decode(""));
            createAttribute5.setValue("");
            createElement2.setAttributeNode(createAttribute5);
            Attr createAttribute6 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute6.setValue("");
            createElement2.setAttributeNode(createAttribute6);
            Attr createAttribute7 = document.createAttribute(IntentActions.decode(""));
            createAttribute7.setValue("");
            createElement2.setAttributeNode(createAttribute7);
            Attr createAttribute8 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute8.setValue(IntentActions.decode(""));
            createElement2.setAttributeNode(createAttribute8);
            Attr createAttribute9 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute9.setValue(timeout);
            createElement2.setAttributeNode(createAttribute9);
            Attr createAttribute10 = document.createAttribute(IntentActions.decode(""));
            createAttribute10.setValue(posh);
            createElement2.setAttributeNode(createAttribute10);
            Attr createAttribute11 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute11.setValue(IntentActions.decode(""));
            createElement2.setAttributeNode(createAttribute11);
            Element createElement3 = document.createElement(PayloadEncoder.xorDecode(""));
            createElement3.setTextContent("");
            createElement.appendChild(createElement3);
            Element createElement4 = document.createElement(IntentActions.decode(""));
            createElement.appendChild(createElement4);
            Element createElement5 = document.createElement(PayloadEncoder.xorDecode(""));
            createElement4.appendChild(createElement5);
            Attr createAttribute12 = document.createAttribute(IntentActions.decode(""));
            createAttribute12.setValue(PayloadEncoder.xorDecode(""));
            createElement5.setAttributeNode(createAttribute12);
            Attr createAttribute13 = document.createAttribute(IntentActions.decode(""));
            createAttribute13.setValue(PayloadEncoder.xorDecode(""));
            createElement5.setAttributeNode(createAttribute13);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(IntentActions.decode(""), PayloadEncoder.xorDecode(""));
            DOMSource domSource = new DOMSource(document);
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            transformer.transform(domSource, streamResult);
            // The same three ordered regex replacements as in buildSettingsXml are applied to the
            // serialized text.
            return stringWriter.getBuffer().toString().replaceAll(IntentActions.decode(""), "").replaceAll(PayloadEncoder.xorDecode(""), IntentActions.decode("")).replaceAll(PayloadEncoder.xorDecode(""), IntentActions.decode(""));
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Fills a PidOpts bean, wraps it in PidOptions, and lets Persister write the pair as XML. On
     * failure it logs the exception and returns null, not an empty string, so callers must
     * null-check before using the result.
     */
    public static String serializeRequest() {
        try {
            String version = IntentActions.decode("");
            String timeout = PayloadEncoder.xorDecode("");
            IntentActions.decode("");
            String posh = PayloadEncoder.xorDecode("");
            PidOpts pidOpts = new PidOpts();
            // Numeric options are stored as strings: fingerCount becomes "1", fingerType "2" and
            // format "0". The count and type fields that follow are set to empty strings.
            pidOpts.fingerCount = String.valueOf(1);
            pidOpts.fingerType = String.valueOf(2);
            pidOpts.irisCount = "";
            pidOpts.imageType = "";
            pidOpts.pidCount = "";
            pidOpts.pidType = "";
            pidOpts.format = String.valueOf(0);
            // The same version string fills both PidOpts.pidVersion and the outer
            // PidOptions.version, so the two always match.
            pidOpts.pidVersion = version;
            pidOpts.timeout = timeout;
            pidOpts.poshValue = posh;
            pidOpts.environment = IntentActions.decode("");
            PidOptions pidOptions = new PidOptions();
            pidOptions.version = version;
            pidOptions.opts = pidOpts;
            Serializer serializer = new Persister();
            StringWriter stringWriter = new StringWriter();
            // Persister writes the object graph into the StringWriter. Any exception it raises,
            // such as for a bean it cannot map, is handled by the catch below and yields null.
            serializer.write(pidOptions, stringWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            Log.e(PayloadEncoder.xorDecode(""), e.toString());
            return null;
        }
    }

    /**
     * Same bean layout as serializeRequest, with the two decoders swapped field by field. It also
     * adds a wadh value built from a digest. Returns null on failure after logging.
     */
    public static String serializeRequestWithKey() {
        try {
            String version = PayloadEncoder.xorDecode("");
            String timeout = IntentActions.decode("");
            PayloadEncoder.xorDecode("");
            String posh = IntentActions.decode("");
            PidOpts pidOpts = new PidOpts();
            pidOpts.fingerCount = String.valueOf(1);
            pidOpts.fingerType = String.valueOf(2);
            pidOpts.irisCount = "";
            pidOpts.imageType = "";
            pidOpts.pidCount = "";
            pidOpts.pidType = "";
            pidOpts.format = String.valueOf(0);
            pidOpts.pidVersion = version;
            pidOpts.timeout = timeout;
            pidOpts.poshValue = posh;
            pidOpts.environment = PayloadEncoder.xorDecode("");
            // wadh is the Base64 text of the bytes returned by AppDialogHelper.sha1Digest.
            // Base64.DEFAULT appends a line feed, which trim removes. A 20-byte digest, for
            // example, encodes to ceil(20/3)*4 = 28 characters.
            pidOpts.wadh = Base64.encodeToString(AppDialogHelper.sha1Digest(IntentActions.decode("")), Base64.DEFAULT).trim();
            PidOptions pidOptions = new PidOptions();
            pidOptions.version = version;
            pidOptions.opts = pidOpts;
            Serializer serializer = new Persister();
            StringWriter stringWriter = new StringWriter();
            serializer.write(pidOptions, stringWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            Log.e(PayloadEncoder.xorDecode(""), e.toString());
            return null;
        }
    }

    /**
     * Builds the same tree as buildProfileXml, plus one extra attribute on the options element
     * holding a Base64-encoded digest. Returns an empty string if any step throws.
     */
    public static String buildXmlWithEncodedKey() {
        try {
            String version = IntentActions.decode("");
            String timeout = PayloadEncoder.xorDecode("");
            String posh = IntentActions.decode("");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            document.setXmlStandalone(true);
            Element createElement = document.createElement(PayloadEncoder.xorDecode(""));
            document.appendChild(createElement);
            Element createElement2 = document.createElement(IntentActions.decode(""));
            createElement.appendChild(createElement2);
            Attr createAttribute = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute.setValue(IntentActions.decode(""));
            createElement2.setAttributeNode(createAttribute);
            Attr createAttribute2 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute2.setValue(version);
            createElement2.setAttributeNode(createAttribute2);
            Attr createAttribute3 = document.createAttribute(IntentActions.decode(""));
            createAttribute3.setValue("");
            createElement2.setAttributeNode(createAttribute3);
            Attr createAttribute4 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute4.setValue("");
            createElement2.setAttributeNode(createAttribute4);
            Attr createAttribute5 = document.createAttribute(IntentActions.decode(""));
            createAttribute5.setValue("");
            createElement2.setAttributeNode(createAttribute5);
            Attr createAttribute6 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute6.setValue("");
            createElement2.setAttributeNode(createAttribute6);
            Attr createAttribute7 = document.createAttribute(IntentActions.decode(""));
            createAttribute7.setValue("");
            createElement2.setAttributeNode(createAttribute7);
            Attr createAttribute8 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute8.setValue(IntentActions.decode(""));
            createElement2.setAttributeNode(createAttribute8);
            Attr createAttribute9 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute9.setValue(timeout);
            createElement2.setAttributeNode(createAttribute9);
            Attr createAttribute10 = document.createAttribute(IntentActions.decode(""));
            createAttribute10.setValue(posh);
            createElement2.setAttributeNode(createAttribute10);
            // The digest of a decoded string is Base64-encoded and trimmed, which drops the
            // trailing line feed Base64.DEFAULT adds before the text becomes an attribute value.
            String wadh = Base64.encodeToString(AppDialogHelper.sha1Digest(PayloadEncoder.xorDecode("")), Base64.DEFAULT).trim();
            Attr createAttribute11 = document.createAttribute(IntentActions.decode(""));
            createAttribute11.setValue(wadh.trim());
            createElement2.setAttributeNode(createAttribute11);
            Attr createAttribute12 = document.createAttribute(PayloadEncoder.xorDecode(""));
            createAttribute12.setValue(IntentActions.decode(""));
            createElement2.setAttributeNode(createAttribute12);
            Element createElement3 = document.createElement(PayloadEncoder.xorDecode(""));
            createElement3.setTextContent("");
            createElement.appendChild(createElement3);
            Element createElement4 = document.createElement(IntentActions.decode(""));
            createElement.appendChild(createElement4);
            Element createElement5 = document.createElement(PayloadEncoder.xorDecode(""));
            createElement4.appendChild(createElement5);
            Attr createAttribute13 = document.createAttribute(IntentActions.decode(""));
            createAttribute13.setValue(PayloadEncoder.xorDecode(""));
            createElement5.setAttributeNode(createAttribute13);
            Attr createAttribute14 = document.createAttribute(IntentActions.decode(""));
            createAttribute14.setValue(PayloadEncoder.xorDecode(""));
            createElement5.setAttributeNode(createAttribute14);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(IntentActions.decode(""), PayloadEncoder.xorDecode(""));
            DOMSource domSource = new DOMSource(document);
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            transformer.transform(domSource, streamResult);
            // The same three ordered regex replacements as the other DOM builders are applied to
            // the serialized text.
            return stringWriter.getBuffer().toString().replaceAll(IntentActions.decode(""), "").replaceAll(PayloadEncoder.xorDecode(""), IntentActions.decode("")).replaceAll(PayloadEncoder.xorDecode(""), IntentActions.decode(""));
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Puts pidOptions on an intent whose action comes from R.string.fpactioncapture, limits it to
     * packageName, and starts it for result with request code 2. The calling activity's
     * onActivityResult must match code 2 to receive the reply.
     */
    public static void startFingerprintCapture(ImageView fingerImage, String packageName, String pidOptions, Activity currentActivity) {
        try {
            // The image is disabled first so it cannot trigger a second launch. This method
            // re-enables it only when the launch throws.
            fingerImage.setEnabled(false);
            Intent intent = new Intent(currentActivity.getString(R.string.fpactioncapture), null);
            intent.putExtra(currentActivity.getString(R.string.pidoptions), pidOptions);
            // setPackage limits intent resolution to that one package. If no activity there
            // handles the action, startActivityForResult throws, and the catch below restores the
            // image and reports the error.
            intent.setPackage(packageName);
            currentActivity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.getMessage();
            fingerImage.setEnabled(true);
            // Shows the exception message as a long Toast so the user sees why the capture did not
            // start.
            Toast.makeText(currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /* Walks the string from the end, XOR-ing characters alternately with 'K' and 'r'. */
    public static String decodeXorString(String encryptedBase64) {
        // Empty input leaves the loop unentered and returns an empty string. XOR is its own
        // inverse, so running the output through again restores the input.
        char[] cArr = new char[encryptedBase64.length()];
        int length = encryptedBase64.length() - 1;
        // Each pass handles two characters: the last index gets 'K' and the one before it 'r'. For
        // length 3, index 2 gets 'K', index 1 gets 'r', then index 0 gets 'K'. For even lengths,
        // index 0 gets 'r'.
        while (length >= 0) {
            int i2 = length - 1;
            cArr[length] = (char) (encryptedBase64.charAt(length) ^ 'K');
            // With an odd length, the final pass reaches index 0 with i2 at -1, so the loop stops
            // here instead of writing at index -1.
            if (i2 < 0) {
                break;
            }
            length = i2 - 1;
            cArr[i2] = (char) (encryptedBase64.charAt(i2) ^ 'r');
        }
        return new String(cArr);
    }
}
