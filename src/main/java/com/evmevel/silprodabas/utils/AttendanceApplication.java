/*
 * Application subclass that sets up process-wide state when the app starts. onCreate stores this
 * object as the singleton and installs CrashReporter as the default uncaught-exception handler. It
 * then acquires a full wake lock, disables the keyguard and registers a ConnectivityReceiver for
 * network changes. Screens can register a listener for those changes through
 * setConnectivityListener, which stores it in a static field on ConnectivityReceiver.
 */
package com.evmevel.silprodabas.utils;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.util.Log;

import com.evmevel.silprodabas.receivers.ConnectivityReceiver;
import com.evmevel.silprodabas.text.IntentActions;

public class AttendanceApplication extends Application{
	private KeyguardManager.KeyguardLock keyguardLock;
	         private static AttendanceApplication instance;


	         /**
	          * Handles an uncaught exception by rendering its stack trace.
	          *
	          * @param t Thread State information,
	          * @param e A throwable which represents the exception caught.
	          */
	         final void handleUncaughtException(Thread t, Throwable e) {
	             // The thread name is used as the log tag.
	             Log.e(t.getName(), Log.getStackTraceString(e));
	         }

	         /**
	          * Gets an instance of the Application Singleton class.
	          */
	         public static AttendanceApplication getInstance() {
	             // onCreate normally sets the instance first. If this runs before that, it builds
	             // an AttendanceApplication with its constructor, which is not the object the
	             // system created.
	             synchronized (AttendanceApplication.class) {
	                 if (instance == null)
	                     instance = new AttendanceApplication();
	             }
	             return instance;
	         }

	         @Override
	         public void onCreate() {
	             super.onCreate();

	             instance = this;
	             Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this)); // Set the custom Default exception handler.
	             PowerManager pm = (PowerManager) getSystemService( IntentActions.C(""));
	             if (pm != null) {
	    	     @SuppressWarnings("deprecation")
				PowerManager.WakeLock wl = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK, Strings.decodeString(""));
    	         // Acquired with no timeout, and no reference to the lock is kept.
    	         wl.acquire();
	             }
    	         Context context = getApplicationContext();
    		     KeyguardManager mgr = (KeyguardManager) getSystemService(IntentActions.C(""));
    		     if (mgr != null) {
    		     KeyguardManager.KeyguardLock mKeyguardLock =  mgr.newKeyguardLock(Strings.decodeString(""));
    		     mKeyguardLock.disableKeyguard();
    		     }
    		     // Registered on the application, so the receiver lives as long as the process,
    		     // not a single activity.
    		     registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	             
	         }

	         /**
	          * Set connectivity change listener.
	          *
	          * @param listener Connectivity Receiver Listener.
	          */
	         public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
	             // Static field, so the most recent caller replaces any earlier listener.
	             ConnectivityReceiver.connectivityReceiverListener = listener;
	         }

	     }
