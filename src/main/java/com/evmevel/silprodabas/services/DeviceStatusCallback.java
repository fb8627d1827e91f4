/*
 * Retrofit callback that handles a device-status reply and moves the app to the screen that
 * matches the status. It reads the raw body as text and parses it with Gson into a
 * DeviceStatusbean. The reply is acted on only when its response code matches a constant. The
 * status is then stored in the shared SessionState and compared against several constants. One
 * status starts a ten-minute FinishTimer. The others each open an activity in a new task and stop
 * both this service and ActiveMQService. Any exception, such as a null body or a null status
 * field, is printed and swallowed.
 */
package com.evmevel.silprodabas.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evmevel.silprodabas.activeMq.ActiveMQService;
import com.evmevel.silprodabas.activities.LauncherActivity;
import com.evmevel.silprodabas.activities.NodalDeviceOnBoarding;
import com.evmevel.silprodabas.activities.VendorDeviceOnBoarding;
import com.evmevel.silprodabas.pojo.DeviceStatusbean;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.SessionState;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceStatusCallback implements Callback<ResponseBody>
{

    /**
     * Owning service, used as the Context for intents and preferences and as the service to stop.
     */
    final GetDeviceStatusServices service;

    DeviceStatusCallback(GetDeviceStatusServices service) {
        this.service=service;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


        try{



            // string() reads the whole body in one go, and an OkHttp body can be read only once. A
            // null body throws here and lands in the catch below.
            String res=response.body().string();
            DeviceStatusbean deviceStatus = new Gson().fromJson(res, DeviceStatusbean.class);

            // Anything after this check runs only for a matching response code; any other code is
            // ignored without output.
            if(deviceStatus.getRespcode().equalsIgnoreCase(XmlPayloadBuilder.decodeXorString(""))) {

                // Written to shared static state before branching, so other code sees the new
                // status even when no branch matches.
                SessionState.deviceStatus=deviceStatus.getDevstatus();



                if(SessionState.deviceStatus.equalsIgnoreCase(ApiUrls.decodeString(""))){
                    // Total of 10*60*1000 = 600000 ms (ten minutes) with a tick every 1000 ms; the
                    // callback is passed to the timer.
                    FinishTimer finish=new FinishTimer(this,10*60*1000,1000);
                    finish.start();


                }else
                if(SessionState.deviceStatus.equalsIgnoreCase(""))
                {
                    Intent intent = new Intent(service, VendorDeviceOnBoarding.class);
                    // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK;
                    // the platform rejects the launch without it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Four stored keys are cleared from the app's private preferences before
                    // onboarding restarts. Each edit is applied on its own.
                    SharedPreferences prefs = service.getSharedPreferences(XmlPayloadBuilder.decodeXorString(""), Context.MODE_PRIVATE);
                    prefs.edit().remove(ApiUrls.decodeString("")).apply();
                    prefs.edit().remove(XmlPayloadBuilder.decodeXorString("")).apply();
                    prefs.edit().remove(ApiUrls.decodeString("")).apply();
                    prefs.edit().remove(XmlPayloadBuilder.decodeXorString("")).apply();
                    prefs.edit().apply();
                    service.startActivity(intent);
                    // Here ActiveMQService is stopped before this service; the other two branches
                    // stop this service first.
                    service.stopService(new Intent(service,  ActiveMQService.class));
                    service.stopSelf();
                }
                else if(SessionState.deviceStatus.equalsIgnoreCase(""))
                {
                    Intent intent = new Intent(service, LauncherActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                    service.stopSelf();
                    service.stopService(new Intent(service,  ActiveMQService.class));
                }
                else if(SessionState.deviceStatus.equalsIgnoreCase(ApiUrls.decodeString("")))
                {
                    Intent intent = new Intent(service, NodalDeviceOnBoarding.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                    service.stopSelf();
                    service.stopService(new Intent(service,  ActiveMQService.class));
                }

            }
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

// A network failure only cancels the call; no status is stored and no screen changes.
call.cancel();

    }

}
