package com.evmevel.silprodabas.activeMq;

import android.os.AsyncTask;
import android.os.Looper;

import com.evmevel.silprodabas.R;

import java.net.URI;

class GetTokenUrlTask extends AsyncTask<String,Void,Void>{
	final ActiveMQService service;
		GetTokenUrlTask(ActiveMQService service) {
			this.service=service;
		}
	@Override
	protected Void doInBackground(String... strings) {
		try {
			// The looper is prepared so that handlers can be made on this worker thread.
			Looper.prepare();
			
			service.connect(new URI(service.getString(R.string.MqServerURl)));
			service.authenticate(service.listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The loop is entered even when connecting failed. It blocks, so doInBackground does not
		// return until this looper quits.
		Looper.loop();
		return null;
	}
}
