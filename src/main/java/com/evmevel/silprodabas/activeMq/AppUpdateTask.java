package com.evmevel.silprodabas.activeMq;

import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.text.IntentActions;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * run() opens a URL and blocks on its stream, so it must run off the main thread, where Android
 * refuses network access.
 */
class AppUpdateTask implements Runnable {
	final MQReceiver receiver;
		 AppUpdateTask(MQReceiver receiver) {
			 this.receiver=receiver;
		 }
	        @Override
	        public void run() {
	         	try {
				// The URL is stored on the receiver before it is read, and it is built from
				// SessionState.serverAddress at each run.
				receiver.url=new URL(PidOpts.unscramble("")+SessionState.serverAddress+ IntentActions.decode(""));
	              BufferedReader  reader = new BufferedReader(new InputStreamReader(receiver.url.openStream()));
	              receiver.handleConfig(reader);
                reader.close();
	    }catch (Exception e){
		e.printStackTrace();
	    }
	        }
	    }
