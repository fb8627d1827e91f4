/*
 * A STOMP-style frame holding a command, a header map and an optional body. It is turned into
 * bytes for sending and parsed back from received text. toBytes writes the command line, one line
 * per header, a blank line, the body and a closing marker. parse reverses this by splitting the
 * head from the body, then splitting the head into the command and the header lines.
 */
package com.evmevel.silprodabas.activeMq;

import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.RepeatingTimer;

import java.util.HashMap;
import java.util.Map;

class StompFrame {

    public StompCommand command;
    public final Map<String, String> headers = new HashMap<>();
    public String body;

    public StompFrame(StompCommand command) {
        this.command = command;
    }

    private StompFrame() {}

    @Override
    public String toString() {
        return String.format(RepeatingTimer.decodeString(""), command, headers.toString(), body);
    }

    public byte[] toBytes() {
        StringBuilder frame = new StringBuilder(this.command.toString() + '\n');
        // HashMap iteration order decides the order of the headers in the output.
        for (String key : headers.keySet()) {
            frame.append(key);
            frame.append(ApiUrls.decodeString(""));
            frame.append(headers.get(key));
            frame.append('\n');
        }
        frame.append('\n');
        if (body != null) {
            frame.append(body);
        }
        frame.append(RepeatingTimer.decodeString(""));
        // getBytes uses the platform default charset.
        return frame.toString().getBytes();
    }

    public static StompFrame parse(String frame) {
        StompFrame myframe = new StompFrame();
        String head = frame.split(ApiUrls.decodeString(""))[0];
        String[] dissected = head.split(RepeatingTimer.decodeString(""));
        myframe.command = StompCommand.valueOf(dissected[0]);
        for (int i = 1; i < dissected.length; i++) {
            String key = dissected[i].split(ApiUrls.decodeString(""))[0];
            // The value starts one character after the key, so the header separator is taken as a
            // single character; a repeated key keeps its last value.
            myframe.headers.put(key, dissected[i].substring(key.length() + 1));
        }
        // The body starts exactly two characters past the head. An unknown command makes valueOf
        // above throw IllegalArgumentException.
        myframe.body = frame.substring(head.length() + 2);
        return myframe;
    }
}
