/*
 * Carries the text inputs of one request to Authentication as 51 private String fields, each
 * starting as the empty string and each read and written through its own getter and setter. A
 * caller fills only the fields its call uses and leaves the rest at "". Nothing here validates,
 * converts or links one field to another. The setters store whatever they are given, null
 * included, so the non-null default holds only until a setter receives null. The two static
 * helpers touch no field and can be called without an instance.
 */
package Evmevel.Aadhaar.AUAKUA;

// The input of one call to Authentication (doAUTH, doKYC, generateOTP, generateDemographicPID).
// Every value is "" until it is set, so that the getters never give null.
public class AUAKUAParameters {

    /**
     * Like every field here, the identifier is plain text with no length or digit check, and it
     * stays "" until setAADHAARID is called.
     */
    private String AADHAARID = "";
    private String CH = "";
    private String CONSENT = "";
    private String DATA = "";
    private String DEVID = "";
    private String DEVMACID = "";
    /**
     * ENV, and likewise VER, SERTYPE and CH, is stored as free text; this class enforces no set of
     * allowed values for it.
     */
    private String ENV = "";
    private String ISPA = "";
    private String ISPFA = "";
    private String ISPI = "";
    private String LANG = "";
    /**
     * LAT and LONG are Strings, so nothing here parses them or checks their range; whatever text
     * the caller sets, for example "12.97", is returned unchanged.
     */
    private String LAT = "";
    private String LONG = "";
    private String NAME = "";
    /**
     * The OTP is kept as a String, so a code such as "004521" keeps its leading zeros, which an
     * int field would drop.
     */
    private String OTP = "";
    /**
     * PACO through PAVTC form one prefixed group of twelve fields; they are independent, and
     * setting one leaves the others at their earlier values.
     */
    private String PACO = "";
    private String PADIST = "";
    private String PAHOUSE = "";
    private String PALM = "";
    private String PALOC = "";
    private String PAMS = "";
    private String PAPC = "";
    private String PAPO = "";
    private String PASTATE = "";
    private String PASTREET = "";
    private String PASUBDIST = "";
    private String PAVTC = "";
    /**
     * The PFA group (PFAAV, PFALAV, PFALMV, PFAMS, PFAMV) and PFR follow the same rule: each is an
     * independent text value, empty until set.
     */
    private String PFAAV = "";
    private String PFALAV = "";
    private String PFALMV = "";
    private String PFAMS = "";
    private String PFAMV = "";
    private String PFR = "";
    /**
     * PIAGE and PIDOB are also text, so no age range or date format is checked, and "" stays a
     * valid value for both.
     */
    private String PIAGE = "";
    private String PIDOB = "";
    private String PIDOBT = "";
    private String PIEMAIL = "";
    private String PIGENDER = "";
    private String PILMV = "";
    private String PILNAME = "";
    private String PIMS = "";
    private String PIMV = "";
    private String PIPHONE = "";
    /**
     * REF, RRN and TXN are separate fields; none of them is generated here, so each holds only
     * what the caller sets.
     */
    private String REF = "";
    private String RRN = "";
    private String SERTYPE = "";
    private String SHRC = "";
    private String SRNO = "";
    private String TXN = "";
    private String UDC = "";
    private String VER = "";

    // Hidden strings are blank in this build: the text is returned as it is.
    public static String h(String text) {
        // Static and stateless, it returns the same reference it receives, so a null argument
        // comes back as null.
        return text;
    }

    /**
     * Behaves like h: it returns its argument unchanged, null included, and reads no field.
     */
    public static String decode(String text) {
        return text;
    }

    /**
     * Each getter returns the stored reference, and each setter overwrites it with no trim, copy
     * or check; a later set replaces an earlier one, and setting null makes the getter return
     * null.
     */
    public String getAADHAARID() { return AADHAARID; }
    public void setAADHAARID(String AADHAARID) { this.AADHAARID = AADHAARID; }

    public String getCH() { return CH; }
    public void setCH(String CH) { this.CH = CH; }

    public String getCONSENT() { return CONSENT; }
    public void setCONSENT(String CONSENT) { this.CONSENT = CONSENT; }

    public String getDATA() { return DATA; }
    public void setDATA(String DATA) { this.DATA = DATA; }

    public String getDEVID() { return DEVID; }
    public void setDEVID(String DEVID) { this.DEVID = DEVID; }

    public String getDEVMACID() { return DEVMACID; }
    public void setDEVMACID(String DEVMACID) { this.DEVMACID = DEVMACID; }

    public String getENV() { return ENV; }
    public void setENV(String ENV) { this.ENV = ENV; }

    public String getISPA() { return ISPA; }
    public void setISPA(String ISPA) { this.ISPA = ISPA; }

    public String getISPFA() { return ISPFA; }
    public void setISPFA(String ISPFA) { this.ISPFA = ISPFA; }

    public String getISPI() { return ISPI; }
    public void setISPI(String ISPI) { this.ISPI = ISPI; }

    public String getLANG() { return LANG; }
    public void setLANG(String LANG) { this.LANG = LANG; }

    public String getLAT() { return LAT; }
    public void setLAT(String LAT) { this.LAT = LAT; }

    public String getLONG() { return LONG; }
    public void setLONG(String LONG) { this.LONG = LONG; }

    public String getNAME() { return NAME; }
    public void setNAME(String NAME) { this.NAME = NAME; }

    public String getOTP() { return OTP; }
    public void setOTP(String OTP) { this.OTP = OTP; }

    public String getPACO() { return PACO; }
    public void setPACO(String PACO) { this.PACO = PACO; }

    public String getPADIST() { return PADIST; }
    public void setPADIST(String PADIST) { this.PADIST = PADIST; }

    public String getPAHOUSE() { return PAHOUSE; }
    public void setPAHOUSE(String PAHOUSE) { this.PAHOUSE = PAHOUSE; }

    public String getPALM() { return PALM; }
    public void setPALM(String PALM) { this.PALM = PALM; }

    public String getPALOC() { return PALOC; }
    public void setPALOC(String PALOC) { this.PALOC = PALOC; }

    public String getPAMS() { return PAMS; }
    public void setPAMS(String PAMS) { this.PAMS = PAMS; }

    public String getPAPC() { return PAPC; }
    public void setPAPC(String PAPC) { this.PAPC = PAPC; }

    public String getPAPO() { return PAPO; }
    public void setPAPO(String PAPO) { this.PAPO = PAPO; }

    public String getPASTATE() { return PASTATE; }
    public void setPASTATE(String PASTATE) { this.PASTATE = PASTATE; }

    public String getPASTREET() { return PASTREET; }
    public void setPASTREET(String PASTREET) { this.PASTREET = PASTREET; }

    public String getPASUBDIST() { return PASUBDIST; }
    public void setPASUBDIST(String PASUBDIST) { this.PASUBDIST = PASUBDIST; }

    public String getPAVTC() { return PAVTC; }
    public void setPAVTC(String PAVTC) { this.PAVTC = PAVTC; }

    public String getPFAAV() { return PFAAV; }
    public void setPFAAV(String PFAAV) { this.PFAAV = PFAAV; }

    public String getPFALAV() { return PFALAV; }
    public void setPFALAV(String PFALAV) { this.PFALAV = PFALAV; }

    public String getPFALMV() { return PFALMV; }
    public void setPFALMV(String PFALMV) { this.PFALMV = PFALMV; }

    public String getPFAMS() { return PFAMS; }
    public void setPFAMS(String PFAMS) { this.PFAMS = PFAMS; }

    public String getPFAMV() { return PFAMV; }
    public void setPFAMV(String PFAMV) { this.PFAMV = PFAMV; }

    public String getPFR() { return PFR; }
    public void setPFR(String PFR) { this.PFR = PFR; }

    public String getPIAGE() { return PIAGE; }
    public void setPIAGE(String PIAGE) { this.PIAGE = PIAGE; }

    public String getPIDOB() { return PIDOB; }
    public void setPIDOB(String PIDOB) { this.PIDOB = PIDOB; }

    public String getPIDOBT() { return PIDOBT; }
    public void setPIDOBT(String PIDOBT) { this.PIDOBT = PIDOBT; }

    public String getPIEMAIL() { return PIEMAIL; }
    public void setPIEMAIL(String PIEMAIL) { this.PIEMAIL = PIEMAIL; }

    public String getPIGENDER() { return PIGENDER; }
    public void setPIGENDER(String PIGENDER) { this.PIGENDER = PIGENDER; }

    public String getPILMV() { return PILMV; }
    public void setPILMV(String PILMV) { this.PILMV = PILMV; }

    public String getPILNAME() { return PILNAME; }
    public void setPILNAME(String PILNAME) { this.PILNAME = PILNAME; }

    public String getPIMS() { return PIMS; }
    public void setPIMS(String PIMS) { this.PIMS = PIMS; }

    public String getPIMV() { return PIMV; }
    public void setPIMV(String PIMV) { this.PIMV = PIMV; }

    public String getPIPHONE() { return PIPHONE; }
    public void setPIPHONE(String PIPHONE) { this.PIPHONE = PIPHONE; }

    public String getREF() { return REF; }
    public void setREF(String REF) { this.REF = REF; }

    public String getRRN() { return RRN; }
    public void setRRN(String RRN) { this.RRN = RRN; }

    public String getSERTYPE() { return SERTYPE; }
    public void setSERTYPE(String SERTYPE) { this.SERTYPE = SERTYPE; }

    public String getSHRC() { return SHRC; }
    public void setSHRC(String SHRC) { this.SHRC = SHRC; }

    public String getSRNO() { return SRNO; }
    public void setSRNO(String SRNO) { this.SRNO = SRNO; }

    public String getTXN() { return TXN; }
    public void setTXN(String TXN) { this.TXN = TXN; }

    public String getUDC() { return UDC; }
    public void setUDC(String UDC) { this.UDC = UDC; }

    /**
     * VER closes the list; the class adds no equals, hashCode or toString, so two instances
     * holding the same values are still unequal under equals.
     */
    public String getVER() { return VER; }
    public void setVER(String VER) { this.VER = VER; }
}
