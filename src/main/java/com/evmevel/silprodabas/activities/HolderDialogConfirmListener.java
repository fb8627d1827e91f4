/*
 * Click handler that closes the wrapped attendance screen's info dialog. It then sets that
 * screen's input field to its stored prefix followed by a string returned by AppConfig.flip.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.AppConfig;

class HolderDialogConfirmListener implements View.OnClickListener {
    final AttendanceWrapper holder;
    @Override
    public void onClick(View view) {
        holder.attendance.infoDialog.dismiss();
        holder.attendance.inputField.setText(holder.attendance.prefix.concat(AppConfig.flip("")));
    }
    HolderDialogConfirmListener(AttendanceWrapper holder){
        this.holder=holder;
    }
}
