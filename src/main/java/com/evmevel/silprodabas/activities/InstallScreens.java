/*
 * Shows an install screen tailored to a vendor string read from private shared preferences, and
 * moves on to VendorDeviceOnBoarding once the packages that vendor needs are found on the device.
 * onCreate first secures the draw-over-other-apps permission, or hands off to onActivityResult to
 * finish that, then sets images, text and button visibility per vendor and wires three click
 * listeners. launchOnBoardingIfInstalled runs from onCreate, onRestart and onResume, so every
 * return to the screen re-checks the packages. openOnBoarding finishes this activity, and its
 * isFinishing guard keeps repeated checks from starting the next screen twice. onRestart and
 * onResume also grey out buttons whose package is already present.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActiveMqException;
import com.evmevel.silprodabas.db.LogEntry;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

public class InstallScreens extends Activity {
    private Button mantraButton;
    String  selectedVendor, pendingValue;
    /**
     * Request code passed to startActivityForResult for the overlay settings screen;
     * onActivityResult acts only on results carrying this value, so it must stay distinct from any
     * other request code this activity uses.
     */
    private static final int overlayRequestCode = 4545;
    private Button rdsButton;
    String unusedText;

    /**
     * Asks PackageManager for the package's info; the call throws NameNotFoundException when the
     * package is absent, which is caught and turned into false, so any lookup that does not throw
     * counts as installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Settings.canDrawOverlays exists only from API 23 (M), so older devices skip the
        // permission check and initialize DeviceStatusHelper straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                Toast.makeText(
                        this,
                        LogEntry.decodeString(""),
                        Toast.LENGTH_SHORT).show();
                // Without the permission, a settings screen is opened for this app's package and
                // its result is awaited; DeviceStatusHelper is then initialized in
                // onActivityResult instead of here, and only if the user granted access.
                Intent intent =
                        new Intent(ActiveMqException.flip(""),
                                Uri.parse(LogEntry.decodeString("") + getPackageName()));
                startActivityForResult(
                        intent, overlayRequestCode);
            } else {
                DeviceStatusHelper.initialize(this);
            }

        } else {
            DeviceStatusHelper.initialize(this);
        }
        // requestWindowFeature must come before setContentView, otherwise Android throws; the
        // fullscreen flags hide the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_install);
        mantraButton = findViewById(R.id.btnMMC);
        ImageView rdServiceImage = findViewById(R.id.imgRdservice);
        ImageView mrdImage = findViewById(R.id.imgmrd);
        TextView rdServiceTitle = findViewById(R.id.txtRdService);
        TextView txtrd = findViewById(R.id.txtrd);
        TextView txtChangeRdservices = findViewById(R.id.txtChangeRdservices);
        rdsButton = findViewById(R.id.btnRDS);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(ActiveMqException.flip(""), MODE_PRIVATE);
        // The stored vendor decides the whole layout below; when no vendor is stored the value is
        // an empty string rather than null, so the equalsIgnoreCase calls here and in onRestart
        // and onResume cannot throw.
        selectedVendor = sharedpreferences.getString(LogEntry.decodeString(""), "");
        // May already finish this activity and open onboarding; the rest of onCreate still runs,
        // and openOnBoarding's isFinishing check blocks the second call further down from
        // launching again.
        launchOnBoardingIfInstalled();

        // Branches are tested in order and the first match wins; only this first branch shows
        // rdsButton with its image and label, and every other branch hides them with GONE so they
        // take no space. If no branch matches, the layout's own defaults stay.
        if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            rdServiceImage.setImageResource(R.drawable.mc);
            rdServiceTitle.setText(R.string.mantra_dis);
            mantraButton.setText(R.string.mantra_management);
            rdsButton.setVisibility(View.VISIBLE);
            mrdImage.setVisibility(View.VISIBLE);
            txtrd.setVisibility(View.VISIBLE);
        } else if (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) {
            rdServiceImage.setImageResource(R.drawable.access);
            mantraButton.setText(R.string.acpll1_fm_rd);
            rdServiceTitle.setText(R.string.acpll1_dis);
            rdsButton.setVisibility(View.GONE);
            mrdImage.setVisibility(View.GONE);
            txtrd.setVisibility(View.GONE);
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            rdServiceImage.setImageResource(R.drawable.access);
            mantraButton.setText(R.string.acpl_fm_rd);
            rdServiceTitle.setText(R.string.startek_dis);
            rdsButton.setVisibility(View.GONE);
            mrdImage.setVisibility(View.GONE);
            txtrd.setVisibility(View.GONE);
        } else if (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) {
            rdServiceImage.setImageResource(R.drawable.pb);
            mantraButton.setText(R.string.pb_rd);
            rdServiceTitle.setText(R.string.pb_dis);
            rdsButton.setVisibility(View.GONE);
            mrdImage.setVisibility(View.GONE);
            txtrd.setVisibility(View.GONE);
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            rdServiceImage.setImageResource(R.drawable.secugen);
            mantraButton.setText(R.string.secu_rd);
            rdServiceTitle.setText(getResources().getString(R.string.secu_dis));
            rdsButton.setVisibility(View.GONE);
            mrdImage.setVisibility(View.GONE);
            txtrd.setVisibility(View.GONE);
        } else if (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) {
            rdServiceImage.setImageResource(R.drawable.biomatiques);
            rdServiceTitle.setText(R.string.stq_dis);
            rdsButton.setVisibility(View.GONE);
            mrdImage.setVisibility(View.GONE);
            txtrd.setVisibility(View.GONE);
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            mantraButton.setText(R.string.marpho_rd);
            rdServiceImage.setImageResource(R.drawable.ma);
            rdServiceTitle.setText(R.string.marpho_dis);
            rdsButton.setVisibility(View.GONE);
            mrdImage.setVisibility(View.GONE);
            txtrd.setVisibility(View.GONE);
        }
        // Each listener is handed this activity; the change-services link also gets the
        // preferences instance read above.
        txtChangeRdservices.setOnClickListener(new LogoutListener(InstallScreens.this, sharedpreferences));
//This is to launch the onBoarding if the app was installed
        launchOnBoardingIfInstalled();
        mantraButton.setOnClickListener(new InstallScreensLinkListener(InstallScreens.this));
        rdsButton.setOnClickListener(new InstallScreensServiceListener(InstallScreens.this));
    }

    /**
     * Runs when the overlay settings screen returns. The permission is re-read with
     * canDrawOverlays rather than judged from resultCode; a refusal shows a toast and skips
     * initialization.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == overlayRequestCode) {
            if (!Settings.canDrawOverlays(this)) {

                // User didn't allow us to draw over other apps
                Toast.makeText(
                        this,
                        ActiveMqException.flip(""),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // You now have permission to draw over other apps
            DeviceStatusHelper.initialize(this);
        }
    }

    /**
     * Runs when the user comes back to a stopped screen, before onResume. It first re-checks
     * whether onboarding can start, then greys out buttons for packages already installed. For the
     * first vendor each button is checked against its own package. For the other six vendor keys,
     * mantraButton is disabled if any of six packages is present, and rdsButton is left alone.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        launchOnBoardingIfInstalled();
        if (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) {
            if (isPackageInstalled(ActiveMqException.flip(""))) {
                mantraButton.setEnabled(false);
                mantraButton.setTextColor(Color.parseColor(LogEntry.decodeString("")));
            }
            if (isPackageInstalled(ActiveMqException.flip(""))) {
                rdsButton.setEnabled(false);
                rdsButton.setTextColor(Color.parseColor(LogEntry.decodeString("")));

            }

        } else if ((selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) ||
                (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) ||
                (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) ||
                (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) ||
                (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) ||
                (selectedVendor.equalsIgnoreCase(LogEntry.decodeString("")))) {
            if ((isPackageInstalled(ActiveMqException.flip(""))) ||
                    (isPackageInstalled(LogEntry.decodeString(""))) ||
                    (isPackageInstalled(ActiveMqException.flip(""))) ||
                    (isPackageInstalled(LogEntry.decodeString(""))) ||
                    (isPackageInstalled(ActiveMqException.flip(""))) ||
                    (isPackageInstalled(LogEntry.decodeString("")))) {
                mantraButton.setEnabled(false);
                mantraButton.setTextColor(Color.parseColor(ActiveMqException.flip("")));

            }
        }
    }

    /**
     * The isFinishing check stops a second onboarding launch when several checks in the same
     * lifecycle pass all find the packages installed, such as the two calls in onCreate. finish()
     * removes this screen so back navigation does not return to it.
     */
    private void openOnBoarding() {
//This is to open Onboarding screen
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(InstallScreens.this, VendorDeviceOnBoarding.class);
        startActivity(intent);
        finish();
    }

    /**
     * Maps the stored vendor to the package or packages it needs: the first vendor requires two
     * packages that must both be installed, and each other vendor needs one package. Nothing
     * happens for an unmatched vendor, so the screen stays up.
     */
    private void launchOnBoardingIfInstalled() {
//This is to check onboard if it is installed
        if (selectedVendor.equalsIgnoreCase(LogEntry.decodeString(""))) {
            if (isPackageInstalled(ActiveMqException.flip(""))
                    && isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            if (isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            if (isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            if (isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            if (isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            if (isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        } else if (selectedVendor.equalsIgnoreCase(ActiveMqException.flip(""))) {
            if (isPackageInstalled(LogEntry.decodeString(""))) {
                openOnBoarding();
            }
        }
    }

    /**
     * Replaces the default back behaviour: it starts an activity with the given action and
     * categories in a new task with CLEAR_TOP, finishes this screen, then calls System.exit(0),
     * which ends the whole app process right after startActivity returns.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ActiveMqException.flip(""));
        intent.addCategory(LogEntry.decodeString(""));
        intent.addCategory(ActiveMqException.flip(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Runs on every return to the foreground, including right after onCreate and onRestart. Unlike
     * onRestart, these two checks ignore the vendor, so a button is disabled whenever its package
     * is present. Nothing here sets a button enabled again.
     */
    @Override
    protected void onResume() {
        super.onResume();
//This is used to launch onboard if the app was installed
        launchOnBoardingIfInstalled();

        if (isPackageInstalled(LogEntry.decodeString(""))) {
            mantraButton.setEnabled(false);
            mantraButton.setTextColor(Color.parseColor(ActiveMqException.flip("")));

        }
        if (isPackageInstalled(LogEntry.decodeString(""))) {
            rdsButton.setEnabled(false);
            rdsButton.setTextColor(Color.parseColor(ActiveMqException.flip("")));

        }

    }
}
