/*
 * Callback given to the RepeatingTimer in MQReceiver.handleConfig. onComplete sends a broadcast
 * aimed at a named component, with FLAG_ACTIVITY_NEW_TASK set, through the receiver's context,
 * then finishes the receiver's pending broadcast result.
 */
package com.evmevel.silprodabas.activeMq;

import android.content.Intent;

import com.evmevel.silprodabas.utils.ActionCallback;
import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

class MqReceiverCallback implements ActionCallback {
    final MQReceiver receiver;

    @Override
    public void onComplete() {
        Intent intent = new Intent(FileDownloader.xorDecode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(ScannerDialogHelper.xorDecode(""), FileDownloader.xorDecode(""));
        receiver.context.sendBroadcast(intent);
        receiver.pendingResult.finish();
    }

    MqReceiverCallback(MQReceiver receiver) {
        this.receiver = receiver;
    }
}
