/*
 * Retrofit callback for NodalOfficerAuthentication that parses the reply into NodalAuth and shows
 * a popup that cannot be cancelled. When the response code matches, the popup shows a success
 * image, with RegisterAttendeeListener and RegisterAttendeeListener2 on the close icon and OK
 * button. Otherwise it shows a fail image, with OfficerAuthDialogLauncherListener and
 * DismissAndSetTextListener on the same two controls. The progress dialog is dismissed first on
 * both reply and failure. Parse errors and network failures end in an AppDialogHelper error
 * dialog.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.NodalAuth;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.FileDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NodalOfficerAuthCallback implements Callback<ResponseBody> {

    final NodalOfficerAuthentication authentication;

    NodalOfficerAuthCallback ( NodalOfficerAuthentication nodalOfficerAuthentication ) {
        this.authentication = nodalOfficerAuthentication;
    }

    @Override
    public void onResponse ( Call<ResponseBody> call, Response<ResponseBody> response ) {
        // The progress dialog is dismissed before parsing so it is gone on every outcome of this
        // method.
        if (this.authentication.progressDialog.isShowing()) {
            this.authentication.progressDialog.dismiss();
        }
        try

        {
            // A null body or malformed JSON throws here and reaches the outer catch, which shows
            // an error dialog.
            NodalAuth auth = new Gson().fromJson(response.body().string(), NodalAuth.class);
            // The only branch choice is this case-insensitive match on the decoded code; any other
            // code, including an empty one, takes the failure popup.
            if (auth.getRespcode().equalsIgnoreCase(ApiUrls.decodeString("")))
            {
                String respdesc = auth.getRespdesc();
                try
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.authentication);
                    View view = LayoutInflater.from(this.authentication).inflate(R.layout.aadharotpsendingpopup, null);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    // Disabling outside touch and back means the popup closes only through the
                    // close icon or OK button.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();

                    Button btn_ok=view.findViewById(R.id.btn_ok);
                    ImageView img= view.findViewById(R.id.img);
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.succcess);
                    TextView tvNodalTitle= view.findViewById(R.id.txtTitle);
                    tvNodalTitle.setText(authentication.getResources().getString(R.string.nodal_officer_auth_status));
                    TextView tvRespondDesc=view.findViewById(R.id.txtusername);
                    tvRespondDesc.setText(respdesc);
                    ImageView imgclose=view.findViewById(R.id.imgclose);

                    // The close icon and OK button get different listeners, each given this
                    // callback and the dialog to act on.
                    imgclose.setOnClickListener(  new RegisterAttendeeListener(this, dialog));

                    btn_ok.setOnClickListener(   new RegisterAttendeeListener2(this, dialog) );
                }
                catch(Exception e)
                {
                    // An exception while building the success popup is only logged, so the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
            else
            {
                String respdesc;
                try
                {
                    // If reading the description throws, a toast with the exception message
                    // replaces the popup and the method returns.
                    respdesc=auth.getRespdesc();
                }
                catch(Exception e)
                {
                    Toast.makeText(authentication, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                try
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.authentication);
                    View view = LayoutInflater.from(this.authentication).inflate(R.layout.aadharotpsendingpopup, null);
                    builder.setView(view);
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();


                    Button btn_ok=view.findViewById(R.id.btn_ok);
                    ImageView img= view.findViewById(R.id.img);
                    img.setVisibility(View.VISIBLE);
                    // Same layout and title as the success popup; only the image and the two
                    // listeners differ.
                    img.setImageResource(R.drawable.fail);
                    TextView tvNodalTitle= view.findViewById(R.id.txtTitle);
                    tvNodalTitle.setText(authentication.getResources().getString(R.string.nodal_officer_auth_status));
                    TextView tvNodelName=view.findViewById(R.id.txtusername);
                    tvNodelName.setText(respdesc);
                    ImageView imgclose=view.findViewById(R.id.imgclose);
                    // On failure the close icon gets OfficerAuthDialogLauncherListener and OK gets
                    // DismissAndSetTextListener.
                    imgclose.setOnClickListener(  new OfficerAuthDialogLauncherListener(this, dialog));

                    btn_ok.setOnClickListener(   new DismissAndSetTextListener(this, dialog) );



                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            }


        } catch(Exception ee) {
        // This outer catch covers parsing and anything else thrown outside the inner try blocks.
        ee.printStackTrace();
        AppDialogHelper.showBiometricErrorDialog(authentication, ApiUrls.decodeString(""), ee.getMessage());

    }

    }

    @Override
    public void onFailure ( Call<ResponseBody> call, Throwable throwable ) {
        // The call is cancelled and the progress dialog closed before the throwable's message is
        // shown.
        call.cancel ();
        if (this.authentication.progressDialog.isShowing()) {
            this.authentication.progressDialog.dismiss();
        }
        throwable.printStackTrace ();
        AppDialogHelper.showBiometricErrorDialog ( this.authentication, FileDownloader.xorDecode ( "" ), throwable.getMessage () );
    }

}
