/*
 * Retrofit callback for the vendor activation code check. It closes the progress dialog and parses
 * the raw body with Gson into ActivationCodeBean. When the response code matches a decoded value,
 * it shows the result area, locks the code input and hides the verify button. A second decoded
 * match on the same code chooses between saving the prefixed organisation name and id to shared
 * preferences and showing them, or showing only the description. Other codes, parse errors and
 * transport failures show an error dialog.
 */
package com.evmevel.silprodabas.activities;

import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.evmevel.silprodabas.pojo.ActivationCodeBean;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VendorActivationCallback implements Callback<ResponseBody> {
    final VendorDeviceOnBoarding boarding;
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The progress dialog is dismissed before parsing, so it is closed even if parsing then
        // throws.
        if(boarding.progressDialog.isShowing())
            boarding.progressDialog.dismiss();
        try{
            // string() reads the whole body at once. A null body throws here and is reported by
            // the catch block.
            String responseObj=response.body().string();
            Gson gson=new Gson();
            ActivationCodeBean activationCodeBean=gson.fromJson(responseObj, ActivationCodeBean.class);
            if(activationCodeBean.getRespcode().equalsIgnoreCase(ScannerDialogHelper.xorDecode(""))){
                // This nested check compares the same response code again, this time against a
                // second decoded value.
                if(activationCodeBean.getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""))){
                    StringBuilder orgname=new StringBuilder();
                    // Each stored value is a decoded prefix followed by the server field.
                    orgname.insert(0,ScannerDialogHelper.xorDecode(""));
                    orgname.append(activationCodeBean.getOrgname());
                    StringBuilder orgCode=new StringBuilder();
                    orgCode.insert(0,ApiUrls.decodeString(""));
                    orgCode.append(activationCodeBean.getOrgid());
                    SharedPreferences.Editor editor=boarding.preferences.edit();
                    editor.putString(ScannerDialogHelper.xorDecode(""),orgname.toString());
                    editor.putString(ApiUrls.decodeString(""),orgCode.toString());
                    // commit() writes synchronously, so the values are saved before the views are
                    // updated.
                    editor.commit();
                    boarding.orgNameText.setText(orgname.toString());
                    boarding.orgIdText.setText(orgCode.toString());
                } else{
                    String orgname = activationCodeBean.getRespdesc();
                    boarding.orgNameText.setText(orgname);
                    // The id text is cleared so an id shown earlier does not stay on screen.
                    boarding.orgIdText.setText("");
                }
                // These lines run for both inner branches, so the input is locked and the verify
                // button hidden even when only the description is shown.
                boarding.resultLayout.setVisibility(View.VISIBLE);
                boarding.activationCodeInput.setEnabled(false);
                boarding.verifyButton.setVisibility(View.GONE);
            }else{
                // A non-matching code shows an error dialog and leaves the input editable for
                // another try.
                AppDialogHelper.showBiometricErrorDialog(boarding, ScannerDialogHelper.xorDecode(""), activationCodeBean.getRespdesc());
            }

        }   catch(Exception e){
            e.printStackTrace();
            // Any failure while reading or parsing shows an error dialog with the exception
            // message.
            AppDialogHelper.showBiometricErrorDialog(boarding, ApiUrls.decodeString(""),e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if(boarding.progressDialog.isShowing())
            boarding.progressDialog.dismiss();
        // On transport failure, the progress dialog is closed and the error dialog shows the
        // throwable's message.
        AppDialogHelper.showBiometricErrorDialog(boarding,ScannerDialogHelper.xorDecode(""),t.getMessage());
    }
    VendorActivationCallback(VendorDeviceOnBoarding boarding){
        this.boarding=boarding;
    }
}
