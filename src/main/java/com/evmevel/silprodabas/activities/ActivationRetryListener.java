/*
 * Completion callback that resubmits an AttendeeActivation's code through its submitOtp method.
 */
package com.evmevel.silprodabas.activities;

import com.evmevel.silprodabas.utils.ActionCallback;

class ActivationRetryListener implements ActionCallback {

    final AttendeeActivation activation;

    ActivationRetryListener ( AttendeeActivation attendeeActivation ) {
        this.activation = attendeeActivation;
    }

    @Override
    public void onComplete () {
        // activationCode is read when the action completes, so whatever value the activity holds
        // at that moment is sent.
        this.activation.submitOtp ( this.activation.activationCode );
    }
}
