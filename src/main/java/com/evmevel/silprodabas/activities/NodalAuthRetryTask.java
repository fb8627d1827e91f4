package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;

/** Is the task that runs the nodal officer authentication. */
class NodalAuthRetryTask implements Runnable {
    private final NodalOfficerAuthentication authentication;

    /**
     * Is the package-private Constructor.
     * @param authentication Is the reference of the NodalOfficerAuth instance.
     */
    NodalAuthRetryTask(final NodalOfficerAuthentication authentication) {
        this.authentication = authentication;
    }

    /** Is the function of the task. */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void run() {
        authentication.authenticate(authentication.attemptCount);
    }
}
