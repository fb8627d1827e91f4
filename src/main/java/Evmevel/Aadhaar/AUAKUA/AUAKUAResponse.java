package Evmevel.Aadhaar.AUAKUA;

// What a call to Authentication returns: its status, a description and the gateway's answer.
public class AUAKUAResponse {

    /**
     * Unlike the two strings, status starts as null, and it stays null until setStatus is called.
     */
    private AUAKUAResponseCodes status;
    private String statusDescription = "";
    private String response = "";

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String decode(String text) {
        // Gives back its argument unchanged, null included.
        return text;
    }

    public AUAKUAResponseCodes getStatus() {
        return status;
    }

    public void setStatus(AUAKUAResponseCodes status) {
        this.status = status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
