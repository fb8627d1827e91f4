package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.ScannerItemAdapter;
import com.evmevel.silprodabas.utils.SessionState;

/**
 * The grid of biometric scanners: the choice is saved and the RD service installed or the device onboarded.
 */
public class ScannerSelection extends Activity {

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_selection);
        preferences = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        // icons in the order of ScannerItemClickListener
        int[] icons = {R.drawable.face, R.drawable.mc, R.drawable.access, R.drawable.access, R.drawable.pb,
                R.drawable.secugen, R.drawable.ma, R.drawable.biomatiques, R.drawable.iris};
        GridView grid = findViewById(R.id.gridScanners);
        grid.setAdapter(new ScannerItemAdapter(this, icons));
        // One editor serves every tap on the grid. The listener hands it to showScannerDownload,
        // which writes and applies it.
        grid.setOnItemClickListener(new ScannerItemClickListener(this, preferences.edit()));
    }

    void showScannerDownload(SharedPreferences.Editor editor, String scannerName, String playStoreUrl, String rdPackage) {
        // the keys are hidden (one blank key in this build): the name, put last, is what onboarding reads
        editor.putString(PidOpts.unscramble(""), rdPackage);
        editor.putString(SessionState.decodeString(""), scannerName);
        // apply writes to disk later, but the in-memory preferences change at once, so the next
        // screen reads the new name right away.
        editor.apply();
        // With the RD service installed the device is onboarded; otherwise its install screen
        // comes first.
        if (AppDialogHelper.isPackageInstalled(rdPackage, this)) {
            startActivity(new Intent(this, VendorDeviceOnBoarding.class));
        } else {
            startActivity(new Intent(this, InstallScreens.class));
        }
        // Finished so that back from the next screen doesn't return to the grid.
        finish();
    }
}
