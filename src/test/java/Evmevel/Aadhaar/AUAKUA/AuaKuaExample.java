package Evmevel.Aadhaar.AUAKUA;

import java.util.Properties;

// The README's example of the AUA/KUA library: configure it, make each public call (doAUTH, doKYC,
// generateOTP, generateDemographicPID) and print the status and description each gives. Not a test (surefire
// leaves it out); run it as the README says.
public class AuaKuaExample {

    public static void main(String[] args) {
        Properties config = new Properties();
        // the settings (gateway address, certificate, timeout, debug) are read under hidden keys, blank in
        // this build, so they share one key: here the gateway address, on this machine
        config.setProperty(AUAKUAParameters.h(""), "http://127.0.0.1:8089/");
        Authentication authentication = new Authentication(config);
        AUAKUAParameters parameters = new AUAKUAParameters();
        // Fixed sample inputs: a 12-digit id and a six-digit OTP.
        parameters.setAADHAARID("123412341234");
        parameters.setSERTYPE("05");
        parameters.setOTP("123456");
        parameters.setCH("00");
        // All four calls finish before anything prints, because the array is built first. Each
        // call's outcome comes back in its response.
        for (AUAKUAResponse response : new AUAKUAResponse[] { authentication.doAUTH(parameters),
                authentication.doKYC(parameters), authentication.generateOTP(parameters),
                authentication.generateDemographicPID(parameters) }) {
            System.out.println(response.getStatus() + " / " + response.getStatusDescription());
        }
    }
}
