/*
 * On creation, connects a GoogleApiClient for the fused location provider and asks for
 * high-accuracy updates once connected. Each fix is copied as strings into both Variables and
 * SessionState. A failed connection stops the service. onDestroy unsubscribes only if the client
 * is still connected, and always disconnects.
 */
package com.evmevel.silprodabas.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.evmevel.silprodabas.utils.SessionState;
import com.evmevel.silprodabas.utils.Variables;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Keeps the device's last known position: Variables.Lat/Long for the boot/shutdown records, SessionState's
 * latitude/longitude for the geo-fence, the vendor onboarding and the MQ reports.
 */
public class GoogleService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    GoogleApiClient googleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only here, because the fused API needs a connected client. They
        // arrive about every 10 s, and never faster than every 5 s even when other apps drive
        // fixes.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both stores receive the same text; for example, a latitude of 12.5 becomes "12.5" in
        // Variables.Lat and SessionState.latitude.
        Variables.Lat = String.valueOf(location.getLatitude());
        Variables.Long = String.valueOf(location.getLongitude());
        SessionState.latitude = Variables.Lat;
        SessionState.longitude = Variables.Long;
    }

    /**
     * Nothing is done on suspension; no reconnect is attempted here.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // removeLocationUpdates needs a connected client. If the connection failed or was never
        // made, only disconnect runs.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
