/*
 * Spinner listener that fills the NodalDeviceOnBoarding input field with the attid of the officer
 * at the chosen position, and empties the field when nothing is selected.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;
import android.widget.AdapterView;

class NodalDeviceOfficerSelectListener implements AdapterView.OnItemSelectedListener {
    NodalDeviceOfficerSelectListener(NodalDeviceOnBoarding activity) {
        this.boarding = activity;
    }

    final NodalDeviceOnBoarding boarding;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes nodalOfficers directly, so that list must be in the same order as the
        // spinner's items.
        boarding.inputField.setText(boarding.nodalOfficers.get(position).getAttid());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        boarding.inputField.setText("");
    }
}
