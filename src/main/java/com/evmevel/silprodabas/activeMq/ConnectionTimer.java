package com.evmevel.silprodabas.activeMq;

import android.os.CountDownTimer;

class ConnectionTimer extends CountDownTimer {
	final ActiveMQService service;
	final ActionKeys client;
	
	 ConnectionTimer(ActiveMQService service, long millisFuture, long countDownInterval, ActionKeys client) {
		super(millisFuture, countDownInterval);
		this.service=service;
		this.client=client;
	}
	/**
	 * The ticks do nothing, so only the total delay given to the constructor matters.
	 */
	public void onTick(long millisUntilFinished) {
	}
	/**
	 * When the delay ends, authentication is tried once. A failure is printed and never retried
	 * here.
	 */
	public void onFinish() {
		try {
			service.authenticate(client);
		} catch (ActiveMqException e) {
			e.printStackTrace();
		}
	}
}
