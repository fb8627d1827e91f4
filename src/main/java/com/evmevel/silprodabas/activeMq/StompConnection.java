package com.evmevel.silprodabas.activeMq;

import com.evmevel.silprodabas.TextTransform;
import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.SessionState;

import java.net.URI;

class StompConnection extends ActionKeys {
    final ActiveMQService service;
 		StompConnection(ActiveMQService service,URI uri) {
            super(uri);
			this.service=service;
        }

        @Override
        public void onConnected() {
            // Only logs. Nothing waits on this callback.
            System.out.println(PidOpts.unscramble(""));
        }

        @Override
        public void onMessageReceived(String destination, String msg) {
            System.out.println(TextTransform.flip("") + destination + PidOpts.unscramble("")+msg);
        }

        /**
         * Receipts are ignored.
         */
        @Override
        public void onReceipt(String receiptId, String dummy) {
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }

    @Override
    public void onSession(String sessionId) {
     // The client becomes reachable through SessionState only once a session is reported, so code
     // reading activeMqClient before then sees its earlier value.
     SessionState.activeMqClient=this;
        System.out.println(TextTransform.flip("") + sessionId);

    }

    @Override
    public void onNotice(String notification) {
        System.out.println(PidOpts.unscramble("") + notification);
    }

    }
