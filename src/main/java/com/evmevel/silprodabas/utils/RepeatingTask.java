/*
 * Timer task that runs its owner's callback once, then stops the owner's timer and marks it not
 * running.
 */
package com.evmevel.silprodabas.utils;

import java.util.TimerTask;

class RepeatingTask extends TimerTask {
    final RepeatingTimer owner;
    
    RepeatingTask(RepeatingTimer timer){owner = timer;}
    
    @Override
    public void run() {
        owner.callback.onComplete();
        owner.stopTimer();
    }
}
