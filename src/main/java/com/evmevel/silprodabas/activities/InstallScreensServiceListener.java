/*
 * Starts FloatingWidgetService, then opens a view intent built from IntentActions and ActionKeys
 * constants. If no activity can handle that intent, a second intent built the same way is tried.
 */
package com.evmevel.silprodabas.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.text.IntentActions;
import com.evmevel.silprodabas.services.FloatingWidgetService;

class InstallScreensServiceListener implements View.OnClickListener {
    InstallScreensServiceListener(InstallScreens activity) {
        this.screens = activity;
    }

    final InstallScreens screens;

    @Override
    public void onClick(View v) {
        screens.startService(new Intent(screens, FloatingWidgetService.class));
        try {


            screens.unusedText = ActionKeys.action("");
            // Only an ActivityNotFoundException from this call is caught; an exception from the
            // fallback call below propagates out of onClick.
            screens.startActivity(new Intent(IntentActions.action(""), Uri.parse(ActionKeys.action(""))));
        } catch (ActivityNotFoundException anfe) {
            screens.startActivity(new Intent(IntentActions.action(""), Uri.parse(ActionKeys.action(""))));
        }

    }
}
