package com.evmevel.silprodabas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evmevel.silprodabas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /*
     * Started on its own: its starters (the grid's Samsung Iris cell, IrisSelectionListener) compare Build.MODEL
     * with a hidden (blank) model name and show "not supported" instead.
     */
    @Test
    public void refusedLicenceEndsOnTheResultDialog() {
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activation.getString(R.string.SamsungIris), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.txtresult)).getText().toString().contains("refused"));
        assertNull(shadowOf(activation).getNextStartedActivity());
        dialog.findViewById(R.id.btntgoback).performClick();
        assertFalse(dialog.isShowing());
    }
}
