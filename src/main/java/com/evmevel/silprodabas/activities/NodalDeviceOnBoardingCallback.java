/*
 * Retrofit callback that loads the nodal officer list for NodalDeviceOnBoarding. On the expected
 * response code it stores the officers, builds one label per officer and fills the officer
 * spinner. Otherwise it shows a failure popup with the server's description; ConfirmAppendListener
 * is on the popup's close icon and DialogTextAppendListener on its OK button. Both the reply and
 * the failure path first dismiss the activity's progress dialog. Exceptions fall back to
 * AppDialogHelper error dialogs, or to a toast when that also fails.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.NodelOfficerListBean;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NodalDeviceOnBoardingCallback implements Callback<ResponseBody> {

    final NodalDeviceOnBoarding activity;

    NodalDeviceOnBoardingCallback ( NodalDeviceOnBoarding nodalDeviceOnBoarding ) {
        this.activity = nodalDeviceOnBoarding;
    }

    @Override
    public void onResponse ( Call<ResponseBody> call, Response<ResponseBody> response ) {
        // The progress dialog closes before parsing, so it does not stay on screen if parsing
        // throws.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        try {
            // A null body or invalid JSON throws here, and the outermost catch reports it.
            String res = response.body ().string ();
            NodelOfficerListBean listbean = new Gson ().fromJson ( res, NodelOfficerListBean.class );
            if (listbean.getRespcode ().equalsIgnoreCase ( PayloadEncoder.xorDecode ( "" ) )) {
                // nodalOfficers and officerNames are rebuilt together, so spinner position i
                // always names officer i. A null list makes size() throw into the outer catch.
                this.activity.nodalOfficers = listbean.getNodalofficers ();
                this.activity.officerNames = new String[this.activity.nodalOfficers.size ()];
                for (int i = 0; i < activity.nodalOfficers.size (); i++) {
                    // Each label is the attendee id, a decoded separator, then the attendee name.
                    this.activity.officerNames[i] = this.activity.nodalOfficers.get ( i ).getAttid () + XmlPayloadBuilder.decodeXorString ( "" ) + this.activity.nodalOfficers.get ( i ).getAttname ();
                }
                activity.officerAdapter = new ArrayAdapter ( activity, android.R.layout.simple_spinner_item, activity.officerNames );
                // The simple spinner item layouts are used for the closed spinner and for its
                // drop-down rows.
                this.activity.officerAdapter.setDropDownViewResource ( android.R.layout.simple_spinner_dropdown_item );
                this.activity.officerSpinner.setAdapter ( activity.officerAdapter );
                return;
            }
            String respdesc;
            try {
                // A failure reading the description shows a toast with the exception message and
                // ends the method without a popup.
                respdesc = listbean.getRespdesc ();
            } catch (Exception e1) {
                e1.printStackTrace ();
                Toast.makeText ( activity, e1.getMessage (), Toast.LENGTH_LONG ).show ();
                return;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder ( this.activity );
                View view = LayoutInflater.from ( this.activity ).inflate ( R.layout.aadharotpsendingpopup, null );
                builder.setView ( view );
                AlertDialog dialog = builder.create ();
                // The popup cannot be closed by touching outside it or by pressing back, so the
                // user has to use the close icon or OK button. Both listeners get this callback
                // and the dialog.
                dialog.setCanceledOnTouchOutside ( false );
                dialog.setCancelable ( false );
                dialog.show ();
                TextView tvNodalDeviceTitle = view.findViewById ( R.id.txtTitle );
                tvNodalDeviceTitle.setText ( activity.getResources ().getString ( R.string.device_activation ) );
                Button btn_ok = view.findViewById ( R.id.btn_ok );
                ImageView img = view.findViewById ( R.id.img );
                img.setVisibility ( View.VISIBLE );
                img.setImageResource ( R.drawable.fail );
                TextView tvRespondDesc = view.findViewById ( R.id.txtusername );
                tvRespondDesc.setText ( respdesc );
                ImageView imgclose = view.findViewById ( R.id.imgclose );
                imgclose.setOnClickListener ( new ConfirmAppendListener ( this, dialog ) );
                btn_ok.setOnClickListener ( new DialogTextAppendListener ( this, dialog ) );
            } catch (Exception e2) {
                // If building the popup throws, an error dialog is tried; if that also throws, a
                // toast shows the message.
                try {
                    e2.printStackTrace ();
                    AppDialogHelper.showBiometricErrorDialog ( activity, PayloadEncoder.xorDecode ( "" ), e2.getMessage () );
                } catch (Exception e4) {
                    e4.printStackTrace ();
                    Toast.makeText ( activity, e4.getMessage (), Toast.LENGTH_LONG ).show ();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            AppDialogHelper.showBiometricErrorDialog ( activity, PayloadEncoder.xorDecode ( "" ), e3.getMessage () );
        }
    }

    @Override
    public void onFailure ( Call<ResponseBody> call, Throwable throwable ) {
        // The progress dialog is closed here too, so a network failure does not leave it showing
        // under the error dialog.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        AppDialogHelper.showBiometricErrorDialog ( activity, XmlPayloadBuilder.decodeXorString ( "" ), throwable.getMessage () );
    }
}
