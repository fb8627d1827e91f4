package com.evmevel.silprodabas.activeMq;

//Runs the client's read loop.
	class ReadLoopTask implements Runnable {
		final ActionKeys client;
		 ReadLoopTask(ActionKeys client) {
			 this.client=client;
		 }
	        @Override
	        public void run() {
	            client.readFrames();
	        }
	    }
