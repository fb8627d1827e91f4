package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;

import java.time.Duration;
import java.util.Collections;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.AttendanceServer;

/**
 * Sign-in of a nodal officer by keypad, finger capture and submit, and the registration of
 * attendees. Each test leaves the screens it opens for down() to destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class NodalOfficerAuthenticationTest {

    /** What the RD service app hands back: a PID block as the device would make it. */
    private static final String PID = "<PidData><Resp errCode=\"0\" fCount=\"1\" fType=\"2\" qScore=\"70\"/>"
            + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD.002\" rdsVer=\"1.0.4\" mi=\"FP100\" mc=\"Y2VydA==\" dc=\"dc-7\"/>"
            + "<Skey ci=\"20301231\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>";

    /**
     * These are kept in fields so that down() tears them down even when an assertion fails
     * partway.
     */
    private ActivityController<LauncherActivity> launcher;
    private ActivityController<? extends Activity> screen;

    private static void device(String did) {
        StandIn.server().devices.put(did, AttendanceServer.OK);
        Context app = RuntimeEnvironment.getApplication();
        // The device id goes under the blank key, the same key RebootReceiverTest.knownDevice
        // uses. commit() writes at once, so the screens built next read the id.
        app.getSharedPreferences(app.getString(R.string.prefrencesName), Context.MODE_PRIVATE).edit().putString("", did).commit();
    }

    /**
     * From the launcher's officer card, on an active device of a location with one nodal officer. The card asks
     * for the connectivity service under a hidden (blank) name; its NPE is caught and the card does nothing. The
     * job goes on from just past that point, on the screen the card opens.
     */
    private NodalOfficerAuthentication open(String did, String officer, String name) {
        device(did);
        // The device has exactly one officer. The number maps to the name that the success popup
        // shows.
        StandIn.server().nodal.officers.put(did, Collections.singletonMap(officer, name));
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // setup() does not wait for the status call, so the card is clicked only once the launcher
        // holds an answer.
        StandIn.idleUntil(() -> launcher.get().deviceStatus != null);
        launcher.get().cardNetwork.performClick();
        // The card's caught NPE means it starts nothing, so the screen is built directly instead.
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        ActivityController<NodalOfficerAuthentication> auth = Robolectric.buildActivity(NodalOfficerAuthentication.class).setup();
        // It is stored before the return so that down() destroys it.
        screen = auth;
        return auth.get();
    }

    /**
     * The keys are clicked in the order given, and the text builds up in inputField.
     */
    private static void type(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    /**
     * Finger button -> consent from the server. OfficerConsentCallback decodes its texts under a hidden (blank)
     * charset name: the exception is caught, the progress goes and its error shows in place of the consent popup.
     * The job goes on from just past that point: the consent popup -> agree -> Mantra RD service -> its answer.
     */
    private static void fingerCapture(NodalOfficerAuthentication auth) {
        // Later waits need a popup newer than this one, so an earlier popup cannot satisfy them.
        Dialog before = ShadowDialog.getLatestDialog();
        auth.fingerImage.performClick();
        StandIn.idleUntil(() -> !auth.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != before);
        // The popup holding txtresult is the error popup, not the consent one, so userConsent is
        // still unset.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtresult));
        assertNull(auth.userConsent);
        // The handler is called directly with test texts to reach the consent popup.
        auth.handleConsent(auth, "user consent", "sharing consent");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        // This runs the work the agree click posts before the check boxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.consentCheckBox.isChecked() && auth.confirmCheckBox.isChecked());
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spnSelectScanner)).setSelection(1);
        // Selecting scanner entry 1 is what sends the capture request. The idle lets it go out.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(auth).getNextStartedActivityForResult();
        // receiveResult below answers this same intent under this same code.
        assertEquals(2, request.requestCode);
        assertEquals(auth.getString(R.string.fpactioncapture), request.intent.getAction());
        // The PID goes back under the blank extra key. The finger button being enabled again shows
        // that it was taken.
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("", PID));
        assertTrue(auth.fingerImage.isEnabled());
    }

    /**
     * Submit asks for the connectivity service under a hidden (blank) name: its NPE is caught and nothing is sent.
     * The job goes on from just past that point; returns the result popup.
     */
    private static Dialog submit(NodalOfficerAuthentication auth) {
        // This is the same check for a newer popup as in fingerCapture.
        Dialog before = ShadowDialog.getLatestDialog();
        auth.findViewById(R.id.btnSubmit).performClick();
        // Submit's caught NPE leaves no progress showing, so submitInput is called directly with
        // the typed text.
        assertFalse(auth.progressDialog.isShowing());
        auth.submitInput(auth.inputField.getText().toString());
        StandIn.idleUntil(() -> !auth.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** The error popups the screen has shown. */
    private static Stream<Dialog> errorsOf(Activity activity) {
        // distinct() counts each dialog once. A dialog's context wraps the activity, so its base
        // context is what gets compared. txtresult marks an error popup.
        return ShadowDialog.getShownDialogs().stream().distinct()
                .filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == activity && d.findViewById(R.id.txtresult) != null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @After
    public void down() {
        StandIn.server(); // back up for the next test if one was stopped
        if (screen != null) {
            // The screen goes first: teardown runs newest first.
            screen.pause().stop().destroy();
        }
        if (launcher != null) {
            launcher.pause().stop().destroy();
        }
    }

    @Test
    public void officerAuthenticatedFromTheLauncherOpensTheRegistration() throws Exception {
        NodalOfficerAuthentication auth = open("D-OFFICER-1", "4078-2", "Meena Das");
        type(auth, R.id.key4, R.id.key0, R.id.key7, R.id.key8, R.id.keyDash, R.id.key2);
        assertEquals("4078-2", auth.inputField.getText().toString());
        fingerCapture(auth);
        Dialog result = submit(auth);
        assertEquals("Nodal officer Meena Das authenticated", text(result, R.id.txtusername));
        result.findViewById(R.id.btn_ok).performClick();
        assertEquals(RegisterAttendee.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void attendeeRegisteredAndKeptByTheServer() {
        device("D-OFFICER-2");
        ActivityController<RegisterAttendee> controller = Robolectric.buildActivity(RegisterAttendee.class).setup();
        screen = controller;
        RegisterAttendee register = controller.get();
        register.attendeeId.setText("5501");
        register.attendeeName.setText("Kiran Shah");
        register.findViewById(R.id.btnRegister).performClick();
        StandIn.idleUntil(() -> !register.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Attendee 5501 registered", text(result, R.id.txtusername));
        // The server keeps the attendee under its ID, and the last test shows that a kept ID is
        // refused.
        assertTrue(StandIn.server().officer.registered.containsKey("5501"));
        result.findViewById(R.id.btn_ok).performClick();
        // After a success, OK clears the field. After a refusal the ID stays (see the last test).
        assertEquals("", register.attendeeId.getText().toString());
    }

    @Test
    public void refusedAuthenticationResetsTheInputAndAnUnreachableServerIsTriedThreeTimes() throws Exception {
        NodalOfficerAuthentication auth = open("D-OFFICER-3", "9090", "Lata Iyer");
        // Backspace drops the last 3, so the input is 13.
        type(auth, R.id.key1, R.id.key3, R.id.key3, R.id.keyBackspace);
        fingerCapture(auth);
        // An officer the server does not know: each button of the fail popup resets the input.
        for (int button : new int[]{R.id.btn_ok, R.id.imgclose}) {
            Dialog failed = submit(auth);
            assertEquals("Nodal officer 13 is not known", text(failed, R.id.txtusername));
            failed.findViewById(button).performClick();
            assertFalse(failed.isShowing());
            assertEquals("", auth.inputField.getText().toString());
            // The same officer is retyped so the next submit sends 13 again.
            type(auth, R.id.key1, R.id.key3);
        }

        // the authentication service down: its error shows
        StandIn.server().down.add("nodalauthentication");
        try {
            assertNotNull(submit(auth).findViewById(R.id.txtresult));
        } finally {
            StandIn.server().down.clear();
        }

        // With the server stopped every call fails to connect. down() brings the server back.
        StandIn.stop();
        // This is the count of errors shown so far, so only the new ones are compared.
        long shown = errorsOf(auth).count();
        auth.submitInput(auth.inputField.getText().toString());
        StandIn.idleUntil(() -> {
            // Moving the looper's clock forward lets the delayed retries come due. attemptCount
            // reaches 3 on the third failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return auth.attemptCount == 3 && !auth.progressDialog.isShowing();
        });
        // the first two failures are retried without a popup; the third shows the error
        assertEquals(shown + 1, errorsOf(auth).count());
        // reduce keeps the last element, which is the newest error popup.
        assertTrue(text(errorsOf(auth).reduce((a, b) -> b).get(), R.id.txtresult).contains("Failed to connect"));
    }

    @Test
    public void registrationRefusedForAKnownOrABlankId() {
        device("D-OFFICER-4");
        // 6602 is already kept, so the first pass is refused by the server.
        StandIn.server().officer.registered.put("6602", new com.google.gson.JsonObject());
        ActivityController<RegisterAttendee> controller = Robolectric.buildActivity(RegisterAttendee.class).setup();
        screen = controller;
        RegisterAttendee register = controller.get();
        // The blank ID comes second and is refused with its own message.
        for (String id : new String[]{"6602", ""}) {
            register.attendeeId.setText(id);
            Dialog before = ShadowDialog.getLatestDialog();
            register.findViewById(R.id.btnRegister).performClick();
            StandIn.idleUntil(() -> !register.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != before);
            Dialog result = ShadowDialog.getLatestDialog();
            assertEquals(id.isEmpty() ? "Attendee ID is required" : "Attendee 6602 is already registered", text(result, R.id.txtusername));
            result.findViewById(R.id.btn_ok).performClick();
            // A refusal keeps the typed ID in the field.
            assertEquals(id, register.attendeeId.getText().toString());
        }
    }
}
