/*
 * Click handler that starts FloatingWidgetService and then opens a link chosen by the selected
 * vendor. Seven else-if branches compare selectedVendor, ignoring case, against decoded constants.
 * The first match stores a decoded value in pendingValue and starts an activity for a decoded
 * action and URI. If no installed activity can handle that intent, the catch block starts a
 * fallback intent instead. When no branch matches, only the service is started.
 */
package com.evmevel.silprodabas.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evmevel.silprodabas.text.IntentActions;
import com.evmevel.silprodabas.services.FloatingWidgetService;
import com.evmevel.silprodabas.utils.FileDownloader;

class InstallScreensLinkListener implements View.OnClickListener {
    final InstallScreens screens;

    InstallScreensLinkListener(InstallScreens screens) {
        this.screens = screens;
    }

    @Override
    public void onClick(View v) {
        // The service starts before the vendor check, so it runs even when selectedVendor matches
        // no branch.
        screens.startService(new Intent(screens, FloatingWidgetService.class));

        // equalsIgnoreCase is called on selectedVendor itself, so that field must be non-null
        // before any click.
        if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            try {
                // pendingValue is set before startActivity, so it keeps this value even when the
                // launch throws and the fallback runs.
                screens.pendingValue = IntentActions.decode("");

                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));

            } catch (ActivityNotFoundException anfe) {
                // Reached only through ActivityNotFoundException from the first launch; an
                // exception from this fallback launch is not caught here.
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }

        } else if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            // This branch and the ones after it repeat the same pattern with their own constants;
            // if two constants compare equal, the earlier branch wins.
            try {
                screens.pendingValue = IntentActions.decode("");
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            } catch (ActivityNotFoundException anfe) {
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }

        } else if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            try {
                screens.pendingValue = IntentActions.decode(""); screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            } catch (ActivityNotFoundException anfe) {
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }

        } else if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            try {
                screens.pendingValue = IntentActions.decode("");


                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            } catch (ActivityNotFoundException anfe) {
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }

        } else if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            try {
                screens.pendingValue = IntentActions.decode(""); screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            } catch (ActivityNotFoundException anfe) {
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }

        } else if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            try {
                screens.pendingValue = IntentActions.decode(""); screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            } catch (ActivityNotFoundException anfe) {
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }

        } else if (screens.selectedVendor.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
            try {
                screens.pendingValue = IntentActions.decode("");
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            } catch (ActivityNotFoundException anfe) {
                screens.startActivity(new Intent(FileDownloader.xorDecode(""), Uri.parse(IntentActions.decode(""))));
            }
        }
    }
}
