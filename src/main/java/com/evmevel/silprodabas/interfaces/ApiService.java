/*
 * Retrofit endpoint declarations for the app's backend; each path resolves against the base URL of
 * whatever Retrofit instance creates the service. Requests carry Gson objects, XML strings,
 * prebuilt RequestBody values, or only query parameters. Responses come back either as raw
 * ResponseBody for the caller to parse or as POJOs produced by the configured converter. Each
 * method returns an unexecuted Call, so nothing is sent until execute or enqueue is called.
 */
package com.evmevel.silprodabas.interfaces;

import com.google.gson.JsonObject;
import com.evmevel.silprodabas.pojo.ApplyLeavePojo;
import com.evmevel.silprodabas.pojo.Authresponse;
import com.evmevel.silprodabas.pojo.DeviceHealthData;
import com.evmevel.silprodabas.pojo.HolidaysListBean;
import com.evmevel.silprodabas.pojo.LeaveSactionPojo;
import com.evmevel.silprodabas.pojo.RegisterAttendeesbean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiService {

    @Streaming
    @GET("Version.txt")
    Call<String> getVersion();

    /**
     * The Gson JsonObject is serialized by the converter, and the header declares the body as
     * UTF-8 JSON.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("registerattendee")
    Call<RegisterAttendeesbean> registerAttendee(@Body JsonObject jsonObj);


    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("onboarddevice")
    Call<ResponseBody> onboardDevice(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("senddevicehealth")
    Call<DeviceHealthData> sendDeviceHealth(@Body JsonObject deviceHealthData);


    /**
     * locid travels in the URL query string, not in a body.
     */
    @POST("getlocations")
    @Headers("Content-Type: text/xml")
    Call<ResponseBody> getLocations(@Query("locid") String locationId);


    @POST("getattendancesummary")
    Call<ResponseBody> getAttendanceSummary(@Body RequestBody body);

    @POST("getnodalofficers?")
    Call<ResponseBody> getNodalOfficers(@Query("locid") String locationId);

    @Streaming
    @GET("news.v2.0.txt")
    Call<String> getNews();

    /**
     * The XML request arrives already built as a string; the header makes the server see it as
     * text/xml whatever media type the converter assigns.
     */
    @Headers("Content-Type: text/xml")
    @POST("nodalauthentication")
    Call<ResponseBody> nodalAuthentication(@Body String req);


    @Headers("Content-Type: text/xml")
    @POST("activatedevice/")
    Call<ResponseBody> activateDevice(@Body String req);

    @Headers("Content-Type: text/xml")
    @POST("activateattendee")
    Call<ResponseBody> activateAttendee(@Body String req);

    @Headers("Content-Type: text/xml")
    @POST("getattendeeactivationmode")
    Call<ResponseBody> getAttendeeActivationMode(@Query("did") String deviceID);



    /**
     * The device id and the logs are both sent as URL query parameters, so Retrofit URL-encodes
     * the logs text instead of putting it in a body.
     */
    @POST("devicelogs?")
    Call<ResponseBody> sendDeviceLogs(@Query("did") String deviceID, @Query("logs") String logs);


    @Headers("Content-Type: text/xml")
    @POST("faceauthentication")
    Call<ResponseBody> faceAuthentication(@Body String req);


    @Headers("Content-Type: text/xml")
    @POST("attendeeauthentication")
    Call<Authresponse> attendeeAuthentication(@Body String req);




    @POST("adddeviceaddon?")
    Call<ResponseBody> addDeviceAddon(@Query("did") String deviceID, @Query("devicetype") String devicetype, @Query("serialnumber") String serialnumber);

    @POST("getactivationcodedetails")
    Call<ResponseBody> getActivationCodeDetails(@Body RequestBody body);

    @POST("getorggeo")
    Call<ResponseBody> getOrgGeo(@Body RequestBody body);

    @POST("getexceptionattdlist?")
    Call<ResponseBody> getExceptionAttdList(@Query("did") String deviceID);

    @POST("getholidayslist?")
    Call<HolidaysListBean> getHolidaysList(@Query("did") String deviceID);

    @POST("createholiday?")
    Call<LeaveSactionPojo> createHoliday(@Query("did") String deviceID, @Query("attdid") String attdid, @Query("holidayname") String holidayname, @Query("hdate") String hdate);

    @POST("getleaveslist?")
    Call<ApplyLeavePojo> getLeavesList(@Query("did") String deviceID, @Query("leavetype") String ltype);

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sanctionleave")
    Call<LeaveSactionPojo> sanctionLeave(@Body JsonObject leave);


    @GET("{COMPANY_ID}")
    @Streaming
    Call<ResponseBody> getCompanyFile(@Path("COMPANY_ID") String cid);

    @POST("getconsent")
    Call<ResponseBody> getConsent(@Body RequestBody body);

    /**
     * The content type comes from the RequestBody the caller builds, since no header is declared
     * here.
     */
    @POST("punchattendance")
    Call<ResponseBody> punchAttendance(@Body RequestBody body);

    @POST("getdevicestatus")
    @Headers("Content-Type: text/xml")
    Call<ResponseBody> getDeviceStatus(@Body RequestBody body);




}
