package com.evmevel.silprodabas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmevel.silprodabas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The licence activation screen, opened directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /*
     * Started on its own: its starters (the grid's Samsung Iris cell, IrisSelectionListener) compare Build.MODEL
     * with a hidden (blank) model name and show "not supported" instead. The stand-in refuses the licence; the
     * receiver takes the refusal but looks the connectivity service up under a hidden (blank) name, and its NPE is
     * caught: no result dialog, no onboarding, the receiver stays registered. From just past that point: the
     * refusal's result dialog, which its back button closes.
     */
    @Test
    public void refusedLicenceStopsAtTheReceiver() {
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activation).getNextStartedActivity());
        // The blank action is the one SecBiometricLicenseManager broadcasts its result under.
        assertTrue(shadowOf(activation.getApplication()).hasReceiverForIntent(new Intent("")));

        // The dialog is called directly to reach the result dialog that the caught NPE skipped.
        activation.showResultDialog(activation.getString(R.string.SamsungIris), "refused0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title shown is the first argument.
        assertEquals(activation.getString(R.string.SamsungIris), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        dialog.findViewById(R.id.btntgoback).performClick();
        assertFalse(dialog.isShowing());
    }
}
