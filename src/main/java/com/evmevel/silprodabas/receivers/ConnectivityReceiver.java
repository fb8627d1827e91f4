/*
 * Reports network changes. On each broadcast it checks the active network and, if a listener is
 * set in the static field, passes it whether a network is both available and connected.
 * isConnected() offers an on-demand check through the application context. There is one static
 * listener slot, so setting it replaces any earlier listener for every instance.
 */
package com.evmevel.silprodabas.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmevel.silprodabas.utils.AttendanceApplication;

    public class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * Shared by all instances; while it is null, broadcasts are received but nobody is
         * notified.
         */
        public static ConnectivityReceiverListener connectivityReceiverListener;

        public ConnectivityReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) { // connected to the internet
                boolean isConnected = activeNetwork.isConnectedOrConnecting();
            }

            // True only when an active network exists and is both available and connected; a
            // network that is still connecting gives false here, unlike isConnected() below.
            boolean isConnected = cm.getActiveNetworkInfo() != null &&
                    cm.getActiveNetworkInfo().isAvailable() &&
                    cm.getActiveNetworkInfo().isConnected();
            if (connectivityReceiverListener != null) {
              // Exceptions thrown by the listener are caught and printed, so they do not escape
              // onReceive.
              try {
                  connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
              }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        public static boolean isConnected() {
            ConnectivityManager
                    cm = (ConnectivityManager) AttendanceApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A connecting network counts as connected here, and no active network gives false.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        public interface ConnectivityReceiverListener {
            void onNetworkConnectionChanged(boolean isConnected);
        }
    }
