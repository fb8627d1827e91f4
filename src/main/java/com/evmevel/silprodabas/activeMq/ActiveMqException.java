/*
 * Checked exception for the message-queue code that keeps its message in its own field, plus a
 * static XOR helper, flip, that MQReceiver applies to string values.
 */
package com.evmevel.silprodabas.activeMq;

public class ActiveMqException extends Exception {

    private static final long serialVersionUID = 5475019401678519895L;
    private final String message;

    @Override
    public String getMessage() {
        return message;
    }

    public ActiveMqException(String message) {
        super(message);
        this.message = message;
    }

	// XORs the text with two alternating keys, starting from the last character
	public static String flip(String text) {
            char keyA = 0x16;
            char keyB = '&';
            int len = text.length();
            char[] buff = new char[len];
            for(int i=len-1;i>=0;i--){
                // The last character uses 0x16 and the keys alternate toward the start, so
                // applying the transform twice restores the text.
                buff[i]=(char) (text.charAt(i) ^ keyA);
                i--;
                if(i<0)break;
                buff[i]= (char) (text.charAt(i) ^ keyB);
            }
            return new String(buff);
	}
}
