package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

/** Callback for the spinner on launcher. */
class LauncherSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final LauncherActivity launcher;
    private final Context context;

    /**
     * Is the package-private Constructor.
     * @param launcher Is the reference for the Launcher.
     * @param context Is the reference for the callee.
     */
     LauncherSpinnerListener(final LauncherActivity launcher, final Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    /** Is an overriden empty method implementation. */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }

    /**
     * Is the callback for the item in spinner.
     * @param parent The AdapterView where the selection happened.
     * @param view  The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that is selected.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (launcher.authType.equalsIgnoreCase("")) {
            if (position!= 0) {
                launcher.handleSelection(launcher.deviceNames[position], launcher.authType);
            }
        } else if (launcher.authType.equalsIgnoreCase("")) {
            if (position!= 0) {
                launcher.handleSelection(launcher.deviceNames[position], launcher.authType);
            }
        } else {
            if (launcher.authType.equalsIgnoreCase("")) {
                Toast.makeText(context, ScannerDialogHelper.xorDecode(""), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, FileDownloader.xorDecode(""), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
