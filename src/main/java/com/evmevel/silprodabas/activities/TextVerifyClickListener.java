/*
 * Verify button for a dialog with a text input. The trimmed text is compared with a value from
 * ApiUrls.decodeString, and an empty or non-matching entry gets a hint in the message view. A
 * match starts an activity for the intent action from TextTransform.flip and closes the dialog.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.TextTransform;
import com.evmevel.silprodabas.utils.ApiUrls;

class TextVerifyClickListener implements View.OnClickListener {
    final EditText input;
    final TextView message;
    final Context context;
    final AlertDialog dialog;

    TextVerifyClickListener(EditText editText, TextView textView, Context context, AlertDialog alertDialog) {
        this.input = editText;
        this.message = textView;
        this.context = context;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String text = this.input.getText().toString().trim();
            // Trimming first means input made only of spaces counts as empty.
            if (text.equals("")) {
                this.message.setText(this.context.getResources().getString(R.string.please_enter_text));
            } else if (!text.equals(ApiUrls.decodeString(""))) {
                this.message.setText(this.context.getResources().getString(R.string.please_enter_valid_text));
            } else {
                this.context.startActivity(new Intent(TextTransform.flip("")));
                // Dismissed after startActivity, so if starting throws, the dialog stays open and
                // the exception is only logged.
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
