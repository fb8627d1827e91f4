/*
 * Click handler that dismisses the wrapped activation screen's countdown dialog. It then resets
 * the code input to the base code joined with a decoded string, which replaces anything typed.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.Strings;

class HolderFieldConfirmListener implements View.OnClickListener {
    final ActivationWrapper holder;
    @Override
    public void onClick(View view) {
        holder.activation.countdownDialog.dismiss();
        holder.activation.codeInput.setText(holder.activation.baseCode.concat(Strings.decodeString("")));
    }
    HolderFieldConfirmListener(ActivationWrapper holder){
            this.holder=holder;
    }
}
