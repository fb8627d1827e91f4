package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttendeeActivationTest {

    /** What the RD service app hands back: a PID block as the device would make it. */
    private static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"Capture success\" fCount=\"1\" fType=\"2\" qScore=\"70\"/>"
            + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD.001\" rdsVer=\"1.0.4\" mi=\"FP100\" mc=\"Y2VydA==\" dc=\"dc-77\"/>"
            + "<Skey ci=\"20301231\">c2Vzc2lvbmtleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZW5jcnlwdGVk</Data></PidData>";
    /**
     * Indexed by digit value, so KEYS[d] is the key for d. Codes passed to submit must hold only
     * the digits 0 to 9.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
            R.id.key7, R.id.key8, R.id.key9};

    private ActivityController<? extends Activity> launcher;
    private ActivityController<AttendeeActivation> screen;

    /**
     * From the app's start, the launcher's attendee-activation tile, on an active device the stand-in knows. The
     * tile asks for the connectivity service under a hidden (blank) name and gets none: the no-internet popup. The
     * job goes on from just past that point, on the screen the tile opens.
     */
    private AttendeeActivation open(String did, String code, String name) throws Exception {
        StandIn.server().attendee.activations.put(code, name);
        launcher = StandIn.launcher(did, "");
        launcher.get().findViewById(R.id.cardActivation).performClick();
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        assertEquals(launcher.get().getString(R.string.internet_unavailable),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtresult)).getText().toString());
        screen = Robolectric.buildActivity(AttendeeActivation.class).setup();
        return screen.get();
    }

    /**
     * Types the code on the keypad and submits it; the options show once the server gives the mode. Submit asks
     * for the connectivity service under a hidden (blank) name: its NPE is caught and nothing is sent; the job
     * goes on from just past that point.
     */
    private void submit(AttendeeActivation activation, String code) {
        // Clear comes first, so the digits are not appended to a code left from an earlier submit.
        activation.findViewById(R.id.keyClear).performClick();
        for (char digit : code.toCharArray()) {
            // digit - '0' turns the character into its index, for example '7' into 7.
            activation.findViewById(KEYS[digit - '0']).performClick();
        }
        assertEquals(code, activation.codeInput.getText().toString());
        activation.findViewById(R.id.btnSubmit).performClick();
        // No progress dialog shows that the button's own path stopped before sending anything.
        assertFalse(activation.progressDialog.isShowing());
        activation.submitActivation(activation.codeInput.getText().toString());
        // Waits for both conditions: the options are shown and the request has finished.
        StandIn.idleUntil(() -> activation.optionsView.getVisibility() == View.VISIBLE && !activation.progressDialog.isShowing());
    }

    /** Finger option (consent agreed when asked), the Mantra RD service answered as the RD app does; the popup shown after. */
    private AlertDialog finger(AttendeeActivation activation) {
        activation.fingerImage.performClick();
        // The consent dialog comes up only while the first box is unchecked. A second capture on
        // the same screen goes straight to the scanner list.
        if (!activation.firstCheckBox.isChecked()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        }
        Dialog scanners = ShadowDialog.getLatestDialog();
        ((Spinner) scanners.findViewById(R.id.spnSelectScanner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activation).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        assertEquals(activation.getString(R.string.mantrardservice), request.intent.getPackage());
        shadowOf(activation).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("", PID));
        // Waits until the result popup is the latest dialog, so an older dialog still showing
        // cannot satisfy the wait.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() == activation.dialog && activation.dialog.isShowing());
        assertTrue(activation.fingerImage.isEnabled());
        return activation.dialog;
    }

    private static String message(Dialog popup) {
        return ((TextView) popup.findViewById(R.id.txtusername)).getText().toString();
    }

    @After
    public void down() {
        if (screen != null) {
            // screen is null when a test has already destroyed it itself.
            screen.pause().stop().destroy();
        }
        launcher.pause().stop().destroy();
    }

    @Test
    public void attendeeActivatesWithAFingerAndGoesOnToRegistration() throws Exception {
        AttendeeActivation activation = open("D-ATTENDEE-1", "7305", "Meena Das");
        submit(activation, "7305");
        AlertDialog result = finger(activation);
        assertTrue(activation.firstCheckBox.isChecked() && activation.secondCheckBox.isChecked());
        assertEquals("Attendee Meena Das activated", message(result));
        result.findViewById(R.id.btn_ok).performClick();
        assertFalse(result.isShowing());
        assertEquals(RegisterAttendee.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCodeClearsTheInputAndTheOtpIsSentAgainWhenItRunsOut() throws Exception {
        AttendeeActivation activation = open("D-ATTENDEE-2", "7306", "Ravi Sen");

        // A code the server does not know: the failure popup clears the code.
        submit(activation, "999");
        AlertDialog failed = finger(activation);
        assertEquals("Attendee code 999 is not known", message(failed));
        failed.findViewById(R.id.btn_ok).performClick();
        assertEquals("", activation.codeInput.getText().toString());

        // OTP: sent, and sent again by the retry timer when the countdown runs out.
        submit(activation, "7306");
        activation.findViewById(R.id.btnOtp).performClick();
        StandIn.idleUntil(() -> activation.countdownDialog != null && activation.countdownDialog.isShowing());
        AlertDialog first = activation.countdownDialog;
        assertEquals(activation.getString(R.string.attendee_otp_timer), activation.timerText.getText().toString());
        // Advancing the main looper by a full OTP_MILLIS runs the countdown out and closes the
        // first popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AttendeeActivation.OTP_MILLIS));
        assertFalse(first.isShowing());
        StandIn.idleUntil(() -> activation.countdownDialog != first && activation.countdownDialog.isShowing());
        assertNotSame(first, activation.countdownDialog);

        // Leaving the OTP popup clears the code.
        AlertDialog last = activation.countdownDialog;
        last.findViewById(R.id.btn_ok).performClick();
        assertFalse(last.isShowing());
        assertEquals("", activation.codeInput.getText().toString());

        // Back to the launcher (singleTask: the screen above it is destroyed) stops the countdown: no OTP is sent
        // again once it would have run out.
        activation.findViewById(R.id.btnBack).performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
        // The screen is destroyed by hand; starting the launcher under Robolectric does not
        // destroy it.
        screen.pause().stop().destroy();
        screen = null;
        // A full countdown on the main looper, then 2.5 s of wall time for any background resend,
        // then idle again to run whatever that resend would post. If the countdown were still
        // alive, countdownDialog would no longer be last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AttendeeActivation.OTP_MILLIS));
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, activation.countdownDialog);
    }
}
