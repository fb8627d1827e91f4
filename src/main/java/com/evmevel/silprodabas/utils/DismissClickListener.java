/*
 * Handles a click by dismissing the dialog held by the given IrisSelectionListener, reading its
 * dialog field only when the click happens.
 */
package com.evmevel.silprodabas.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final IrisSelectionListener holder;

    DismissClickListener(IrisSelectionListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }
}
