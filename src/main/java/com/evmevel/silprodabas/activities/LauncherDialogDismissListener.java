package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/** Is the implementation of the OnClickListener for the dialog dismiss event. */
class LauncherDialogDismissListener implements View.OnClickListener {
    private final LauncherActivity activity;
    private final AlertDialog dialog;

    /**
     * Is the package-private constructor.
     * @param activity Is the reference of the Launcher Activity.
     * @param dialog Is the reference of the dialog to be dismissed.
     */
     LauncherDialogDismissListener(final LauncherActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Is the event handler for the dismiss button in the dialog.
     * @param v Is the view of the dismiss button.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
