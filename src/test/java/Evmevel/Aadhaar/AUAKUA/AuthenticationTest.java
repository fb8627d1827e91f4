package Evmevel.Aadhaar.AUAKUA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

// Each public call of the AUA/KUA library, made as a caller makes it. The element and algorithm names are
// hidden strings, blank in this build, so each call stops short of the gateway and answers Error.
public class AuthenticationTest {

    private Authentication authentication;
    private AUAKUAParameters parameters;

    /**
     * Fresh objects before each test, so nothing set in one test carries into the next.
     */
    @Before
    public void setUp() {
        Properties config = new Properties();
        // Points at a gateway on this machine. None of these calls reaches it.
        config.setProperty(AUAKUAParameters.h(""), "http://127.0.0.1:8089/");
        authentication = new Authentication(config);
        parameters = new AUAKUAParameters();
        parameters.setAADHAARID("123412341234");
        parameters.setSERTYPE("05");
        parameters.setOTP("123456");
        parameters.setCH("00");
    }

    // The request's root element gets a blank name (Authentication.java:507).
    @Test
    public void doAuthStopsAtItsBlankRootElement() {
        assertStoppedByBlankElementName(authentication.doAUTH(parameters));
    }

    // Authentication.java:704
    @Test
    public void doKycStopsAtItsBlankRootElement() {
        assertStoppedByBlankElementName(authentication.doKYC(parameters));
    }

    // Authentication.java:1054
    @Test
    public void generateOtpStopsAtItsBlankRootElement() {
        assertStoppedByBlankElementName(authentication.generateOTP(parameters));
    }

    // The session key generator has blank names (Authentication.java:453, swallowed), then the cipher for it
    // (Authentication.java:154).
    @Test
    public void generateDemographicPidStopsAtItsBlankCipherName() {
        AUAKUAResponse response = authentication.generateDemographicPID(parameters);
        assertEquals(AUAKUAResponseCodes.Error, response.getStatus());
        // The message Cipher.getInstance gives for a blank transformation name.
        assertEquals("Null or empty transformation", response.getStatusDescription());
        // An error leaves the response empty rather than null.
        assertEquals("", response.getResponse());
    }

    /**
     * Shared check for the three calls that stop when building the request's root element.
     */
    private static void assertStoppedByBlankElementName(AUAKUAResponse response) {
        assertEquals(AUAKUAResponseCodes.Error, response.getStatus());
        // INVALID_CHARACTER_ERR is the DOM error for an empty element name. The description is
        // also the failure message, so a mismatch shows it.
        assertTrue(response.getStatusDescription(), response.getStatusDescription().startsWith("INVALID_CHARACTER_ERR"));
        assertEquals("", response.getResponse());
    }
}
