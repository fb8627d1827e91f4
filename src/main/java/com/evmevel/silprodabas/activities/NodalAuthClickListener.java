package com.evmevel.silprodabas.activities;

import android.view.View;

/** Is the implementation of callback for click of finger print authentication in Nodal Officer case. */
class NodalAuthClickListener implements View.OnClickListener{
    private final NodalOfficerAuthentication authentication;

    /**
     * Is the package-private Constructor.
     * @param authentication Is the reference of the NodalOfficerAuth instance.
     */
    NodalAuthClickListener(final NodalOfficerAuthentication authentication) {
        this.authentication = authentication;
    }

    /**
     * Is the function to handle the click event of finger auth button.
     * @param v Is the view of the finger icon.
     */
    @Override
    public void onClick(final View v) {
        authentication.authType = "03";
        authentication.startFingerAuth();
    }
}
