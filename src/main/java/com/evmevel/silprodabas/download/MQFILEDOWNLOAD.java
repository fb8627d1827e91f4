package com.evmevel.silprodabas.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;

import com.evmevel.silprodabas.utils.Variables;

import java.io.File;

/**
 * Shown once a newer APK has been downloaded: hands it to the package installer.
 */
public class MQFILEDOWNLOAD extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Variables.fileName must be set before this activity starts. The File constructor throws
        // on a null name.
        File apk = new File(Environment.getExternalStorageDirectory(), Variables.fileName);
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(apk));
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // the installer is handed a file:// URI, as DownloadService does
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            startActivity(install);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The activity never shows a screen of its own.
        finish();
    }
}
