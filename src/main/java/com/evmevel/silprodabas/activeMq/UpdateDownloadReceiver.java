package com.evmevel.silprodabas.activeMq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.silprodabas.download.Download;
import com.evmevel.silprodabas.utils.SessionState;

class UpdateDownloadReceiver extends BroadcastReceiver{
  final  MQReceiver receiver;
  UpdateDownloadReceiver(MQReceiver reciever){
  this.receiver=reciever;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action=intent.getAction();
    // Only the "message_progress" action is handled. Any other broadcast reaching this receiver is
    // ignored.
    if(action.equals("message_progress")){
      Download download = intent.getParcelableExtra(SessionState.decodeString(""));
      download.getProgress();
    }
    }
  }
