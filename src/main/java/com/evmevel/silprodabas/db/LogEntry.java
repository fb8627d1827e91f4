package com.evmevel.silprodabas.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "logsTable")
public class LogEntry {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "logsID")
    private int logId;

    @ColumnInfo(name = "orgID")
    private String orgId;

    @ColumnInfo(name = "timestamp")
    private String timestamp;

    @ColumnInfo(name = "errorcode")
    private String errorCode;

    public String getOrgId() {

        return orgId;
    }

    public LogEntry(String orgId, String time, String errorCode) {

        this.orgId = orgId;
        this.timestamp = time;
        this.errorCode = errorCode;
    }

    public int getLogId() {
        return logId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Applies a two-key XOR working backwards from the last character. The last character and
     * every second one before it are XORed with 'K', and the others with 0x16. For a
     * three-character input, indices 2 and 0 use 'K' and index 1 uses 0x16, so a character's key
     * depends on its distance from the end, not on its index. An empty input gives an empty
     * string, and null throws.
     */
    public static String decodeString(String encoded) {
        char[] result = new char[encoded.length()];
        int i;

        for (i = encoded.length() - 1; i >= 0; i--) {

            result[i] = (char) (encoded.charAt(i) ^ 'K');
            // This second decrement makes each loop pass handle two characters; the guard below
            // stops an odd-length input from writing index -1.
            i--;
            if (i >= 0)
                result[i] = (char) (encoded.charAt(i) ^ 0x16);
        }
        return new String(result);
    }
}
