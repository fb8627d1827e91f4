package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evmevel.silprodabas.utils.ActionCallback;

/** Is the callback that runs the nodal officer authentication on completion. */
class NodalAuthCallbackImpl implements ActionCallback {
    private final NodalOfficerAuthentication authentication;

    /**
     * Is the package-private Constructor.
     * @param authentication Is the reference of the NodalOfficerAuth instance.
     */
    NodalAuthCallbackImpl(final NodalOfficerAuthentication authentication) {
        this.authentication = authentication;
    }

    /** Is the callback function for the completion of task. */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onComplete() {
        authentication.authenticate(authentication.attemptCount);
    }

}
