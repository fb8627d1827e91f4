/*
 * Tests how a device is set up from start to finish. A device the server does not know leads from
 * the launcher's status dialog to vendor onboarding. The scanner grid then sends each choice to
 * its install screen or back to onboarding. Next, an activation code is checked, and the device is
 * onboarded by answering the RD service's INFO intent. The helpers pass activities along a chain:
 * next asserts which screen an intent opens and builds it, choose clicks a grid cell and returns
 * the same activity, and verify and onboard each wait for the progress dialog to close. The vendor
 * code map is static, so each test puts in its own codes.
 */
package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;
import com.evmevel.silprodabas.services.FloatingWidgetService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.VendorEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {

    /** What the RD service's INFO answers: its device info. */
    private static final String DEVICE_INFO = "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD\" rdsVer=\"1.0\" mi=\"T100\">"
            + "<additional_info><Param name=\"srno\" value=\"SN-4001\"/></additional_info></DeviceInfo>";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void up() {
        // Starts the server before each test so the launcher's status check and onboarding calls
        // get an answer.
        StandIn.server();
    }

    /**
     * Asserts which screen the last started intent opens, then builds that screen from the same
     * intent so its extras reach it.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A device the server does not know: the launcher's status dialog leads to vendor onboarding. */
    private VendorDeviceOnBoarding fromLauncher() {
        // Writes the device ID into the app's preferences, where the launcher reads it; commit
        // writes at once, before the launcher is built.
        app.getSharedPreferences(app.getString(R.string.prefrencesName), Context.MODE_PRIVATE).edit().putString("", "D-SETUP-NEW").commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The status check runs off the main thread, so the test waits for the dialog.
        StandIn.idleUntil(() -> launcher.statusDialog != null && launcher.statusDialog.isShowing());
        launcher.statusDialog.findViewById(R.id.btn_ok).performClick();
        return next(launcher, VendorDeviceOnBoarding.class);
    }

    /**
     * Passes the position as the row ID too, then returns the same activity so the call can feed
     * next.
     */
    private Activity choose(Activity from, int position) {
        GridView grid = from.findViewById(R.id.gridScanners);
        grid.performItemClick(null, position, position);
        return from;
    }

    /** The device has the Mantra RD service app. */
    private void installMantraRdService() {
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = app.getString(R.string.mantrardservice);
        // Registers the package, so the package manager reports the Mantra RD service as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(rdService);
    }

    /** Onboarding on a Mantra scanner whose RD service the device has. */
    private VendorDeviceOnBoarding onMantra() {
        installMantraRdService();
        VendorDeviceOnBoarding onboarding = fromLauncher();
        // Opens the scanner grid; position 1 is Mantra, as the grid test shows.
        onboarding.findViewById(R.id.txtChangeScanner).performClick();
        return next(choose(next(onboarding, ScannerSelection.class), 1), VendorDeviceOnBoarding.class);
    }

    /**
     * Verify asks AppDialogHelper.isNetworkAvailable, which looks the connectivity service up under a hidden (blank)
     * name: none, so verify stops at a (blank) toast and sends nothing. The job goes on from just past that point.
     */
    private void verify(VendorDeviceOnBoarding onboarding, String code) throws Exception {
        onboarding.activationCodeInput.setText(code);
        ShadowToast.reset();
        onboarding.verifyButton.performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // The progress dialog never opened, which shows nothing was sent.
        assertFalse(onboarding.progressDialog.isShowing());
        // Calls activation directly, the step the network check would have led to.
        onboarding.activate(code);
        StandIn.idleUntil(() -> !onboarding.progressDialog.isShowing());
    }

    /** Onboard: the RD service answers its INFO intent, under the extra name the app reads (blank in this build). */
    private void onboard(VendorDeviceOnBoarding onboarding) {
        onboarding.findViewById(R.id.btnOnboard).performClick();
        // Onboarding sends an INFO intent for result to the Mantra RD package.
        Intent info = shadowOf(onboarding).getNextStartedActivityForResult().intent;
        assertEquals(app.getString(R.string.fpactioninfo), info.getAction());
        assertEquals(app.getString(R.string.mantrardservice), info.getPackage());
        shadowOf(onboarding).receiveResult(info, Activity.RESULT_OK, new Intent().putExtra("", DEVICE_INFO));
        // The device info is sent to the server, and the test waits for that call to finish.
        StandIn.idleUntil(() -> !onboarding.progressDialog.isShowing());
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Skips progress dialogs, so the caller gets the result or error dialog.
        assertTrue(dialog.isShowing() && !(dialog instanceof ProgressDialog));
        return dialog;
    }

    @Test
    public void chosenScannerLeadsToItsInstallOrToOnboarding() {
        installMantraRdService();
        VendorDeviceOnBoarding onboarding = fromLauncher();
        onboarding.findViewById(R.id.txtChangeScanner).performClick();
        ScannerSelection selection = next(onboarding, ScannerSelection.class);
        // each cell shows its own scanner's state: the installed Mantra without the download mark, Startek with it
        GridView grid = selection.findViewById(R.id.gridScanners);
        // Builds each cell from the adapter: position 1 is Mantra, and position 3 is Startek,
        // which is not installed.
        TextView mantra = grid.getAdapter().getView(1, null, grid).findViewById(R.id.txtScannerDescription);
        TextView startek = grid.getAdapter().getView(3, null, grid).findViewById(R.id.txtScannerDescription);
        assertEquals("Mantra", mantra.getText().toString());
        // Index 2 of the relative drawables is the end drawable, the download mark; only a scanner
        // whose RD service is missing shows it.
        assertNull(mantra.getCompoundDrawablesRelative()[2]);
        assertNotNull(startek.getCompoundDrawablesRelative()[2]);

        // Choosing a scanner that is not installed opens the install screen, not onboarding.
        InstallScreens install = next(choose(selection, 3), InstallScreens.class);
        install.findViewById(R.id.txtChangeRdservices).performClick();
        // Changing the RD service from the install screen and choosing Mantra leads back to
        // onboarding for that scanner.
        VendorDeviceOnBoarding next = next(choose(next(install, ScannerSelection.class), 1), VendorDeviceOnBoarding.class);
        assertEquals("Mantra", next.deviceType);
    }

    @Test
    public void installButtonStartsTheFloatingIconThatBringsTheScreenBack() {
        VendorDeviceOnBoarding onboarding = fromLauncher();
        onboarding.findViewById(R.id.txtChangeScanner).performClick();
        InstallScreens install = next(choose(next(onboarding, ScannerSelection.class), 3), InstallScreens.class);
        // Clears services started earlier, so the next started service is the one the button
        // starts.
        shadowOf(install).clearStartedServices();
        install.findViewById(R.id.btnMMC).performClick();
        Intent started = shadowOf(install).getNextStartedService();
        assertEquals(FloatingWidgetService.class.getName(), started.getComponent().getClassName());

        FloatingWidgetService icon = Robolectric.buildService(FloatingWidgetService.class, started).create().get();
        // Runs posted work so the service adds its floating view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) icon.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The floating icon is the last view the service added to the window manager.
        View floating = windows.get(windows.size() - 1);
        floating.performClick();
        assertEquals(InstallScreens.class.getName(), shadowOf(icon).getNextStartedActivity().getComponent().getClassName());
        // Clicking the icon reopens the install screen, and the service stops itself.
        assertTrue(shadowOf(icon).isStoppedBySelf());
    }

    @Test
    public void verifiedActivationCodeOnboardsTheDeviceAndOpensTheLauncher() throws Exception {
        // Each code maps to an organisation ID and then its name; the success screen shows both.
        VendorEndpoints.codes.put("AC-4001", new String[]{"ORG4", "Block Office 4"});
        VendorDeviceOnBoarding onboarding = onMantra();
        verify(onboarding, "AC-4001");
        assertEquals(View.VISIBLE, onboarding.resultLayout.getVisibility());
        // Once a code is verified, the verify button is hidden and the organisation details are
        // shown.
        assertEquals(View.GONE, onboarding.verifyButton.getVisibility());
        assertEquals("Block Office 4", onboarding.orgNameText.getText().toString());
        assertEquals("ORG4", onboarding.orgIdText.getText().toString());

        onboard(onboarding);
        latestDialog().findViewById(R.id.btn_ok).performClick();
        LauncherActivity launcher = next(onboarding, LauncherActivity.class);
        // After the success dialog, onboarding opens the launcher and finishes, so it is not left
        // in the back stack.
        assertTrue(onboarding.isFinishing());
        // the launcher asks the server about the onboarded device: known, not yet active
        String did = launcher.prefs.getString("", null);
        // The server now holds the new device ID as onboarded, not yet active, and the launcher
        // reports the same status.
        assertEquals(VendorEndpoints.ONBOARDED, StandIn.server().devices.get(did));
        StandIn.idleUntil(() -> launcher.deviceStatus != null);
        assertEquals(VendorEndpoints.ONBOARDED, launcher.deviceStatus);
    }

    @Test
    public void refusedCodesAndAnUnreachableServerLeaveTheDeviceNotOnboarded() throws Exception {
        VendorEndpoints.codes.put("AC-4002", new String[]{"ORG5", "Block Office 5"});
        VendorDeviceOnBoarding onboarding = onMantra();
        verify(onboarding, "AC-WRONG");
        assertEquals("Invalid activation code", ((TextView) latestDialog().findViewById(R.id.txtresult)).getText().toString());
        // A refused code keeps the organisation details hidden.
        assertEquals(View.GONE, onboarding.resultLayout.getVisibility());

        // a code withdrawn between verifying and onboarding: the error shows in place of the input, which clears
        verify(onboarding, "AC-4002");
        // The code is removed after it passed verify, so only the onboard call sees it rejected.
        VendorEndpoints.codes.remove("AC-4002");
        onboard(onboarding);
        assertEquals(View.VISIBLE, onboarding.errorLayout.getVisibility());
        assertEquals(View.GONE, onboarding.inputLayout.getVisibility());
        assertEquals("Invalid activation code", ((TextView) onboarding.findViewById(R.id.txtError)).getText().toString());
        // Clear hides the error and shows the empty input again.
        onboarding.findViewById(R.id.btnClear).performClick();
        assertEquals(View.VISIBLE, onboarding.inputLayout.getVisibility());
        assertEquals("", onboarding.activationCodeInput.getText().toString());

        StandIn.stop();
        try {
            // Verify with an empty field sets an error on the field instead of sending anything.
            onboarding.findViewById(R.id.imgVerify).performClick();
            assertEquals(onboarding.activationCodeInput.getError(), onboarding.getString(R.string.please_enter_activationcode_error));
            verify(onboarding, "AC-4001");
            // With the server stopped, the error dialog reports a failed connection.
            assertTrue(((TextView) latestDialog().findViewById(R.id.txtresult)).getText().toString().startsWith("Failed to connect"));
        } finally {
            // Restarts the server even if an assertion fails, so later tests still reach it.
            StandIn.server();
        }
    }
}
