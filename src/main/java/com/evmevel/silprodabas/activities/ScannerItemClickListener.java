/*
 * Maps taps in ScannerSelection's scanner list to actions. Positions 0 to 7 each pass the shared
 * preferences editor, a scanner name and the matching PlayStore and rdservice string resources to
 * showScannerDownload. Position 8 checks the device model: a match stores two preference entries
 * and starts Activation, and any other model gets a toast naming it. Any other position does
 * nothing.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.Activation;
import com.evmevel.silprodabas.utils.HttpClientFactory;

class ScannerItemClickListener implements AdapterView.OnItemClickListener {
    final ScannerSelection selection;
    final SharedPreferences.Editor editor;

    ScannerItemClickListener(ScannerSelection scannerSelection, SharedPreferences.Editor editor) {
        this.selection = scannerSelection;
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is the row index in the adapter, so reordering the list entries changes which
        // scanner each row opens.
        switch (position) {
            case 0:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.Face_rd), selection.getString(R.string.facerdplaystore), selection.getString(R.string.facerdservice));
                return;
            case 1:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.Mantra), selection.getString(R.string.mantraPlayStore), selection.getString(R.string.mantrardservice));
                return;
            case 2:
                // Unlike the other rows, the name here comes from HttpClientFactory.decode rather
                // than a string resource.
                this.selection.showScannerDownload(this.editor, HttpClientFactory.decode(""), selection.getString(R.string.acpll1PlayStore), selection.getString(R.string.acpll1rdservice));
                return;
            case 3:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.Startek), selection.getString(R.string.startekPlayStore), selection.getString(R.string.startekrdservice));
                return;
            case 4:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.Precision), selection.getString(R.string.precisionPlayStore), selection.getString(R.string.precisionRdservice));
                return;
            case 5:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.Secugen), selection.getString(R.string.secugenPlayStore), selection.getString(R.string.secugenrdservice));
                return;
            case 6:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.Morpho), selection.getString(R.string.morphoPlayStore), selection.getString(R.string.morphordservice));
                return;
            case 7:
                this.selection.showScannerDownload(this.editor, selection.getString(R.string.BioMatiques), selection.getString(R.string.biomatiquesplayStore), selection.getString(R.string.biordservice));
                return;
            case 8:
                // Only a case-insensitive match between Build.MODEL and the decoded model takes
                // the Activation path.
                if (Build.MODEL.equalsIgnoreCase(HttpClientFactory.decode(""))) {
                    Intent intent = new Intent(this.selection, Activation.class);
                    this.editor.putString(HttpClientFactory.decode(""), this.selection.getString(R.string.SamsungIris));
                    this.editor.putString(HttpClientFactory.decode(""), HttpClientFactory.decode(""));
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // Activation can already read both entries when it starts.
                    this.editor.apply();
                    this.selection.startActivity(intent);
                    return;
                }
                // The toast text is a decoded prefix, the device's actual model and a decoded
                // suffix.
                Toast.makeText(this.selection, HttpClientFactory.decode("") + Build.MODEL + HttpClientFactory.decode(""), Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
